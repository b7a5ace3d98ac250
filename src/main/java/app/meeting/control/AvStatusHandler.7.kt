package app.meeting.control

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import app.binding.VideoDetailBinding
import app.gms2.AmsListener
import app.gms2.GmsManager
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.IRtcChannelEventHandler
import cn.priratra.rtc.stats.AudioVolumeInfo
import cn.priratra.rtc.stats.RtcStats
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import model.LabelPair
import model.UserInfo
import storage.FileStorage
import tracker.ActivityTracker

/**
 * Builds the meeting's RTC and AMS event handlers and updates its video, volume and signal views.
 * amsActivity is lateinit, so updateUserView throws until it has been assigned.
 */
class AvStatusHandler {
    private lateinit var amsActivity: VideoMeetingAmsActivity
    /**
     * The Handler is created on first use and is always tied to the main looper, whichever thread
     * touches it first.
     */
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    private var pendingDialog: SweetDialog? = null
    private var addressDialogShowing = false
    private var loadingDialog: SweetDialog? = null
    private var hasPendingLeave = false

    // Listener interfaces (事件监听)
    interface MeetingEventListener {
        fun onMessageReceived(uid: String?, data: String?)
        fun onUserUpdated(uid: String?, streamId: String?, event: Int)
        fun onConnected()
        fun onUserJoined2(uid: String?)
        fun onUserJoined3(uid: String?)
        fun onUserLeft(uid: String?)
        fun onNetworkQuality2(quality: Int)
        fun onNetworkQuality3(uid: String?, localQuality: Int, remoteQuality: Int)
        fun onVolumeChanged(volumes: Array<AudioVolumeInfo?>?)
        fun onDisconnected()
        fun onErrorCode(code: Int)
        fun onProgress(current: Int, total: Int)
        fun onStateChanged(state: Int)
    }

    /**
     * 设置本地音量图标
     */
    fun setVoiceLevelIcon(view: ImageView?, level: Int) {
        if (view == null) return

        // Levels 1 to 100 pick one of six icons in bands of about 16 or 17, so 50 shows
        // ico_voice_4; 0, negatives and anything above 100 show ico_voice_0.
        when (level) {
            in 1..16 -> view.setImageResource(R.drawable.ico_voice_1)
            in 17..33 -> view.setImageResource(R.drawable.ico_voice_2)
            in 34..49 -> view.setImageResource(R.drawable.ico_voice_3)
            in 50..66 -> view.setImageResource(R.drawable.ico_voice_4)
            in 67..83 -> view.setImageResource(R.drawable.ico_voice_5)
            in 84..100 -> view.setImageResource(R.drawable.ico_voice_6)
            else -> view.setImageResource(R.drawable.ico_voice_0)
        }
    }

    /**
     * 更新用户视图
     */
    fun updateUserView(
        sn: String?,
        userId: String?,
        typeCode: String?,
        code: String?,
        typeValue: Int?,
        judgeValue: Int?,
        role: Int?,
        judgeCode: String?
    ) {
        // 从用户列表中查找
        val showGroup1 = (amsActivity.getBinding() as VideoDetailBinding).videoShowGroup
        val existingViewInList = findItemInUserList(userId, showGroup1)

        // 从SN列表中查找
        val showGroup = (amsActivity.getBinding() as VideoDetailBinding).videoShowGroup
        val existingViewBySn = findItemBySn(sn, showGroup)

        // The branch depends on two lookups in the same group, one by userId and one by sn. Each
        // combination of found and not found is handled once.
        when {
            // 用户在列表，SN没有显示 - 重新绑定流
            existingViewInList != null && existingViewBySn == null -> {
                // An sn with no entry in the stream map falls back to an empty stream id instead
                // of failing.
                val streamId = amsActivity.getStreamNameMap()[sn] ?: ""
                val engine = amsActivity.getRtcEngine()
                existingViewInList.updateStream(sn, streamId, engine, amsActivity.getRtcChannel())
            }
            // 用户不在列表，SN已有显示
            existingViewInList == null && existingViewBySn != null -> {
                // Type is 1 when the part of sn before the first "-" equals the stored DeviceIdNew
                // value, otherwise 2. For example, sn "ABC-1" with stored "ABC" gives 1.
                val parts = sn?.split("-")
                val localSn = DataStoreUtils.readValue("DeviceIdNew", "")
                val type = if (parts?.get(0) == localSn) 1 else 2

                existingViewBySn.addMarqueeItem(
                    type,
                    userId,
                    (if (!TextUtils.isEmpty(judgeCode)) CloudUtil.getNameByCodeOrEmpty(judgeCode) else "") + CloudUtil.getNameByCodeOrEmpty(typeCode),
                    code
                )
            }
            // 用户在列表，SN在列表（重复）
            existingViewInList != null && existingViewBySn != null -> {
                // 检查是否同一用户和SN
                val userInfo = existingViewInList.getUserInfo()
                // Only an exact match counts as a duplicate: the same sn and exactly one userId
                // equal to this one. A view holding this user among several ids does not match.
                if (userInfo?.sn == sn &&
                    userInfo?.userIds?.size == 1 &&
                    userInfo?.userIds?.get(0) == userId
                ) {
                    return // 完全重复，直接返回
                }

                // 移除旧的用户视图
                (amsActivity.getBinding() as VideoDetailBinding).videoShowGroup.removeView(existingViewInList)

                // 从SN获取类型信息
                val parts = sn?.split("-")
                val localSn = DataStoreUtils.readValue("DeviceIdNew", "")
                val type = if (parts?.get(0) == localSn) 1 else 2

                // 添加到SN视图
                existingViewBySn.addMarqueeItem(
                    type,
                    userId,
                    (if (!TextUtils.isEmpty(judgeCode)) CloudUtil.getNameByCodeOrEmpty(judgeCode) else "") + CloudUtil.getNameByCodeOrEmpty(typeCode),
                    code
                )
            }
            // 用户不在列表，SN不在列表（新用户）：创建新用户视图
            else -> {
                val userIds: MutableList<String> = ArrayList<String>()
                // A null userId is stored as an empty string so the list has no null entries.
                userIds.add(userId ?: "")

                val labels: MutableList<LabelPair> = ArrayList<LabelPair>()
                labels.add(
                    LabelPair(
                        (if (!TextUtils.isEmpty(judgeCode)) CloudUtil.getNameByCodeOrEmpty(judgeCode) else "") + CloudUtil.getNameByCodeOrEmpty(
                            typeCode
                        ), code
                    )
                )

                // 处理可空值，提供默认值
                val safeTypeValue: Int = typeValue ?: 1
                // A null typeValue, judgeValue or role defaults to 1.
                val safeJudgeValue: Int = judgeValue ?: 1
                val safeRole: Int = role ?: 1

                val userInfo = UserInfo(
                    sn,
                    userIds,
                    labels,
                    safeTypeValue,
                    safeJudgeValue,
                    safeRole
                )

                val showView = VideoShowView(
                    amsActivity,
                    null,
                    0,
                    false,
                    amsActivity.isRecording(),
                    amsActivity.isJoined2()
                )

                val streamId = amsActivity.getStreamNameMap()[sn] ?: ""
                val currentChannel = amsActivity.getRtcChannel()
                showView.bindUserInfo(
                    userInfo,
                    currentChannel,
                    amsActivity.getRtcEngine(),
                    streamId
                )
                // The listener keeps the streamId read above, so a later change in the stream map
                // does not reach it.
                showView.setSwitchCameraListener(
                    CameraSwitchListener(
                        showView,
                        streamId,
                        sn,
                        this
                    )
                )

                (amsActivity.getBinding() as VideoDetailBinding).videoShowGroup.addView(showView)
                // This runs after addView, so the new view is already in the group.
                amsActivity.bindDoubleClickListeners()
            }
        }
    }

    /**
     * 创建AMS监听器
     */
    fun createAmsListener(disconnect: () -> Unit, connected: () -> Unit): AmsListener {
        return AmsEventListener(disconnect, connected)
    }

    /**
     * 创建RTC事件处理器
     */
    fun createRtcEventHandler(): IRtcChannelEventHandler {
        // The listener is looked up again on every event and null-checked, so a missing listener
        // leaves only the log line.
        return object : IRtcChannelEventHandler() {
            override fun onJoinChannelSuccess(channel: IRtcChannel?, uid: String?, elapsed: Int) {
                super.onJoinChannelSuccess(channel, uid, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onJoinChannelSuccess channelId = " +
                            channel?.getChannelId() + " , userID = " + uid + " , elapsed = " + elapsed
                )

                val listener = getListener()
                // Joining the local channel is reported as onUserJoined2. A remote user joining is
                // reported as onUserJoined3.
                listener?.onUserJoined2(uid)
            }

            /**
             * Rejoin, publish state, connection state, errors and warnings are only logged and
             * never reach the listener.
             */
            override fun onRejoinChannelSuccess(
                channel: IRtcChannel?,
                uid: String?,
                elapsed: Int
            ) {
                super.onRejoinChannelSuccess(channel, uid, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onRejoinChannelSuccess channelId = " +
                            channel?.getChannelId() + " , userID = " + uid + " , elapsed = " + elapsed
                )
            }

            override fun onAudioPublishStateChanged(channel: IRtcChannel?, state: Int, elapsed: Int) {
                super.onAudioPublishStateChanged(channel, state, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onAudioPublishStateChanged channelId = " +
                            channel?.getChannelId() + " , state = " + state + " , elapsed = " + elapsed
                )
            }

            override fun onVideoPublishStateChanged(channel: IRtcChannel?, state: Int, elapsed: Int) {
                super.onVideoPublishStateChanged(channel, state, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onVideoPublishStateChanged channelId = " +
                            channel?.getChannelId() + " , state = " + state + " , elapsed = " + elapsed
                )
            }

            override fun onAudioSubscribeStateChanged(
                channel: IRtcChannel?,
                userId: String?,
                state: Int,
                elapsed: Int
            ) {
                super.onAudioSubscribeStateChanged(channel, userId, state, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onAudioSubscribeStateChanged channelId = " +
                            channel?.getChannelId() + " ,userID = " + userId + " , state = " + state + " , elapsed = " + elapsed
                )
            }

            override fun onVideoSubscribeStateChanged(
                channel: IRtcChannel?,
                uid: String?,
                streamName: String?,
                state: Int,
                elapsed: Int
            ) {
                super.onVideoSubscribeStateChanged(channel, uid, streamName, state, elapsed)

                val listener = getListener()
                // The subscribe state is passed as the event argument, and this callback writes no
                // log.
                listener?.onUserUpdated(uid, streamName, state)
            }

            override fun onUserJoined(channel: IRtcChannel?, uid: String?, elapsed: Int) {
                super.onUserJoined(channel, uid, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onUserJoined channelId = " +
                            channel?.getChannelId() + " , userId = " + uid + " , elapsed = " + elapsed
                )

                val listener = getListener()

                listener?.onUserJoined3(uid)
            }

            override fun onUserOffline(channel: IRtcChannel?, uid: String?, reason: Int) {
                super.onUserOffline(channel, uid, reason)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onUserOffline channelId = " +
                            channel?.getChannelId() + " , userID = " + uid + " , reason = " + reason
                )

                val listener = getListener()
                listener?.onUserLeft(uid)
            }

            override fun onError(channel: IRtcChannel?, err: Int, msg: String?) {
                super.onError(channel, err, msg)
                FileStorage.writeLog("IRtcChannelEventHandler：onError err = " + err + " , msg = " + msg)
            }

            override fun onConnectionStateChanged(channel: IRtcChannel?, state: Int, reason: Int) {
                super.onConnectionStateChanged(channel, state, reason)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onConnectionStateChanged channelId = " +
                            channel?.getChannelId() + " , state = " + state + " , reason = " + reason
                )
            }

            override fun onWarning(channel: IRtcChannel?, warn: Int, msg: String?) {
                super.onWarning(channel, warn, msg)
                FileStorage.writeLog("IRtcChannelEventHandler：onWarning warn = " + warn + " , msg = " + msg)
            }

            override fun onLeaveChannel(channel: IRtcChannel?, stats: RtcStats?) {
                super.onLeaveChannel(channel, stats)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onLeaveChannel channelId = " +
                            channel?.getChannelId()
                )

                val listener = getListener()
                // Leaving the channel is reported to the listener as onDisconnected.
                listener?.onDisconnected()
            }

            override fun onNetworkQuality(
                channel: IRtcChannel?,
                userId: String?,
                txQuality: Int,
                rxQuality: Int
            ) {
                super.onNetworkQuality(channel, userId, txQuality, rxQuality)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onNetworkQuality channelId = " +
                            channel?.getChannelId() + " , userID = " + userId + " , txQuality = " + txQuality + ", rxQuality = " + rxQuality
                )

                val listener = getListener()
                // txQuality is passed as localQuality and rxQuality as remoteQuality. Both the
                // listener and the GmsManager callback get the same values.
                listener?.onNetworkQuality3(userId, txQuality, rxQuality)

                var gmsCallback = GmsManager.getInstance().getCallback()
                gmsCallback?.onNetworkQuality3(userId, txQuality, rxQuality)
            }

            override fun onFirstRemoteVideoFrame(
                channel: IRtcChannel?,
                uid: String?,
                streamId: String?,
                with: Int,
                height: Int,
                elapsed: Int
            ) {
                super.onFirstRemoteVideoFrame(channel, uid, streamId, with, height, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onFirstRemoteVideoFrame channelId = " +
                            channel?.getChannelId() + "  , uid = " + uid + " , streamName = " + streamId
                )

                val listener = getListener()
                // The first remote frame is reported through onMessageReceived, with the stream id
                // as the data.
                listener?.onMessageReceived(uid, streamId)
            }
        }
    }


    /**
     * 显示法庭规则对话框
     */
    fun showCourtRulesDialog(
        style: String?,
        context: Activity,
        block: () -> Unit
    ): SweetDialog {
        // The dialog attaches to the top tracked activity and uses the given context only when
        // there is none.
        var dialog: SweetDialog? = SweetDialog(ActivityTracker.getInstance().getTopActivity() ?: context)
        dialog!!.setConfirmText("确定 （5s)")
        // Only style "2" selects the petition wording. Any other value, including null, gives the
        // court wording.
        dialog.setTitleText(if ("2" != style) "庭前纪律" else "信访纪律")
        dialog.setContentText("即将开始宣读" + (if ("2" != style) "法庭" else "信访") + "纪律")
        dialog.setConfirmClickListener(View.OnClickListener { invokeBlock(block, it) })
        // Back and outside touches cannot dismiss the dialog, so the confirm button is the only
        // path that runs block.
        dialog.setCancelable(false)
        dialog.startCountDown()
        dialog.show()

        // The dialog is returned so the caller can keep it and dismiss it later.
        return dialog
    }

    /**
     * 设置网络信号图标
     */
    fun setNetworkSignalIcon(judgeMeetingNetworkIv: ImageView, quality: Int) {
        // Qualities 1 to 6 each map to their own signal icon. 0 and any other value show
        // ico_signal_0_0.
        when (quality) {
            1 -> judgeMeetingNetworkIv.setImageResource(R.drawable.ico_signal_1_1)
            2 -> judgeMeetingNetworkIv.setImageResource(R.drawable.ico_signal_1_2)
            3 -> judgeMeetingNetworkIv.setImageResource(R.drawable.ico_signal_2_1)
            4 -> judgeMeetingNetworkIv.setImageResource(R.drawable.ico_signal_2_2)
            5 -> judgeMeetingNetworkIv.setImageResource(R.drawable.ico_signal_3_1)
            6 -> judgeMeetingNetworkIv.setImageResource(R.drawable.ico_signal_3_2)
            else -> judgeMeetingNetworkIv.setImageResource(R.drawable.ico_signal_0_0)
        }
    }
}
