package com.talberio.view.ui.activity

import android.view.View
import androidx.lifecycle.viewModelScope
import cn.priratra.rtc.RtcEngine
import com.talberio.model.JoinTrialEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import app.binding.VideoDetailBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listener.LifecycleListener
import meeting.LabelPair
import meeting.MeetingState
import meeting.UserInfo

class VideoMeetingActivity : VideoMeetingBaseActivity<VideoDetailBinding>(), View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener {

    private var joined = false
    private var joined2 = false
    private var canExit = false
    private var cameraEnabled = false
    private var userId: String? = null
    private var isMicClosed = false
    private var joinTrialEntity: JoinTrialEntity? = null
    private var rtcEngine: RtcEngine? = null
    private var joinTime: Long = 0L
    private lateinit var meetingState: MeetingState
    private var meetingId: String? = null
    private var currentPage = 0
    private var micVolume = 0
    private var localVideoHeight = 0
    private var audioReady = 0
    private var localVideoWidth = 0
    private var disconnected = false

    companion object {
        lateinit var sendState: SendState
    }

    private fun applyJoinTrial(entity: JoinTrialEntity, micMuted: Boolean) {
        when (meetingState) {
            MeetingState.SelfIsolate -> showIsolateView()
            MeetingState.Normal -> {
                // 1. 基础配置与资源清理
                joinMeetingChannel()
                obtainRtcChannel()?.setRemoteDefaultVideoStreamType(1)
                // The pending and sign lists are cleared so that a repeated call rebuilds them
                // instead of appending to them.
                getPendingUrls().clear()
                binding.menuLayout.visibility = View.GONE

                // 临时存储参会用户
                val tempUserList = ArrayList<UserInfo>()

                // 2. 预处理：将账号中的 sixth 替换为 fifth
                getSignRecords().clear()
                // This rewrite must run before the passes below, because getUserNames() keys and
                // meetingId are taken from the rewritten account. replace changes every "sixth" in
                // the string, not just the first.
                entity.userList?.forEach { userState ->
                    userState.account?.takeIf { it.contains("sixth") }?.let { roleId ->
                        userState.account = roleId.replace("sixth", "fifth")
                    }
                }

                // 3. 核心解析逻辑
                var isMember = false // 是否找到本端用户

                // 处理 terminalId 不为空的用户
                entity.userList?.forEach { state ->
                    if (!state.terminalId.isNullOrEmpty()) {
                        // The second "-" segment becomes the display name, so "A-B-C" maps to "B".
                        // A single-segment account keeps any existing name, or gets an empty
                        // string.
                        state.account?.split("-")?.let { parts ->
                            if (parts.size > 1) getUserNames()[state.account ?: ""] = parts[1]
                            else getUserNames()[state.account ?: ""] = getUserNames()[state.account] ?: ""
                        }

                        // Every matching entry overwrites meetingId and the status fields, so the
                        // last match in userList wins. Missing statuses fall back to 1.
                        meetingId = state.account
                        // This throws if a matching entry has no userCode.
                        getPendingUrls().add(state.userCode!!)
                        currentPage = state.audioStatus ?: 1
                        micVolume = state.videoStatus ?: 1
                        localVideoHeight = state.videoHeight ?: 1
                        audioReady = state.audioReady ?: 1
                        localVideoWidth = state.videoWidth ?: 1

                        if (getAttendees().contains(state.roleCode)) {
                            userId = state.userName
                            getSignRecords().add(LabelPair(CloudUtil.getNameByCodeOrEmpty(state.roleCode), state.userName))
                        }
                    }
                }

                // 未找到签名记录时，按本端账号查找角色类型为 3 的用户
                if (getSignRecords().isEmpty()) {
                    // The second pass only runs when the first added no sign record. It stops at
                    // the first attendee whose account is the local title and whose roleType is 3.
                    entity.userList?.let { states ->
                        for (state in states) {
                            if (getAttendees().contains(state.roleCode) && state.account == getDefaultTitle()) {
                                if (state.roleType == 3) {
                                    isMember = true
                                    cameraEnabled = true
                                    canExit = true

                                    state.account?.split("-")?.let { parts ->
                                        if (parts.size > 1) getUserNames()[state.account ?: ""] = parts[1]
                                        else getUserNames()[state.account ?: ""] = getUserNames()[state.account] ?: ""
                                    }

                                    // Only audioStatus 1 counts as open. Null or any other value
                                    // shows the mic as closed.
                                    isMicClosed = state.audioStatus != 1
                                    binding.downloadIv.setImageResource(if (isMicClosed) R.drawable.icon_mic_close else R.drawable.icon_mic_open)
                                    meetingId = state.account
                                    getPendingUrls().add(state.userCode!!)
                                    currentPage = state.audioStatus ?: 1
                                    micVolume = state.videoStatus ?: 1
                                    localVideoHeight = state.videoHeight ?: 1
                                    audioReady = state.audioReady ?: 1
                                    localVideoWidth = state.videoWidth ?: 1

                                    userId = state.userName
                                    getSignRecords().add(LabelPair(CloudUtil.getNameByCodeOrEmpty(state.roleCode), state.userName))
                                    break
                                }
                            }
                        }
                    }
                }

                // 仍未找到时，处理 terminalId 为空的用户
                if (getSignRecords().isEmpty()) {
                    entity.userList?.forEach { state ->
                        if (getAttendees().contains(state.roleCode)) {
                            if (state.terminalId.isNullOrEmpty()) {
                                state.account?.split("-")?.let { parts ->
                                    if (parts.size > 1) getUserNames()[state.account ?: ""] = parts[1]
                                    else getUserNames()[state.account ?: ""] = getUserNames()[state.account] ?: ""
                                }
                                meetingId = state.account
                                getPendingUrls().add(state.userCode!!)
                                currentPage = state.audioStatus ?: 1
                                micVolume = state.videoStatus ?: 1
                                localVideoHeight = state.videoHeight ?: 1
                                audioReady = state.audioReady ?: 1
                                localVideoWidth = state.videoWidth ?: 1

                                if (getAttendees().contains(state.roleCode)) {
                                    userId = state.userName
                                    getSignRecords().add(LabelPair(CloudUtil.getNameByCodeOrEmpty(state.roleCode), state.userName))
                                }
                            }
                        }
                    }
                }

                // 更新本端音视频状态并整理参会用户列表
                entity.userList?.forEach { state ->
                    if (state.userCode == getRequestCode()) {
                        // A null videoStatus or audioStatus also counts as not 1 here.
                        joined = state.videoStatus != 1;
                        joined2 = state.audioStatus != 1
                    }

                    // Entries with an empty terminalId that share an account are merged into one
                    // UserInfo. Labels and codes are appended, and the audio and video fields take
                    // the later entry's values.
                    if (state.terminalId.isNullOrEmpty()) {
                        var found = false
                        tempUserList.forEach { masterUser ->
                            if (!masterUser.account.isNullOrEmpty() && masterUser.account == state.account) {
                                found = true
                                // The label is the group name, when there is one, followed by the
                                // role name.
                                masterUser.labels?.add(LabelPair((if (!state.groupCode.isNullOrEmpty()) CloudUtil.getNameByCodeOrEmpty(state.groupCode) else "") + CloudUtil.getNameByCodeOrEmpty(state.roleCode), state.userName))
                                masterUser.userCodes?.add(state.userCode ?: "")
                                masterUser.videoStatus = state.videoStatus; masterUser.audioStatus = state.audioStatus
                                masterUser.audioReady = state.audioReady; masterUser.videoHeight = state.videoHeight
                                masterUser.videoWidth = state.videoWidth
                            }
                        }
                        // Skipping the account stored in meetingId keeps the entry already picked
                        // as the local or selected user by the passes above from also getting a
                        // tile here.
                        if (!found && !state.account.isNullOrEmpty() && state.account != meetingId) {
                            state.account?.split("-")?.let { parts ->
                                if (parts.size > 1) getUserNames()[state.account ?: ""] = parts[1]
                                else getUserNames()[state.account ?: ""] = getUserNames()[state.account] ?: ""
                            }

                            val combinedName = (if (!state.groupCode.isNullOrEmpty()) CloudUtil.getNameByCodeOrEmpty(state.groupCode) else "") + CloudUtil.getNameByCodeOrEmpty(state.roleCode)
                            val displayList = mutableListOf(LabelPair(combinedName, state.userName))

                            val userInfo = UserInfo(
                                account = state.account,
                                userCodes = arrayListOf(state.userCode ?: ""),
                                labels = ArrayList(displayList),
                                audioStatus = state.audioStatus,
                                videoStatus = state.videoStatus,
                                videoWidth = state.videoWidth,
                                micState = if (micMuted) -1 else 1,
                                videoHeight = state.videoHeight,
                                audioReady = state.audioReady
                            )

                            // 本端用户置顶
                            if (userInfo.account == getDefaultTitle()) {
                                // The local tile is only added, always at index 0, when the second
                                // pass did not set cameraEnabled and the title is not "800114".
                                // isMember is set either way.
                                if (!cameraEnabled && getRequestTitle() != "800114") {
                                    userInfo.micState = 1; userInfo.isLocal = true
                                    tempUserList.add(0, userInfo)
                                }
                                isMember = true
                            } else {
                                tempUserList.add(userInfo)
                            }
                        }
                    }
                }

                // 最终会议有效性校验
                if (!isMember && getRequestTitle() != "800114") {
                    // Without a local user the trial is exited and an error dialog is shown, so
                    // nothing below runs.
                    exitTrialGlobal()
                    runOnUiThread { showErrorDialog("网络异常，请重新加入") }
                    return
                }

                // 5. 视图渲染与跑马灯更新
                val toShowList = ArrayList<LabelPair<String, String>>().apply { addAll(getSignRecords()) }
                rtcEngine?.enableDualStreamMode(true)
                binding.marqueeView.setLabels(0, toShowList)
                obtainRtcChannel()?.muteAllRemoteAudioStream(false)
                updateAudioState(micMuted)
                // Clearing first stops a repeated call from adding a second set of tiles.
                binding.showGroup.removeAllViews()

                tempUserList.forEach { userInfo ->
                    val videoShowView = VideoShowView(this@VideoMeetingActivity)
                    val displayName = getUserNames()[userInfo.account]
                    videoShowView.bindUserInfo(
                        userInfo = userInfo,
                        rtcChannel = obtainRtcChannel(),
                        engine = rtcEngine,
                        displayName = displayName
                    )
                    // 渲染控制逻辑
                    if (userInfo.account == getDefaultTitle()) {
                        // 非 800114 时按本端状态配置本地音视频
                        if (getRequestTitle() != "800114") {
                            // Enabling capture and unmuting the video stream are both driven by
                            // videoStatus 1, so the two stay in step.
                            rtcEngine?.enableLocalVideo(userInfo.videoStatus == 1)
                            rtcEngine?.muteLocalVideoStream(userInfo.videoStatus != 1)
                            rtcEngine?.muteLocalAudioStream(userInfo.audioStatus != 1)
                            if (userInfo.audioStatus != 1) {
                                binding.downloadIv.setImageResource(R.drawable.icon_mic_close)
                                isMicClosed = true
                                binding.favoriteIv.setImageResource(R.drawable.icon_mic_close)
                                CloudUtil.showToastMessage("您的麦克风已被关闭")
                            } else {
                                binding.downloadIv.setImageResource(R.drawable.icon_mic_open)
                                isMicClosed = false
                                binding.favoriteIv.setImageResource(R.drawable.icon_mic_open)
                            }
                        }

                        videoShowView.setSwitchCameraListener(object : VideoShowView.SwitchCameraListener {
                            override fun onSwitchCameraClick() {
                                val result = rtcEngine?.switchCamera()
                                // Only a zero result toggles cameraSwitched and reconfigures the
                                // encoder, so the flag follows the camera that was actually
                                // switched.
                                if (result == 0) {
                                    // 1. 切换本地摄像头状态
                                    cameraSwitched = !cameraSwitched

                                    // 2. 重新配置编码器
                                    getRoleViewModel().configureVideoEncoder(
                                        cameraSwitched,
                                        rtcEngine
                                    )
                                }
                            }

                            override fun onOpenCloseCameraClick() {
                            }

                        })

                        // 本地回显配置
                        binding.showGroup.addView(videoShowView, 0)
                    } else {
                        // 远端对象配置
                        val targetCode = userInfo.account?.split("-")?.get(0)
                        obtainRtcChannel()?.muteRemoteAudioStream(targetCode, userInfo.audioStatus != 1)
                        videoShowView.setSwitchCameraListener(ItemActionCallback(videoShowView, displayName, userInfo, this@VideoMeetingActivity))
                        binding.showGroup.addView(videoShowView)
                    }
                }
                // 6. 发言广播与数据同步
                bindDoubleClickListeners()
                // Publishing and the guide are skipped for "800114", like the local audio and
                // video setup above.
                if (getRequestTitle() != "800114") obtainRtcChannel()?.publish(3)
                if (getRequestTitle() != "800114") showGuide(getRequestTitle() == "800108")
            }

            MeetingState.RestTrial -> {
                // endTime is compared with currentTimeMillis, so it is in epoch milliseconds. The
                // result is the remaining time in seconds, 0 once it has passed; 90,000 ms ahead
                // gives 90. A non-numeric value makes toLong throw. A null or empty value leaves
                // joinTime as it was.
                entity.endTime?.takeIf { it.isNotEmpty() }?.let { startTimeStr ->
                    joinTime = System.currentTimeMillis().let { nowMs ->
                        if (startTimeStr.toLong() < nowMs) 0L else (startTimeStr.toLong() - nowMs) / 1000
                    }
                }
                showRestState(joinTime)
            }

            MeetingState.BindTerminal -> {
                entity.userList?.forEach { _ -> }
                showBindedState()
            }

            else -> {}
        }
    }

    // 30 秒倒计时检查音量下调状态
    private fun checkVolumeDownTime(): Job {
        // The flag is reset before the countdown starts. The flow emits 31 values, 30 down to 0,
        // and the returned Job lets the caller cancel it early.
        disconnected = false
        return getTrailService().viewModelScope.launch {
            (30 downTo 0).asFlow()
                .onEach(CheckVolumeDownLoop())
                .flowOn(ai.a1_2.b())
                .collect(VolumeDownCollector(this@VideoMeetingActivity))
        }
    }

}
