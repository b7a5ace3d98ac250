package com.talberio.view.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.audio.AudioRoute
import app.audio.AudioStreamer
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.stats.AudioVolumeInfo
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.gms.PassService
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.ChatGmsEntity
import com.talberio.model.CourtCloseVideoAudioEntity
import com.talberio.model.EmptyEntity
import com.talberio.model.GMSCloseTrial
import com.talberio.model.GMSDeviceChange
import com.talberio.model.GMSIsolate
import com.talberio.model.GMSKickOut
import com.talberio.model.GMSMicrophone
import com.talberio.model.GMSRecordSign
import com.talberio.model.GMSRestTrial
import com.talberio.model.GMSUploadData
import com.talberio.model.GMSVerifyIdentity
import com.talberio.model.GMSVideo
import com.talberio.model.GMSWitnessSign
import com.talberio.model.GMSWitnessSignChange
import com.talberio.model.GmsCountEntity
import com.talberio.model.GmsTrialInfo
import com.talberio.model.JoinTrialEntity
import com.talberio.model.MoveToWaitRoomEntity
import com.talberio.model.RecordPermissionChangeEntity
import com.talberio.model.WitnessRecordChangeEntity
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.amap.api.location.AMapLocation
import com.exqoo.court.R
import app.binding.VideoDetailBinding
import event.GmsEventListener
import ext.launchActivity
import ext.registerForResult
import ext.visible
import app.meeting.control.AvStatusHandler
import app.meeting.control.DataStoreUtils
import kotlinx.coroutines.Job
import logger.MeetingLogger
import manager.ActivityTracker
import manager.LifecycleListener
import meeting.MeetingState
import page.RecordPage
import session.SessionInfo
import viewmodel.MeetingViewModel
import viewmodel.TrialViewModel

class VideoMeetingAmsActivity : VideoMeetingAmsBaseActivity<VideoDetailBinding>(R.layout.activity_video_meeting),
    View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener {

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance and outlives a finished
         * activity; the record badge logic reads it across screens.
         */
        var sendState: SendState = SendState.UnSend
    }

    private var isJoined: Boolean = false
    private var isFrontCamera: Boolean = false
    private var isVideoClosed: Boolean = false
    private var sessionInfo: SessionInfo? = null
    private var timerJob: Job? = null
    private var location: AMapLocation? = null
    private var isPaused: Boolean = false
    private var volumeSampleCount: Int = 0
    private var isRecording: Boolean = false
    private var isCallReady: Boolean = false
    private var unreadCount: Int = 0
    private var canSign: Boolean = false
    private var hasGmsEvent: Boolean = false
    private var retryCount: Int = 0
    private var isLeaving: Boolean = false
    private var micCheckJob: Job? = null
    private var isMuted: Boolean = false
    private var heartbeatJob: Job? = null
    private var trialTimerJob: Job? = null
    private var caseName: String? = null
    private var disciplineDialog: SweetDialog? = null
    private var isMovedToWaitRoom: Boolean = false
    private var micEnabled: Boolean = false
    private var disciplineUrl: String? = null
    private var meetingId: String? = null
    private var joinEntity: JoinTrialEntity? = null
    var rtcEngine: RtcEngine? = null
    var rtcChannel: IRtcChannel? = null
    private var joinTime: Long = 0L
    private var localCanvas: VideoCanvas? = null
    private var countdownJob: Job? = null
    private var exitDialog: SweetDialog? = null
    private var courtName: String? = null
    private var selectedIndex: Int? = -1
    var meetingState: MeetingState = MeetingState.Normal
    private var roomId: String = ""
    private var pageIndex: Int = 1
    private var isHost: Boolean? = false
    private val avStatusHandler: AvStatusHandler by lazy { AvStatusHandler() }
    /**
     * Maps a user key, either a bare uid or "uid-streamName", to the stream name last seen for it.
     */
    val streamNameMap: HashMap<String, String> by lazy { HashMap() }
    /**
     * Device ids whose client-online events update the big view instead of adding a tile.
     */
    val bigViewDeviceIds: ArrayList<String> by lazy { ArrayList() }
    private val passServiceIntent: Intent by lazy {
        Intent(this, PassService::class.java)
    }
    private var caseNo: String = ""
    private var trialStartTime: String = ""
    private var layoutMode: Int = 7
    private var meetingTitle: String = "\u5ead\u5ba1"
    private val mutedUserIds: ArrayList<String> by lazy { ArrayList() }
    private val userVolumeMap: HashMap<String, Int> by lazy { HashMap() }
    private var isCameraOn: Boolean = true
    private var isMicOn: Boolean = true
    private var isSpeakerOn: Boolean = true
    private var isFirstResume: Boolean = true
    private var audioRoute: AudioRoute = AudioRoute.Speaker
    /**
     * A drawable with empty bounds draws nothing, so each route icon is sized to its intrinsic
     * dimensions once, on first use.
     */
    private val speakerDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.rtc_status_speaker, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val earpieceDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.rtc_status_earpiece, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val wiredDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.rtc__status_wired, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val bluetoothDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.rtc__status_blue, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val settingLauncher: ActivityResultLauncher<Intent> = registerForResult { }
    /**
     * isFromResult is set before the handler runs, so anything it triggers already sees that the
     * activity is resuming from a result.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForResult {
        isFromResult = true
        avStatusHandler.handleActivityResult(it)
    }
    private val meetingViewModel: MeetingViewModel by viewModels()
    private val trialViewModel: TrialViewModel by viewModels()
    private val tipDialog: SweetDialog by lazy { SweetDialog(this) }

    /**
     * Bridges engine callbacks to the UI. Every view change is posted with runOnUiThread; only
     * plain field updates run on the calling thread.
     */
    private var avStatusCallback: AvStatusHandler.Callback = object : AvStatusHandler.Callback {

        override fun onConnected() {
            val firstView = binding.videoShowGroup.getChildAt(0)
            if (firstView is VideoShowView) {
                firstView.resetUserStatus()
            }
        }

        override fun onDisconnected() {
            // The channel is released here only when trialIdInt is 0; otherwise it stays alive
            // across the disconnect.
            if (trialIdInt == 0) {
                rtcChannel?.release()
                MeetingLogger.writeLog("IRtcChannelEventHandler LeaveChannel channelId = ${rtcChannel?.getChannelId()}")
            }
        }

        // Only states 2 and 3 are handled; all other values are ignored.
        override fun onStateChanged(state: Int) {
            when (state) {
                2 ->
                    runOnUiThread {
                        showNetworkLostTip(false)
                    }

                3 -> {
                    // isCallReady is cleared after the first stop, so repeated state 3 reports
                    // stop the live audio stream only once.
                    if (isCallReady) {
                        if (CloudUtil.isLiveAudioEnabled())
                            AudioStreamer.stop()
                        isCallReady = false
                    }
                }
            }
        }

        override fun onErrorCode(xMSError: Int) {
            if (xMSError == 2) {
                runOnUiThread {
                    showNetworkLostTip(true)
                }
            }
        }

        // messageQueue holds each joined user id once, null included; contains() prevents
        // duplicates when both join callbacks fire for the same user.
        override fun onUserJoined2(userId: String?) {
            if (!messageQueue.contains(userId)) {
                messageQueue.add(userId)
            }
        }

        override fun onUserLeft(userId: String?) {
            if (messageQueue.contains(userId)) {
                messageQueue.remove(userId)
            }
        }

        override fun onAudioRouteChanged(state: Int) {
            sk.a_2.a.b("audioRouteChanged state = $state")

            runOnUiThread {
                // Only 1 (wired) and 6 (Bluetooth) are mapped; every other value, including an
                // earpiece route, shows the speaker icon.
                when (state) {
                    1 -> {
                        audioRoute = AudioRoute.WiredHeadset
                        updateAudioRouteView()
                    }

                    6 -> {
                        audioRoute = AudioRoute.BlueToothHeadset
                        updateAudioRouteView()
                    }

                    else -> {
                        audioRoute = AudioRoute.Speaker
                        updateAudioRouteView()
                    }
                }
            }
        }

        override fun onUserJoined3(userId: String?) {
            if (!messageQueue.contains(userId)) {
                messageQueue.add(userId)
            }

            // Keys have the form "uid" or "uid-streamName"; the part before the first "-" is the
            // uid. The user in the big view never gets a tile, so it is skipped.
            if (userId == currentUserKey?.split("-")?.get(0)) {
                return
            }

            // 遍历 videoShowGroup 中所有 VideoShowView，查找是否已存在该用户
            val viewGroup = binding.videoShowGroup
            var found = false
            for (i in 0 until viewGroup.childCount) {
                val child: View = viewGroup.getChildAt(i)
                if (child is VideoShowView) {
                    val infoSN: String? = child.userInfoSn
                    if (infoSN?.split("-")?.get(0) == userId) {
                        found = true
                        break
                    }
                }
            }

            // A joiner with no tile yet starts with remote audio muted. Only non-empty ids shorter
            // than 33 characters are passed to the engine.
            if (!found && trialIdInt == 0) {
                if (!TextUtils.isEmpty(userId) && (userId?.length ?: 0) < 33) {
                    rtcChannel?.muteRemoteAudioStream(userId, true)
                }
            }
        }

        override fun onNetworkQuality3(
            peerUuid: String?,
            avgPlr: Int,
            avgRtt: Int
        ) {
            runOnUiThread {
                // Loss rate, not round-trip time, drives both the big-view icon and the tile
                // indicator.
                if (peerUuid == currentUserKey?.split("-")?.get(0)) {
                    avStatusHandler.setNetworkIcon(binding.judgeMeetingNetworkIv, avgPlr)
                }
                val group = binding.videoShowGroup
                for (index in 0 until group.childCount) {
                    val child = group.getChildAt(index)
                    if (child is VideoShowView) {
                        if (child.userInfoSn?.split("-")?.get(0) == peerUuid) {
                            child.setNetworkQuality(avgPlr)
                        }
                    }
                }
            }
        }

        override fun onMessageReceived(uid: String?, streamName: String?) {
            sk.a_2.a.m("first remote View ----------uid = $uid, streamName = $streamName")
            runOnUiThread {
                var key = uid
                // This branch handles anyone other than the big-view user, whether the big view is
                // keyed by bare uid or by "uid-streamName".
                if (currentUserKey != uid && currentUserKey != "$uid-$streamName") {
                    if (!TextUtils.isEmpty(streamName)) {
                        // With no entry for the composite key, the stream name is stored under the
                        // bare uid and the tile is looked up by uid; otherwise the composite key
                        // is used. A null uid falls back to the empty key.
                        if (TextUtils.isEmpty(streamNameMap["$uid-$streamName"])) {
                            streamNameMap[uid ?: ""] = streamName ?: ""
                            if (key == null) {
                                key = ""
                            }
                        } else {
                            key = "$uid-$streamName"
                        }
                    }
                    val view = avStatusHandler.findVideoView(key, binding.videoShowGroup)
                    view?.resetUserStatus()
                    view?.setupVideo(streamName, key, rtcEngine, rtcChannel)
                } else {
                    val bigViewKey = currentUserKey
                    if (bigViewKey != null) {
                        streamNameMap[bigViewKey] = streamName ?: ""
                    }
                    // The big view renders only once both its mic and video status are 1; until
                    // then the stream name is just remembered.
                    if (bigViewMicStatus == 1 && bigViewVideoStatus == 1) {
                        isBigViewReady = true
                        renderBigVideo()
                    }
                }
            }
        }

        override fun onProgress(txQuality: Int, rxQuality: Int) {
            runOnUiThread {
                // Send quality 4 to 6 shows the network tip; nothing here hides it again, so it
                // stays up after quality recovers.
                if (txQuality in 4..6 && binding.networkTipLayout.visibility != View.VISIBLE) {
                    binding.networkTipLayout.visibility = View.VISIBLE
                }
                if (isSelfInBigView) {
                    avStatusHandler.setNetworkIcon(binding.judgeMeetingNetworkIv, txQuality)
                } else {
                    val firstView = binding?.videoShowGroup?.getChildAt(0)
                    if (firstView is VideoShowView) {
                        firstView.setNetworkQuality(txQuality)
                    }
                }
            }
        }

        override fun onVolumeChanged(reportList: Array<AudioVolumeInfo>?) {
            runOnUiThread {
                // The big-view volume icon updates only while both flags are 1; a report without
                // the big-view user resets the icon to silent.
                if (meetingStateFlag == 1 && sendFlag == 1) {
                    val bigViewUid = currentUserKey?.split("-")?.get(0)
                    var hasVolume = false
                    var volume = 0
                    if (reportList != null) {
                        for (info in reportList) {
                            // An empty userId in a report stands for the local user, so it counts
                            // for the big view only while the local user is shown there.
                            if (TextUtils.isEmpty(info.userId) && isSelfInBigView) {
                                volume = info.volume
                                hasVolume = true
                                break
                            }
                            if (!TextUtils.isEmpty(info.userId) && info.userId == bigViewUid) {
                                volume = info.volume
                                hasVolume = true
                                break
                            }
                        }
                    }
                    if (hasVolume) {
                        avStatusHandler.setVolumeIcon(binding.judgeMeetingVoiceIv, volume)
                        if (isSelfInBigView) {
                            showSelfVolume(volume)
                        }
                    } else {
                        binding.judgeMeetingVoiceIv.setImageResource(R.drawable.ico_voice_0)
                    }
                }

                val group = binding.videoShowGroup
                for (index in 0 until group.childCount) {
                    val child = group.getChildAt(index)
                    if (child is VideoShowView) {
                        var matched = false
                        if (reportList != null) {
                            for (info in reportList) {
                                // An entry with an empty userId belongs to the tile whose
                                // userInfoSn equals localSn.
                                if (TextUtils.isEmpty(info.userId)) {
                                    if (child.userInfoSn == localSn) {
                                        if (isHowlingCheckEnabled && isMicOpened) {
                                            // 连续 6 次采样的平均音量过高时自动关闭麦克风
                                            if (volumeSampleCount >= 6) {
                                                if (volumeSamples.sum() / 6.0f > 35.0f) {
                                                    CloudUtil.toastRes(R.string.mic_closed)
                                                    micCheckJob?.cancel()
                                                    switchMic(micEnabled)
                                                }
                                                volumeSampleCount = 0
                                            } else if (volumeSampleCount in 1..5) {
                                                // Slots 1 to 5 fill in order, so index 6 is never
                                                // written; volumeSamples must stay six long to match
                                                // this check.
                                                volumeSamples[volumeSampleCount] = info.volume
                                                volumeSampleCount++
                                            } else if (info.volume > 35) {
                                                volumeSamples[volumeSampleCount] = info.volume
                                                volumeSampleCount++
                                            }
                                        }
                                        // Meters move only for users whose audioStatus and
                                        // speakStatus are both 1.
                                        if (child.userInfo?.audioStatus == 1 && child.userInfo?.speakStatus == 1) {
                                            child.setVolume(info.volume)
                                            showSelfVolume(info.volume)
                                        }
                                        matched = true
                                    }
                                }
                                val uid = child.userInfoSn?.split("-")?.get(0)
                                if (!TextUtils.isEmpty(info.userId) && uid == info.userId) {
                                    if (child.userInfo?.audioStatus == 1 && child.userInfo?.speakStatus == 1) {
                                        child.setVolume(info.volume)
                                    }
                                    matched = true
                                }
                            }
                        }
                        // Tiles missing from this report are reset to 0 so their meters do not
                        // freeze at the last level.
                        if (!matched) {
                            if (child.userInfo?.audioStatus == 1 && child.userInfo?.speakStatus == 1) {
                                child.setVolume(0)
                            }
                        }
                    }
                }
            }
        }

        override fun onUserUpdated(
            userId: String?,
            streamName: String?,
            streamType: Int
        ) {
            runOnUiThread {
                var key = userId
                // streamType 1 refreshes with mode 3, and only for tiles whose talkStatus is 1;
                // types 2 and 7 both refresh with mode 7.
                if (streamType == 1) {
                    if (key != currentUserKey && currentUserKey != "$key-$streamName") {
                        // Looks up by bare uid first, then by "uid-streamName"; key switches to
                        // the composite form so the refresh uses the same key the tile is stored
                        // under.
                        var view = avStatusHandler.findVideoView(key, binding.videoShowGroup)
                        if (view == null) {
                            view = avStatusHandler.findVideoView("$key-$streamName", binding.videoShowGroup)
                            key = "$key-$streamName"
                        }
                        if (view != null && view.userInfo?.talkStatus == 1) {
                            view.refreshStream(3, streamName ?: "", key, rtcEngine, rtcChannel)
                        }
                    } else if (bigViewVideoStatus == 1 && bigViewMicStatus == 1 && bigViewTalkStatus == 1) {
                        setBigViewState(3)
                        refreshBigViewStatus(3)
                    }
                } else if (streamType == 2 || streamType == 7) {
                    if (key != currentUserKey && currentUserKey != "$key-$streamName") {
                        var view = avStatusHandler.findVideoView(key, binding.videoShowGroup)
                        if (view == null) {
                            view = avStatusHandler.findVideoView("$key-$streamName", binding.videoShowGroup)
                            key = "$key-$streamName"
                        }
                        view?.refreshStream(7, streamName ?: "", key, rtcEngine, rtcChannel)
                    } else if (bigViewVideoStatus == 1 && bigViewMicStatus == 1) {
                        markBigViewState(7)
                        refreshBigViewStatus(7)
                    }
                }
            }
        }
    }

    /**
     * Any message sent to this handler starts PassService as a foreground service from the main
     * looper; on newer platform versions that service has to promote itself to the foreground
     * shortly after starting.
     */
    private var serviceHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ContextCompat.startForegroundService(this@VideoMeetingAmsActivity, passServiceIntent)
        }
    }

    /**
     * Six slots, matching the six-sample average in the volume check.
     */
    private var volumeSamples: IntArray = IntArray(6)
    private var isFirstFrame: Boolean = true
    private var isVisibleToUser: Boolean = true
    private var canReconnect: Boolean = true
    private val messageQueue: ArrayList<String?> = ArrayList()
    /**
     * Seconds shown on the discipline dialog's confirm button; reset to 5 whenever the countdown
     * stops.
     */
    private var disciplineCountdown: Int = 5

    // 每秒刷新纪律提示弹窗的倒计时，结束后开始播放
    private var disciplineHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (disciplineDialog?.isShowing == true) {
                sendEmptyMessageDelayed(1, 1000L)
                disciplineCountdown -= 1
                disciplineDialog?.setConfirmText("\u786e\u5b9a \uff08${disciplineCountdown}s)")
            } else {
                disciplineCountdown = 5
                removeMessages(1)
            }
            if (disciplineCountdown <= 0) {
                disciplineCountdown = 5
                removeMessages(1)
                playDiscipline()
            }
        }
    }

    /**
     * Server event handlers. Where meetingState is checked before runOnUiThread, the check
     * reflects the state when the event arrives, not when the UI work runs.
     */
    private var gmsListener: GmsEventListener = object : GmsEventListener {

        override fun onChatMessage(data: XMSBaseData<ChatGmsEntity>?) {
            runOnUiThread {
                // The user's own messages never count as unread, and nothing is counted while a
                // chat or notification screen is in front. The badge caps at "99+".
                if (data?.senderId != signSaveRequest?.userId) {
                    val activity = ActivityTracker.getInstance().foregroundActivity()
                    if (activity !is MeetingChatActivity && activity !is MyNotifyListActivity
                        && activity !is NotifyDetailActivity && activity !is NotifyFeedbackActivity
                    ) {
                        unreadCount += 1
                        if (binding.chatUnreadTv.visibility != View.VISIBLE) {
                            binding.chatUnreadTv.visibility = View.VISIBLE
                        }
                        binding.chatUnreadTv.text = if (unreadCount > 99) "99+" else unreadCount.toString()
                    }
                }
            }
        }

        override fun onChannelSign(data: XMSBaseData<GMSRecordSign>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelSign $meetingId ~~~ $data")
            sk.a_2.a.g("\u7b7e\u540d/\u64a4\u9500\u7b7e\u540d -- ")
            runOnUiThread {
                if (data != null) {
                    val sign = data.body
                    if (sign != null) {
                        val canSignValue = sign.canSign
                        if (canSignValue != null) {
                            hasGmsEvent = true
                            // Role "800114" never changes sign permission. Withdrawing permission
                            // also clears the stored per-case flag keyed "caseId_userId".
                            if (signSaveRequest?.roleCode != "800114") {
                                canSign = canSignValue
                                DataStoreUtils.putBoolean("CanSign", canSign)
                                if (!canSignValue) {
                                    DataStoreUtils.putBoolean(
                                        "${signSaveRequest?.caseId}_${signSaveRequest?.userId}",
                                        false
                                    )
                                }
                                // No dialog while a record screen is in front or for role
                                // "800108"; the stored permission still changes.
                                if (ActivityTracker.getInstance().foregroundActivity() !is MeetingRecordNewActivity
                                    && ActivityTracker.getInstance().foregroundActivity() !is MeetingRecordSignActivity
                                ) {
                                    if (signSaveRequest?.roleCode != "800108") {
                                        avStatusHandler.showRecordSignDialog(
                                            data.content, canSignValue, this@VideoMeetingAmsActivity, userType
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onRecordSaved(data: XMSBaseData<EmptyEntity>?) {
            if (data != null) {
                // Only a save by this user with type "1" marks the record as saved but unfinished
                // and shows the badge.
                if (data.senderId == signSaveRequest?.userId && data.type == "1") {
                    CloudUtil.toast(data.msg)
                    sendState = SendState.SendSavedUnComplete
                    runOnUiThread {
                        binding.recordBadge.visibility = View.VISIBLE
                        val activity = ActivityTracker.getInstance().currentActivity()
                        sk.a_2.a.m("cuAc = $activity")
                        if (activity is RecordPage) {
                            activity.refreshRecord()
                        }
                    }
                }
            }
        }

        override fun onBehaviorException(data: XMSBaseData<BehaviorExceptionEntity>?) {
            val entity = data?.body
            if (entity != null) {
                avStatusHandler.handleBehaviorException(entity)
            }
        }

        override fun onPointLogout() {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1apointLogout \uff0c $meetingId ~~~ ")
        }

        override fun onMoveToWaitRoom(data: XMSBaseData<MoveToWaitRoomEntity>?) {
            sk.a_2.a.m("\u79fb\u5165\u7b49\u5019\u5ba4 ---- ")
            if (data != null) {
                // Acts only when the event names this device's stored id; for other devices the
                // message is just shown as a toast.
                if (data.body?.deviceId == DataStoreUtils.getString("DeviceIdNew", "")) {
                    isMovedToWaitRoom = true
                    // Timers stop before any teardown so none of them run against cleared views.
                    // The channel is released before the engine is destroyed, and the waiting room
                    // opens with "force" before this screen finishes.
                    cancelTimers()
                    runOnUiThread {
                        binding.judgeVideoContainer.removeAllViews()
                        binding.videoShowGroup.removeAllViews()
                        releaseChannel()
                        destroyRtc()
                        leaveMeeting()
                        this@VideoMeetingAmsActivity.launchActivity(WaitingRoomActivity::class.java, "force" to true)
                        sk.a_2.a.m("VideoAms5 - finish()")
                        finish()
                    }
                } else {
                    CloudUtil.toast(data.msg)
                }
            }
        }

        override fun onChannelIsolate(data: XMSBaseData<GMSIsolate>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelIsolate $meetingId ~~~ $data")
            sk.a_2.a.g("\u56de\u907f -- ")
            // Ignored while bound to a terminal.
            if (meetingState == MeetingState.BindTerminal) {
                return
            }
            runOnUiThread {
                val isolate = data?.body
                if (isolate != null) {
                    hasGmsEvent = true
                    avStatusHandler.handleIsolate(isolate)
                }
            }
        }

        override fun onChannelUpdateCourtPlace(data: XMSBaseData<EmptyEntity>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelUpdateCourtPlace $meetingId ~~~ $data")
            runOnUiThread {
                showNoticeDialog(data?.msg)
            }
        }

        override fun onChannelStartTrial(data: XMSBaseData<EmptyEntity>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelStartTrial \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                hasGmsEvent = true
                AudioStreamer.setActive(true)
                // Start time is stored as epoch milliseconds in string form.
                trialStartTime = System.currentTimeMillis().toString()
                startTrialTimer()
                LocalBroadcastManager.getInstance(this@VideoMeetingAmsActivity).sendBroadcast(Intent("startTrial"))
                CloudUtil.toast(data?.msg)
                // Starting the trial does not lift terminal binding or self-isolation.
                if (meetingState != MeetingState.BindTerminal && meetingState != MeetingState.SelfIsolate) {
                    meetingState = MeetingState.Normal
                }
            }
        }

        override fun onChannelTerminalOnline(data: XMSBaseData<GMSDeviceChange>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelTerminalOnline $meetingId ~~~ $data")
            sk.a_2.a.g("\u7ec8\u7aef\u8bbe\u5907\u4e0a\u7ebf -- ")
            // Device online and offline changes apply only in the Normal state; role "800114" is
            // ignored throughout.
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                val change = data?.body
                if (change != null && change.roleCode != "800114") {
                    hasGmsEvent = true
                    avStatusHandler.handleTerminalOnline(change)
                }
            }
        }

        override fun onRecordReview(data: XMSBaseData<GmsTrialInfo>?) {
            if (data != null) {
                val info = data.body
                if (info != null) {
                    if (info.targetId == signSaveRequest?.userId) {
                        hasGmsEvent = true
                        runOnUiThread {
                            avStatusHandler.showRecordReview(data.content, false, this@VideoMeetingAmsActivity)
                        }
                    }
                }
            }
        }

        override fun onChannelClientOffline(data: XMSBaseData<GMSDeviceChange>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelClientOffline $meetingId ~~~ $data")
            sk.a_2.a.g("\u5ba2\u6237\u7aef\u4e0b\u7ebf -- ")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                val change = data?.body
                if (change != null) {
                    hasGmsEvent = true
                    if (change.roleCode != "800114") {
                        avStatusHandler.handleClientOffline(change)
                    }
                }
            }
        }

        override fun onPlaceTerminalUnbind(data: XMSBaseData<GMSDeviceChange>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1aplaceTerminalUnbind $meetingId ~~~ $data")
            sk.a_2.a.g("placeTerminalUnbind -- ")
            runOnUiThread {
                val change = data?.body
                if (change != null && change.roleCode != "800114") {
                    hasGmsEvent = true
                    avStatusHandler.handleTerminalUnbind(change)
                }
            }
        }

        override fun onChannelPlayTrialDiscipline(data: XMSBaseData<EmptyEntity>?) {
            sk.a_2.a.g("\u64ad\u653e\u5ead\u524d\u7eaa\u5f8b -- ")
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelPlayTrialDiscipline \uff0c $meetingId ~~~ $data")
            // Only userType "1" plays the discipline notice. A new dialog opens only when the
            // notice is not already playing or asking, and only with a non-empty url.
            if (userType != "1") {
                return
            }
            runOnUiThread {
                if (binding.disciplineLayout.visibility != View.VISIBLE) {
                    if (disciplineDialog?.isShowing != true) {
                        disciplineUrl = data?.url
                        if (!TextUtils.isEmpty(disciplineUrl)) {
                            // Pending ticks from an earlier dialog are cleared before a new
                            // countdown starts, so two countdowns never run at once.
                            disciplineHandler?.removeMessages(1)
                            disciplineDialog = avStatusHandler.showDisciplineDialog(
                                userType, this@VideoMeetingAmsActivity
                            ) { playDiscipline() }
                            disciplineHandler?.sendEmptyMessageDelayed(1, 1000L)
                        }
                    }
                }
            }
        }

        override fun onExceptionLogout(data: XMSBaseData<GMSKickOut>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1aexceptionLogout \uff0c $meetingId ~~~ $data")
            val deviceId = data?.body?.deviceId
            // Exits only when the event names this device's stored id. Destroyed is set before
            // leaving so later events see it.
            if (deviceId == DataStoreUtils.getString("DeviceIdNew", "")) {
                meetingState = MeetingState.Destroyed
                sk.a_2.a.g("\u5f02\u5e38\u4e0b\u7ebf\uff0c\u9000\u51fa\u5ead\u5ba1 --")
                exitWithMessage("\u7f51\u7edc\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165\u5ead\u5ba1")
            }
        }

        override fun onChannelCloseTrial(data: XMSBaseData<GMSCloseTrial>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelCloseTrial $meetingId ~~~ $data")
            runOnUiThread {
                CloudUtil.toast(data?.msg)
                // The close screen starts before teardown and receives the event body. The
                // "exitMeeting" broadcast goes out after leaving, and the channel is left directly
                // only when trialIdInt is 0.
                val intent = Intent(this@VideoMeetingAmsActivity, CloseTrialShowActivity::class.java)
                intent.putExtra("closeEntity", data?.body)
                startActivity(intent)
                leaveMeeting()
                LocalBroadcastManager.getInstance(this@VideoMeetingAmsActivity).sendBroadcast(Intent("exitMeeting"))
                if (trialIdInt == 0) {
                    rtcChannel?.leaveChannel()
                }
                binding.judgeVideoContainer.removeAllViews()
                binding.videoShowGroup.removeAllViews()
                destroyRtc()
                sk.a_2.a.m("VideoAms6 - finish()")
                finish()
            }
        }

        override fun onChannelVerifyIdentity(data: XMSBaseData<GMSVerifyIdentity>?) {
            sk.a_2.a.g("\u5b9e\u4eba\u8ba4\u8bc1 -- ")
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelVerifyIdentity \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val identity = data.body
                    if (identity != null && identity.targetId == signSaveRequest?.userId) {
                        avStatusHandler.showVerifyIdentity(this@VideoMeetingAmsActivity, data.content) { }
                    }
                }
            }
        }

        override fun onCourtCloseVideoAudio(data: XMSBaseData<CourtCloseVideoAudioEntity>?) {
            runOnUiThread {
                val entity = data?.body
                if (entity != null) {
                    hasGmsEvent = true
                    avStatusHandler.handleCloseVideoAudio(entity)
                }
            }
        }

        override fun onChannelUploadData(data: XMSBaseData<GMSUploadData>?) {
            sk.a_2.a.g("\u4e0a\u4f20\u6750\u6599 -- ")
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelUploadData \uff0c $meetingId ~~~ $data")
            val uploadData = data?.body
            if (uploadData != null) {
                if (uploadData.targetId == signSaveRequest?.userId) {
                    hasGmsEvent = true
                    // A null canUpload is broadcast as is, but the toast treats it as forbidden
                    // because only true matches.
                    canUpload = uploadData.canUpload
                    val intent = Intent("canUpload")
                    intent.putExtra("canUpload", canUpload)
                    LocalBroadcastManager.getInstance(this@VideoMeetingAmsActivity).sendBroadcast(intent)
                    CloudUtil.toast(
                        if (uploadData.canUpload == true) "\u60a8\u5df2\u88ab\u5141\u8bb8\u4e0a\u4f20\u6750\u6599"
                        else "\u60a8\u5df2\u88ab\u7981\u6b62\u4e0a\u4f20\u6750\u6599"
                    )
                }
            }
        }

        override fun onChannelResumeTrial(data: XMSBaseData<JoinTrialEntity>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelResumeTrial \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                CloudUtil.toast(data?.msg)
                // This return ends only the posted block; the toast above has already been shown.
                if (meetingState == MeetingState.BindTerminal) {
                    return@runOnUiThread
                }
                hasGmsEvent = true
                AudioStreamer.setActive(true)
                meetingState = MeetingState.Normal
                // Resuming cancels the rest countdown and restores the mic controls before
                // rejoining.
                restTimerJob?.cancel()
                binding.micLl.visible()
                binding.micLlWitness.visible()
                binding.micIv.setImageResource(R.drawable.icon_mic_open)
                binding.micIvWitness.setImageResource(R.drawable.icon_mic_open)
                joinTrial(data?.body, false)
            }
        }

        override fun onChannelDoSelfVideo(data: XMSBaseData<GMSVideo>?) {
            sk.a_2.a.g("\u5f00\u89c6\u9891/\u95ed\u89c6\u9891 -- ")
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelDoSelfVideo $meetingId ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                val video = data?.body
                if (video != null) {
                    hasGmsEvent = true
                    avStatusHandler.handleSelfVideo(video)
                }
            }
        }

        override fun onRecordReviewSigned(data: XMSBaseData<GmsTrialInfo>?) {
            if (data != null) {
                val info = data.body
                if (info != null) {
                    if (info.targetId == signSaveRequest?.userId) {
                        hasGmsEvent = true
                        runOnUiThread {
                            avStatusHandler.showRecordReview(data.content, true, this@VideoMeetingAmsActivity)
                        }
                    }
                }
            }
        }

        override fun onBehaviorWarning(data: XMSBaseData<BehaviorExceptionEntity>?) {
            val entity = data?.body
            if (entity != null) {
                avStatusHandler.handleBehaviorException(entity)
            }
        }

        override fun onChannelYwMessage(data: XMSBaseData<GmsTrialInfo>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelYwMessage $meetingId ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.body
                    if (info != null && info.targetId == signSaveRequest?.userId) {
                        avStatusHandler.showYwMessage(this@VideoMeetingAmsActivity, data.msg ?: "")
                    }
                }
            }
        }

        override fun onChannelTerminalOffline(data: XMSBaseData<GMSDeviceChange>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelTerminalOffline $meetingId ~~~ $data")
            sk.a_2.a.g("\u7ec8\u7aef\u8bbe\u5907\u4e0b\u7ebf -- ")
            runOnUiThread {
                val change = data?.body
                if (change != null && change.roleCode != "800114") {
                    hasGmsEvent = true
                    avStatusHandler.handleTerminalOffline(change)
                }
            }
        }

        override fun onChannelExpired(data: XMSBaseData<EmptyEntity>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelExpired $meetingId ~~~ $data")
            runOnUiThread {
                showNoticeDialog(data?.msg)
            }
        }

        override fun onChannelClientOnline(data: XMSBaseData<GMSDeviceChange>?) {
            sk.a_2.a.g("\u5ba2\u6237\u7aef\u4e0a\u7ebf -- ")
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelClientOnline $meetingId ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                sk.a_2.a.m("clientOnline -- $bigViewDeviceIds , ${bigViewDeviceIds.size}")
                val change = data?.body
                if (change != null) {
                    hasGmsEvent = true
                    if (change.roleCode != "800114" && change.sn != localSn) {
                        if (bigViewDeviceIds.contains(change.deviceId)) {
                            // For a big-view device, missing statuses default to 1 and its sn
                            // becomes the big-view key.
                            bigViewVideoStatus = change.videoStatus ?: 1
                            bigViewMicStatus = change.micStatus ?: 1
                            meetingStateFlag = change.audioStatus ?: 1
                            currentUserKey = change.sn
                            setBigViewState(4)
                        } else {
                            val uid = change.sn?.split("-")?.get(0)
                            // Other users' remote audio follows their audioStatus: muted unless it
                            // is 1. Only non-empty uids shorter than 33 characters reach the
                            // engine.
                            if (trialIdInt == 0 && !TextUtils.isEmpty(uid) && (uid?.length ?: 0) < 33) {
                                rtcChannel?.muteRemoteAudioStream(uid, change.audioStatus != 1)
                            }
                            avStatusHandler.handleClientOnline(
                                change.sn, change.deviceId, change.roleCode, change.name,
                                change.audioStatus, change.videoStatus, change.micStatus, change.deviceType
                            )
                        }
                    }
                }
            }
        }

        override fun onChannelRestTrial(data: XMSBaseData<GMSRestTrial>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelRestTrial \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                CloudUtil.toast(data?.msg)
                if (meetingState == MeetingState.BindTerminal) {
                    return@runOnUiThread
                }
                hasGmsEvent = true
                // RestTrial blocks the Normal-only handlers until a resume event or a release from
                // isolation restores Normal.
                meetingState = MeetingState.RestTrial
                var restTime: Long? = null
                val duration = data?.body?.restDuration
                if (duration != null) {
                    // restDuration is milliseconds in string form; non-numeric text becomes 0.
                    // Example: "600000" gives a 600 second countdown.
                    restTime = duration.toLongOrNull() ?: 0L
                }
                avStatusHandler.startCountdown(3, restTime!! / 1000L)
            }
        }

        override fun onConfirmation(data: XMSBaseData<GmsTrialInfo>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1aconfirmation $meetingId ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.body
                    if (info != null && info.targetId == signSaveRequest?.userId) {
                        sendState = SendState.SendEdit
                        binding.recordBadge.visibility = View.VISIBLE
                        avStatusHandler.showConfirmation(
                            data.content, true, this@VideoMeetingAmsActivity,
                            signSaveRequest?.caseId, signSaveRequest?.userId
                        )
                    }
                }
            }
        }

        override fun onChannelSpectatorsCount(data: XMSBaseData<GmsCountEntity>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelSpectatorsCount $meetingId ~~~ $data")
            runOnUiThread {
                val count = data?.body?.count
                // A blank or missing count leaves the previous text unchanged.
                if (!count.isNullOrBlank()) {
                    binding.spectatorCountTv.text = "$count\u4eba\u6b63\u5728\u65c1\u542c"
                }
            }
        }

        override fun onPrivateChat(data: XMSBaseData<ChatGmsEntity>?) {
            if (data != null) {
                if (data.deviceId == DataStoreUtils.getString("DeviceIdNew", "")) {
                    runOnUiThread {
                        avStatusHandler.handleChatMessage(data, this@VideoMeetingAmsActivity)
                    }
                }
            }
        }

        override fun onConfirmationSign(data: XMSBaseData<GmsTrialInfo>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1aconfirmationSign $meetingId ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.body
                    if (info != null && info.targetId == signSaveRequest?.userId) {
                        hasGmsEvent = true
                        sendState = SendState.SendSign
                        binding.recordBadge.visibility = View.VISIBLE
                        avStatusHandler.showConfirmation(
                            data.content, false, this@VideoMeetingAmsActivity,
                            signSaveRequest?.caseId, signSaveRequest?.userId
                        )
                    }
                }
            }
        }

        override fun onPointIsolate(data: XMSBaseData<JoinTrialEntity>?) {
            sk.a_2.a.g("\u89e3\u9664\u9694\u79bb -- ")
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1apointIsolate \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                val entity = data?.body
                if (entity != null) {
                    val isolated = entity.isIsolated
                    // Only an explicit false releases isolation; null is ignored. During terminal
                    // binding or a rest, the state and mic controls are left unchanged.
                    if (isolated != null && !isolated) {
                        hasGmsEvent = true
                        CloudUtil.toast("\u60a8\u5df2\u88ab\u89e3\u9664\u9694\u79bb")
                        if (meetingState != MeetingState.BindTerminal && meetingState != MeetingState.RestTrial) {
                            meetingState = MeetingState.Normal
                            binding.micLl.visible()
                            binding.micLlWitness.visible()
                            AudioStreamer.setActive(true)
                            binding.micIv.setImageResource(R.drawable.icon_mic_open)
                            binding.micIvWitness.setImageResource(R.drawable.icon_mic_open)
                            joinTrial(entity, false)
                        }
                    }
                }
            }
        }

        override fun onChannelDoSelfMicrophone(data: XMSBaseData<GMSMicrophone>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelDoSelfMicrophone $meetingId ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                val microphone = data?.body
                if (microphone != null) {
                    hasGmsEvent = true
                    avStatusHandler.handleSelfMicrophone(microphone)
                }
            }
        }

        override fun onChannelWitnessSign(data: XMSBaseData<GMSWitnessSign>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelSign $meetingId ~~~ $data")
            sk.a_2.a.g("\u7b7e\u540d/\u64a4\u9500\u7b7e\u540d -- ")
            runOnUiThread {
                if (data != null) {
                    val sign = data.body
                    if (sign != null) {
                        hasGmsEvent = true
                        if (sign.signId != null) {
                            // Acts only when this user's witnessId is among personIds. The two
                            // trailing flags tell the dialog whether the role is "800108" and
                            // whether the code is "802605".
                            val isWitness = sign.personIds?.contains(signSaveRequest?.witnessId) == true
                            if (isWitness) {
                                val canSignValue = sign.canSign
                                if (canSignValue != null) {
                                    if (signSaveRequest?.roleCode != "800114") {
                                        DataStoreUtils.putBoolean("CanWitnessSign", canSignValue)
                                        val activity = ActivityTracker.getInstance().foregroundActivity()
                                        if (activity !is MeetingRecordNewActivity && activity !is MeetingRecordSignActivity) {
                                            avStatusHandler.showWitnessSignDialog(
                                                data.content, canSignValue, this@VideoMeetingAmsActivity, userType,
                                                signSaveRequest?.roleCode == "800108", sign.code == "802605"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onPointKickOut(data: XMSBaseData<GMSKickOut>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1apointKickOut \uff0c $meetingId ~~~ $data")
            val deviceId = data?.body?.deviceId
            // Exits only when the named device differs from this device's stored id; an event
            // naming this device is ignored.
            if (deviceId == DataStoreUtils.getString("DeviceIdNew", "")) {
                return
            }
            meetingState = MeetingState.Destroyed
            sk.a_2.a.g("\u88ab\u6324\u4e0b\u7ebf --")
            exitWithMessage("\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u60a8\u5df2\u88ab\u9000\u51fa")
        }

        override fun onChannelTerminalUnbinding(data: XMSBaseData<GMSDeviceChange>?) {
            MeetingLogger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelTerminalUnbinding $meetingId ~~~ $data")
            sk.a_2.a.g("\u7ec8\u7aef\u89e3\u7ed1 -- ")
            runOnUiThread {
                val change = data?.body
                if (change != null && change.roleCode != "800114") {
                    hasGmsEvent = true
                    avStatusHandler.handleTerminalUnbind(change)
                }
            }
        }

        override fun onTerminalOffline(data: XMSBaseData<JoinTrialEntity>?) {
            sk.a_2.a.g("\u7ec8\u7aef\u8bbe\u5907\u5df2\u4e0b\u7ebf -- ")
        }

        override fun onBehaviorAbnormal(data: XMSBaseData<BehaviorExceptionEntity>?) {
            val entity = data?.body
            if (entity != null) {
                avStatusHandler.handleBehaviorException(entity)
            }
        }

        override fun onGmsConnected() {}

        override fun onWitnessSignChange(data: XMSBaseData<GMSWitnessSignChange>?) {}

        override fun onOtherVideoChange(data: XMSBaseData<GMSVideo>?) {}

        override fun onRecordPermissionChange(data: XMSBaseData<RecordPermissionChangeEntity>?) {}

        override fun onOtherMicrophoneChange(data: XMSBaseData<GMSMicrophone>?) {}

        override fun onWitnessRecordChange(data: XMSBaseData<WitnessRecordChangeEntity>?) {}

        override fun onWitnessRecordPermissionChange(data: XMSBaseData<RecordPermissionChangeEntity>?) {}

        override fun onGmsDisconnected() {}

        override fun onGmsReconnected() {}
    }
}
