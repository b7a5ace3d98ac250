package app.meeting.control

import android.text.TextUtils
import app.audio.AudioStreamer
import app.binding.VideoDetailBinding
import cn.priratra.rtc.stats.AudioVolumeInfo
import com.talberio.model.JoinTrialEntity
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import logging.Logger
import model.LabelPair
import model.MeetingState
import model.UserInfo
import storage.FileStorage

/**
 * Applies joined-trial updates to the meeting activity and holds its dialog state. amsActivity is
 * lateinit, so it must be assigned before refreshMeetingState runs, or the first access throws
 * UninitializedPropertyAccessException.
 */
class AvStatusHandler {

    interface MeetingEventListener {
        fun onMessageReceived(streamName: String, message: String)
        fun onUserJoined3(userId: String)
        fun onUserJoined2(streamName: String)
        fun onUserLeft(streamName: String)
        fun onUserUpdated(message: String, streamName: String, reason: Int)
        fun onConnected()
        fun onVolumeChanged(volumeInfos: Array<AudioVolumeInfo>)
        fun onStateChanged(state: Int)
        fun onProgress(progress: Int, current: Int)
        fun onErrorCode(errorCode: Int)
        fun onDisconnected()
        fun onNetworkQuality3(uid: String, txQuality: Int, rxQuality: Int)
        fun onNetworkQuality2(quality: Int)
    }

    private val userListLazy = lazy(UserListFactory)

    private val deviceLazy = lazy(DeviceLazyHolder)

    private var hasPendingLeave: Boolean = false

    private lateinit var amsActivity: VideoMeetingAmsActivity

    private var signSaveRequest: SignSaveRequest? = null

    private var loadingDialog: SweetDialog? = null

    private var pendingDialog: SweetDialog? = null

    private var exitDialog: SweetDialog? = null

    private var addressDialogShowing = false

    private var blockDialog: SweetDialog? = null

    private var addressDialog: SweetDialog? = null

    /**
     * 根据庭审信息计算会议状态，更新人员列表并按需重建视频窗口。
     */
    fun refreshMeetingState(entity: JoinTrialEntity) {
        val judgeNameList by lazy { ArrayList<LabelPair<String, String>>() }
        // 更新法庭状态
        var switchTrialeStatus = MeetingState.Normal
        // Codes not listed here, including null, leave the state as Normal.
        when(entity.trialStatus) {
            "800402"-> { switchTrialeStatus = MeetingState.Normal }
            "800403"-> { switchTrialeStatus = MeetingState.RestTrial }
            "800404"-> { switchTrialeStatus = MeetingState.Destroyed }
            "800405"-> { switchTrialeStatus = MeetingState.Destroyed }
            "800406"-> { switchTrialeStatus = MeetingState.Destroyed }
        }
        var checkStatus = switchTrialeStatus
        // 根据当前用户的信息判断绑定终端或隔离状态
        if (checkStatus != MeetingState.Destroyed) {
            val judgeInfo = entity.list?.firstOrNull { it.uuid() == getSignSaveRequest()?.trialCode }
            if (judgeInfo != null) {
                amsActivity.setVideoEnabled(judgeInfo.videoState() == 1)
                // A muteState of 0 means mute-all is on; any other value, including null, turns it
                // off.
                amsActivity.setMuteAll(judgeInfo.muteState() == 0)
                // A terminal type of 2 wins over isolation, and this user's stream becomes the
                // source code.
                if (judgeInfo.terminalType() == 2) {
                    checkStatus = MeetingState.BindTerminal
                    amsActivity.setSourceCode(judgeInfo.streamName())
                } else {
                    // 800403 状态不扭转到隔离状态
                    if (judgeInfo.isolateState() == 0 && "800403" != entity.trialStatus) { // 隔离
                        checkStatus = MeetingState.SelfIsolate
                    }
                }
            }
        }
        // 状态改变：销毁时退出庭审，否则重新实例化界面
        if (checkStatus != amsActivity.meetingStatus) {
            if (checkStatus == MeetingState.Destroyed) {
                FileStorage.writeLog("视频详情：checkStatus = MeetingStatus.Destroyed,退出庭审")
                Logger.log("视频详情：checkStatus = MeetingStatus.Destroyed,退出庭审")
                amsActivity.setMeetingMode(0)
                amsActivity.sendExitTrial()
            } else {
                FileStorage.writeLog("视频详情：checkStatus = $checkStatus, 重新实例化整个界面")
                Logger.log("视频详情：checkStatus = $checkStatus, 重新实例化整个界面")
                amsActivity.applyTrialEntity(entity, false)
            }
            return
        }
        // The list and views are only refreshed in Normal state. RestTrial, BindTerminal or
        // SelfIsolate with no change does nothing more.
        if (checkStatus == MeetingState.Normal) {
            val userList = ArrayList<UserInfo>()
            // 更新法官状态
            var sourceCode = ""
            // These defaults of 1 stay when no judge entry is found. A null state from an entry
            // also falls back to 1.
            var audioState = 1
            var speakerState = 1
            var micState = 1
            var cameraState = 1
            // If several entries have a judge code, the last one decides the source code and the
            // states.
            entity.list?.forEach {
                if (!TextUtils.isEmpty(it.judgeCode())) {
                    sourceCode = it.streamName()
                    audioState = it.audioState() ?: 1
                    speakerState = it.speakerState() ?: 1
                    micState = it.micState() ?: 1
                    cameraState = it.cameraState() ?: 1
                    judgeNameList.add(LabelPair(CloudUtil.getNameByCodeOrEmpty(it.nameCode()), it.userCode()))
                }
            }
            // 未找到法官数据时，从待处理的用户中查找
            if (judgeNameList.isEmpty()) {
                // As a fallback, the first pending user with no judge code is taken as the judge.
                val judgeState = entity.list?.firstOrNull {
                    amsActivity.pendingUserIds.contains(it.nameCode()) && TextUtils.isEmpty(it.judgeCode())
                }
                if (judgeState != null) {
                    sourceCode = judgeState.streamName()
                    audioState = judgeState.audioState() ?: 1
                    speakerState = judgeState.speakerState() ?: 1
                    micState = judgeState.micState() ?: 1
                    cameraState = judgeState.cameraState() ?: 1
                    judgeNameList.add(
                        LabelPair(
                            CloudUtil.getNameByCodeOrEmpty(judgeState.nameCode()),
                            judgeState.userCode()
                        )
                    )
                }
            }
            // Entries with the same stream name merge into one UserInfo. Their names and uuids are
            // added in order, and the states come from the last entry read.
            entity.list?.forEach {
                // 只处理非法官数据
                if (TextUtils.isEmpty(it.judgeCode())) {
                    var exist = false
                    userList.forEach { data ->
                        if (!TextUtils.isEmpty(data.streamName()) && data.streamName() == it.streamName()) {
                            val originList = data.showNameList() ?: ArrayList()
                            originList.add(
                                LabelPair(
                                    "${
                                        if (!TextUtils.isEmpty(it.orgCode())) CloudUtil.getNameByCodeOrEmpty(it.orgCode()) else ""
                                    }${
                                        CloudUtil.getNameByCodeOrEmpty(it.nameCode())
                                    }", it.userCode()
                                )
                            )
                            val uuidList = data.uuidList() ?: ArrayList()
                            uuidList.add(it.uuid() ?: "")
                            data.setSpeakerState(it.speakerState())
                            data.setAudioState(it.audioState())
                            data.setCameraState(it.cameraState())
                            data.setMicState(it.micState())
                            data.setIsolateState(it.isolateState())
                            exist = true
                        }
                    }
                    // Entries with an empty stream name or the judge's stream are skipped.
                    // remoteUserKey still holds its old value here, because it is only updated
                    // further down.
                    if (!exist && !TextUtils.isEmpty(it.streamName()) && it.streamName() != amsActivity.remoteUserKey) {
                        val streamName = it.streamName()
                        val uuidList = arrayListOf(it.uuid() ?: "")
                        // 展示的用户名及code
                        val showNameMap = arrayListOf(
                            LabelPair<String, String>(
                                "${
                                    if (!TextUtils.isEmpty(it.orgCode())) CloudUtil.getNameByCodeOrEmpty(it.orgCode()) else ""
                                }${CloudUtil.getNameByCodeOrEmpty(it.nameCode())}", it.userCode()
                            )
                        )
                        val userInfo = UserInfo(
                            streamName,
                            uuidList,
                            showNameMap,
                            it.audioState(),
                            it.speakerState(),
                            it.isolateState(),
                            userType = 1,
                            micState = it.micState(),
                            cameraState = it.cameraState()
                        )
                        // The local user goes first only when not in local video mode and the role
                        // is not "800114". Otherwise the own stream is left out of the list.
                        when (userInfo.streamName()) {
                            // 自己
                            amsActivity.roomId2 -> {
                                // 本地优先显示置于首位
                                if (!amsActivity.isLocalVideoMode && getSignSaveRequest()?.trialRole != "800114") {
                                    userInfo.setUserType(1)
                                    userInfo.setLocal(true)
                                    userList.add(0, userInfo)
                                }
                            }
                            // 远端
                            else -> userList.add(userInfo)
                        }
                    }
                }
            }
            // A change in any of these five values pushes them all to the activity and redraws the
            // layout once.
            if (!amsActivity.isLocalVideoMode) {
                // 在本地模式中不用刷新法官视图
                if (amsActivity.remoteUserKey != sourceCode || amsActivity.audioState != audioState || amsActivity.speakerState != speakerState
                    || amsActivity.micState != micState || amsActivity.cameraState != cameraState
                ) {
                    amsActivity.setRemoteUserKey(sourceCode)
                    amsActivity.setAudioState(audioState)
                    amsActivity.setSpeakerState(speakerState)
                    amsActivity.setMicState(micState)
                    amsActivity.setCameraState(cameraState)
                    FileStorage.writeLog("视频详情：checkStatus = 法官状态改变，重新设置----")
                    Logger.log("视频详情：checkStatus = 法官状态改变，重新设置----")
                    amsActivity.refreshLayoutState(false)
                }
            }
            // 判断人员变更
            val oldList = ArrayList<UserInfo?>()
            (amsActivity.binding as VideoDetailBinding).showGroup.let { group ->
                repeat(group.childCount) { index ->
                    val view = group.getChildAt(index)
                    if (view is VideoShowView) {
                        oldList.add(view.userInfo)
                    }
                }
            }
            // A rebuild happens on any size difference. With equal sizes, it happens only when a
            // pair with the same first uuid differs in stream name or in audio, video, speaker or
            // isolate status.
            var refresh = false
            if (oldList.size == userList.size) {
                // The labelled break leaves both loops at the first difference found.
                outer@for (judgeInfo in oldList) {
                    judgeInfo ?: continue
                    val judgeUser = judgeInfo.uuidList()
                    if (judgeUser.isNullOrEmpty()) {
                        continue
                    }
                    for (newUser in userList) {
                        val newJudgeUsers = newUser.uuidList()
                        if (newJudgeUsers.isNullOrEmpty()) {
                            continue
                        }
                        // Only the first uuid identifies a user. An old entry with no match in the
                        // new list does not set refresh by itself.
                        if (judgeUser[0] == newJudgeUsers[0]) {
                            if (judgeInfo.streamName() != newUser.streamName() || judgeInfo.audioStatus() != newUser.audioStatus()
                                || judgeInfo.videoStatus() != newUser.videoStatus() || judgeInfo.speakerStatus() != newUser.speakerStatus()
                                || judgeInfo.isolateStatus() != newUser.isolateStatus()
                            ) {
                                refresh = true
                                FileStorage.writeLog("视频详情：checkStatus = 下面人员数量相同，但是状态不同，重新设置")
                                Logger.log("视频详情：checkStatus = 下面人员数量相同，但是状态不同，重新设置")
                                break@outer
                            }
                        }
                    }
                }
            } else {
                refresh = true
                FileStorage.writeLog("视频详情：checkStatus = 下面人员数量不同，重新初始化设置")
                Logger.log("视频详情：checkStatus = 下面人员数量不同，重新初始化设置")
            }
            // Every view is dropped and created again, so any state kept in the old views is lost.
            if (refresh) {
                (amsActivity.binding as VideoDetailBinding).showGroup.removeAllViews()
                userList.forEach { newUser ->
                    val view = VideoShowView(amsActivity, isUseRecord = amsActivity.isRecording, isUseRecord2 = amsActivity.isJoined2)
                    val loginName = amsActivity.streamNameMap[newUser.streamName()]
                    view.bindUserInfo(
                        newUser,
                        amsActivity.rtcChannel,
                        amsActivity.rtcEngine,
                        loginName
                    )
                    // The local view goes in at index 0 and remote views are appended, so the
                    // local user stays first.
                    if (newUser.streamName() == amsActivity.roomId2) {
                        if (getSignSaveRequest()?.trialRole != "800114") {
                            amsActivity.rtcEngine?.enableLocalVideo(newUser.videoStatus() == 1)
                            amsActivity.rtcEngine?.enableLocalVideo(newUser.videoStatus() == 1)
                            amsActivity.rtcEngine?.muteLocalVideoStream(newUser.videoStatus() != 1)
                            amsActivity.rtcEngine?.muteLocalAudioStream(newUser.audioStatus() != 1)
                            // 设置麦克风状态
                            if (newUser.audioStatus() != 1) {
                                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(
                                    R.drawable.icon_mic_close
                                )
                                amsActivity.setMicMuted(true)
                                AudioStreamer.setAudioEnabled(true)
                                (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(
                                    R.drawable.icon_mic_close
                                )
                                CloudUtil.showToast("您的麦克风已被关闭")
                            } else {
                                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(
                                    R.drawable.icon_mic_open
                                )
                                amsActivity.setMicMuted(false)
                                AudioStreamer.setAudioEnabled(false)
                                (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(
                                    R.drawable.icon_mic_open
                                )
                            }
                        }
                        // The camera is switched on the local view's own listener. Judge
                        // visibility and the encoder settings are only refreshed when switchCamera
                        // returns 0.
                        view.switchCameraListener =
                            object : VideoShowView.SwitchCameraListener {
                                override fun onSwitchCameraClick() {
                                    val result = amsActivity.rtcEngine?.switchCamera()
                                    if (result != null && result == 0) {
                                        amsActivity.setJudgeVisible(!amsActivity.isJoined)
                                        configureVideoEncoder(amsActivity.isJoined, amsActivity.rtcEngine)
                                    }
                                }

                                override fun onOpenCloseCameraClick() {
                                }
                            }
                        (amsActivity.binding as VideoDetailBinding).showGroup.addView(view, 0)
                    } else {
                        // 远端用户控制静音
                        val uuid = newUser.streamName()?.split("-")
                        // The token is the text before the first "-". For example, "abc-1" gives
                        // "abc".
                        val token = uuid?.get(0)
                        // Remote audio is only muted or unmuted for a non-empty token of at most
                        // 32 characters. Other streams keep their current remote audio state.
                        if (!TextUtils.isEmpty(token) && (token?.length ?: 0) < 33) {
                            amsActivity.rtcChannel?.muteRemoteAudioStream(
                                token,
                                newUser.audioStatus() != 1
                            )
                        }
                        view.switchCameraListener = RemoteVideoSwitchListener(view, loginName, newUser, this)
                        (amsActivity.binding as VideoDetailBinding).showGroup.addView(view)
                    }
                }
                // The views were just recreated, so the double-click listeners have to be bound
                // again.
                amsActivity.bindDoubleClickListeners()
            }
        }
    }

}
