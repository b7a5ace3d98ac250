package app.meeting.control

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.audio.AudioStreamer
import binding.VideoMeetingBinding
import cn.priratra.rtc.stats.AudioVolumeInfo
import com.talberio.model.JoinTrialEntity
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import model.LabelPair
import model.MeetingState
import model.UserInfo

// Applies the join trial state to the meeting screen: the per-user lists, the video tiles
// and the microphone and camera state.
class AvStatusHandler {
    private lateinit var amsActivity: VideoMeetingAmsActivity

    private var loadingDialog: SweetDialog? = null
    private var socketBroken = false
    private var addressDialog: SweetDialog? = null
    private var reconnecting = false

    private var exitDialog: SweetDialog? = null
    private var blockDialog: SweetDialog? = null
    private var hintDialog: SweetDialog? = null

    private var signRequest: SignSaveRequest? = null

    private val heartHandler by lazy { Handler(Looper.getMainLooper()) }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    interface MeetingEventListener {
        fun onConnected()
        fun onUserJoined(userId: String)
        fun onUserOffline(userId: String)
        fun onUserUpdated(userId: String, key: String, value: Int)
        fun onUserLeft(userId: String)
        fun onVolumeChanged(speakers: Array<AudioVolumeInfo>?)
        fun onMessageReceived(userId: String, msg: String)
        fun onDisconnected()
        fun onStateChanged(state: Int)
        fun onErrorCode(code: Int)
        fun onProgress(progress: Int, uid: Int)
        fun onNetworkQuality(quality: Int)
        fun onRemoteNetworkQuality(userId: String, tx: Int, rx: Int)
    }

    fun applyJoinTrial(joinTrial: JoinTrialEntity, hasForcedLeave: Boolean) {
        // Only the four listed states change anything; any other meetingStatus leaves the screen
        // as it is.
        when (amsActivity.meetingStatus) {
            MeetingState.SelfIsolate -> {
                // Self isolate — MUTE
                updateMicStatus(2, null)
            }

            MeetingState.RestTrial -> {
                // Resting-mute — wake from resting
                val recess = joinTrial.arecessTime
                if (recess != null) {
                    if (!TextUtils.isEmpty(recess)) {
                        val recessMs = recess.toLong()
                        val now = System.currentTimeMillis()
                        // arecessTime is an epoch time in ms, turned into whole seconds left and
                        // clamped at 0. For example, now + 90500 gives 90, and a time already past
                        // gives 0. A non-numeric string makes toLong throw NumberFormatException.
                        // An empty string keeps the previous startTime.
                        val diff = if (recessMs < now) 0L else (recessMs - now) / 1000
                        amsActivity.startTime = diff
                    }
                }
                updateMicStatus(3, amsActivity.startTime)
            }

            MeetingState.BindTerminal -> {
                updateMicStatus(1, null)
            }

            MeetingState.Normal -> {
                // Normal join
                if (amsActivity.roleIndex == null || amsActivity.roleIndex!! != 0) {
                    handleJoinResult()
                }
                amsActivity.rtcChannel?.setRemoteDefaultVideoStreamType(1)
                amsActivity.remoteUserIds.clear()
                (amsActivity.binding as VideoMeetingBinding).menuLayout.visibility = View.GONE

                val myInfos = mutableListOf<UserInfo>()
                amsActivity.userStreamPairs.clear()

                // Replace "sixth" with "fifth" in the user ids
                joinTrial.list?.forEach {
                    // This has to run before the loops below, so that streamNameMap keys,
                    // remoteUserKey and the later userId comparisons all use the rewritten ids.
                    // Every occurrence of "sixth" is replaced.
                    if (it.userId?.contains("sixth") == true) {
                        it.userId = it.userId?.replace("sixth", "fifth")
                    }
                }

                // Collect streams for trialNumber-having participants
                joinTrial.list?.forEach {
                    if (!TextUtils.isEmpty(it.trialNumber)) {
                        // The name is the second dash-separated part: "a-b-c" gives "b". An id
                        // with no dash keeps its earlier name, or "" if it had none.
                        val parts = it.userId?.split("-")
                        if (parts != null) {
                            if (parts.size > 1) {
                                amsActivity.streamNameMap[it.userId ?: ""] = parts[1]
                            } else {
                                val newName = amsActivity.streamNameMap[it.userId]
                                amsActivity.streamNameMap[it.userId ?: ""] = newName ?: ""
                            }
                        }

                        // Each match overwrites the key and the state fields, so the last
                        // trialNumber entry in the list wins.
                        amsActivity.remoteUserKey = it.userId
                        // This throws if a matched entry has no streamId.
                        amsActivity.remoteUserIds.add(it.streamId!!)

                        // A missing status counts as 1.
                        amsActivity.audioState = it.audioStatus ?: 1
                        amsActivity.speakerState = it.speakerStatus ?: 1
                        amsActivity.micState = it.micStatus ?: 1
                        amsActivity.cameraState = it.cameraStatus ?: 1
                        amsActivity.videoState = it.videoStatus ?: 1

                        // Only entries whose roleCode is pending get a label in userStreamPairs.
                        // Other trialNumber entries still set the key and the states.
                        if (amsActivity.pendingUserIds.contains(it.roleCode)) {
                            amsActivity.userId = it.userName
                            amsActivity.userStreamPairs.add(
                                LabelPair(CloudUtil.getRoleName(it.roleCode), it.userName)
                            )
                        }
                    }
                }

                // Fallback: no trialNumber-matched users, fall back to roleCode match
                if (amsActivity.userStreamPairs.isEmpty()) {
                    // return@breaking leaves the run block, so only the first pending entry
                    // without a trialNumber is taken.
                    run breaking@{
                        joinTrial.list?.forEach {
                            if (amsActivity.pendingUserIds.contains(it.roleCode) &&
                                TextUtils.isEmpty(it.trialNumber)
                            ) {
                                val parts = it.userId?.split("-")
                                if (parts != null) {
                                    if (parts.size > 1) {
                                        amsActivity.streamNameMap[it.userId ?: ""] = parts[1]
                                    } else {
                                        val newName = amsActivity.streamNameMap[it.userId]
                                        amsActivity.streamNameMap[it.userId ?: ""] = newName ?: ""
                                    }
                                }

                                amsActivity.remoteUserKey = it.userId
                                amsActivity.remoteUserIds.add(it.streamId!!)

                                amsActivity.audioState = it.audioStatus ?: 1
                                amsActivity.speakerState = it.speakerStatus ?: 1
                                amsActivity.micState = it.micStatus ?: 1
                                amsActivity.cameraState = it.cameraStatus ?: 1
                                amsActivity.videoState = it.videoStatus ?: 1

                                amsActivity.userId = it.userName
                                amsActivity.userStreamPairs.add(
                                    LabelPair(CloudUtil.getRoleName(it.roleCode), it.userName)
                                )

                                return@breaking  // stop at the first match
                            }
                        }
                    }

                    // Further extend pairs by userId match
                    joinTrial.list?.forEach {
                        // This adds the other streams that share remoteUserKey and skips stream
                        // ids already listed. A null or empty key matches nothing, because a
                        // matching userId would then have length 0.
                        if (it.userId == amsActivity.remoteUserKey && (it.userId?.length ?: 0) > 0) {
                            if (!amsActivity.remoteUserIds.contains(it.streamId)) {
                                amsActivity.remoteUserIds.add(it.streamId!!)
                                amsActivity.userStreamPairs.add(
                                    LabelPair(CloudUtil.getRoleName(it.roleCode), it.userName)
                                )
                            }
                        }
                    }
                }

                // This is set once the local user is found, either as remoteUserKey or as a
                // non-trialNumber entry. Without it the join is abandoned below, unless trialRole
                // is "800114".
                var isInit = false
                if (amsActivity.remoteUserKey == amsActivity.localUserKey) {
                    amsActivity.showingNotify = true
                    amsActivity.localMuted = true
                    // Any audioState other than 1 counts as muted.
                    amsActivity.micMuted = amsActivity.audioState != 1
                    AudioStreamer.instance.audioEnabled = amsActivity.micMuted

                    (amsActivity.binding as VideoMeetingBinding).micIcon.setImageResource(
                        if (amsActivity.micMuted) R.drawable.icon_mic_close
                        else R.drawable.icon_mic_open
                    )
                    isInit = true
                }

                // Update video/audio flags, add non-trialNumber users
                joinTrial.list?.forEach {
                    if (it.streamId == getSignSaveRequest()?.trialCode) {
                        amsActivity.videoEnabled = it.speakerStatus != 1
                        amsActivity.audioEnabled = it.audioStatus != 1
                    }

                    if (TextUtils.isEmpty(it.trialNumber)) {
                        var hasExisting = false
                        // Entries that share a userId are merged into one tile: the later entry
                        // adds its label and stream id, and its status fields replace the earlier
                        // ones.
                        for (mine in myInfos) {
                            if (!TextUtils.isEmpty(mine.uid) && mine.uid == it.userId) {
                                val userList = mine.users ?: ArrayList<LabelPair<String, String>>()
                                // The parent role name is put directly in front of the role name,
                                // with no separator.
                                val rolePrefix = if (!TextUtils.isEmpty(it.parentRoleCode)) CloudUtil.getRoleName(it.parentRoleCode) else ""
                                val roleCode = CloudUtil.getRoleName(it.roleCode)
                                userList.add(LabelPair(rolePrefix + roleCode, it.userName))
                                val userIds = mine.userIds ?: ArrayList<String>()
                                userIds.add(it.streamId ?: "")
                                mine.speakerStatus = it.speakerStatus
                                mine.audioStatus = it.audioStatus
                                mine.cameraStatus = it.cameraStatus
                                mine.micStatus = it.micStatus
                                mine.videoStatus = it.videoStatus
                                hasExisting = true
                            }
                        }

                        // A new tile is made only for a userId that has not been merged, is not
                        // empty, and is not remoteUserKey.
                        if (!hasExisting &&
                            !TextUtils.isEmpty(it.userId) &&
                            it.userId != amsActivity.remoteUserKey
                        ) {
                            val parts = it.userId?.split("-")
                            if (parts != null) {
                                if (parts.size > 1) {
                                    amsActivity.streamNameMap[it.userId ?: ""] = parts[1]
                                } else {
                                    val newName = amsActivity.streamNameMap[it.userId] ?: ""
                                    amsActivity.streamNameMap[it.userId ?: ""] = newName
                                }
                            }

                            // The forced-leave flag is stored as -1, otherwise as 1.
                            val userInfo = UserInfo(
                                it.userId,
                                arrayListOf(it.streamId ?: ""),
                                arrayListOf(LabelPair(
                                    (if (!TextUtils.isEmpty(it.parentRoleCode)) CloudUtil.getRoleName(it.parentRoleCode) else "") + CloudUtil.getRoleName(it.roleCode),
                                    it.userName
                                )),
                                it.audioStatus,
                                it.speakerStatus,
                                it.videoStatus,
                                null,
                                if (hasForcedLeave) -1 else 1,
                                false,
                                false,
                                it.micStatus,
                                it.cameraStatus
                            )

                            // The local tile goes first, with roleIndex 1 and the speaker flag. In
                            // local video mode or with trialRole "800114" it gets no tile, but
                            // isInit is still set.
                            if (userInfo.uid == amsActivity.localUserKey) {
                                if (!amsActivity.isLocalVideoMode &&
                                    getSignSaveRequest()?.trialRole != "800114"
                                ) {
                                    userInfo.roleIndex = 1
                                    userInfo.isSpeaker = true
                                    myInfos.add(0, userInfo)
                                }
                                isInit = true
                            } else {
                                myInfos.add(userInfo)
                            }
                        }
                    }
                }

                // This returns before the tiles are rebuilt. The lists were already cleared and
                // the menu hidden above.
                if (!isInit && getSignSaveRequest()?.trialRole != "800114") {
                    amsActivity.exitTrialGlobal()
                    amsActivity.updateTitle("网络异常，请重新加入")
                    return
                }

                // This is a separate list, so later clears of userStreamPairs leave the marquee's
                // list as it is.
                val pagingList = ArrayList<LabelPair<String, String>>()
                pagingList.addAll(amsActivity.userStreamPairs)

                amsActivity.rtcEngine?.enableDualStreamMode(true)
                (amsActivity.binding as VideoMeetingBinding).marqueeView.setList(0, pagingList)
                amsActivity.rtcChannel?.muteAllRemoteAudioStream(false)
                amsActivity.forcedLeave = hasForcedLeave

                (amsActivity.binding as VideoMeetingBinding).showGroup.removeAllViews()

                // Tiles follow the myInfos order, with the local tile placed at index 0 of
                // showGroup.
                for (userInfo in myInfos) {
                    val videoView = VideoShowView(amsActivity, null, 0, false, amsActivity.isJoined, amsActivity.isRejoined)
                    val displayName = amsActivity.streamNameMap[userInfo.uid]
                    videoView.setupVideoView(userInfo, amsActivity.rtcChannel, amsActivity.rtcEngine, displayName)

                    val uid = userInfo.uid
                    if (uid == amsActivity.localUserKey) {
                        if (getSignSaveRequest()?.trialRole != "800114") {
                            // A videoStatus of 1 enables capture and publishing. Any other value
                            // disables capture and mutes the stream. The same rule applies to
                            // audioStatus for the local audio.
                            amsActivity.rtcEngine?.enableLocalVideo(userInfo.videoStatus == 1)
                            amsActivity.rtcEngine?.muteLocalVideoStream(userInfo.videoStatus != 1)
                            amsActivity.rtcEngine?.muteLocalAudioStream(userInfo.audioStatus != 1)

                            if (userInfo.audioStatus != 1) {
                                (amsActivity.binding as VideoMeetingBinding).micIcon.setImageResource(R.drawable.icon_mic_close)
                                amsActivity.micMuted = true
                                AudioStreamer.instance.audioEnabled = true
                                (amsActivity.binding as VideoMeetingBinding).micStatusIcon.setImageResource(R.drawable.icon_mic_close)
                                CloudUtil.showMessage("您的麦克风已被关闭")
                            } else {
                                (amsActivity.binding as VideoMeetingBinding).micIcon.setImageResource(R.drawable.icon_mic_open)
                                amsActivity.micMuted = false
                                AudioStreamer.instance.audioEnabled = false
                                (amsActivity.binding as VideoMeetingBinding).micStatusIcon.setImageResource(R.drawable.icon_mic_open)
                            }
                        }

                        videoView.setSwitchCameraListener(object : VideoShowView.SwitchCameraListener {
                            override fun onSwitchCameraClick() {
                                val ok = amsActivity.rtcEngine?.switchCamera()
                                // judgeVisible is toggled and the encoder reconfigured only when
                                // switchCamera returns 0.
                                if (ok != null && ok == 0) {
                                    amsActivity.judgeVisible = !amsActivity.judgeVisible
                                    configureVideoEncoder(amsActivity.judgeVisible, amsActivity.rtcEngine)
                                }
                            }

                            override fun onOpenCloseCameraClick() {}
                        })

                        (amsActivity.binding as VideoMeetingBinding).showGroup.addView(videoView, 0)
                        // The local tile skips the remote mute handling below.
                        continue
                    }

                    // Remote users: the part before "-" is the RTC user id
                    val portalUserId = uid?.split("-")?.get(0)
                    // Ids of 33 characters or more are not muted here.
                    if (!TextUtils.isEmpty(portalUserId) && (portalUserId?.length ?: 0) < 33) {
                        val amsChannel = amsActivity.rtcChannel
                        amsChannel?.muteRemoteAudioStream(portalUserId, userInfo.audioStatus != 1)
                    }
                    videoView.setSwitchCameraListener(object : VideoShowView.SwitchCameraListener {
                        override fun onOpenCloseCameraClick() {
                            // Toggle remote mute state
                            val cs = videoView.getCurrentState()
                            // The toggle acts only while the tile is in state 4.
                            if (cs != 4) return
                            val muted = !amsActivity.rtcChannel!!.isRemoteMuted(userInfo.uid)
                            amsActivity.rtcChannel!!.muteRemoteAudioStream(userInfo.uid, muted)
                            videoView.setMuteIv(R.drawable.icon_mic_close)

                            // After 1000 ms this puts the title back, even after the mute title
                            // set below.
                            Handler().postDelayed({
                                amsActivity.updateTitle("自由视图")
                            }, 1000)

                            if (muted) {
                                amsActivity.updateTitle("${displayName}将麦克风关闭")
                                amsActivity.updateButtons(amsActivity.isScreenShared, true, displayName)
                                // This listener replaces any earlier one on rlRemoteLayout. A
                                // double click unmutes the user of this tile.
                                amsActivity.rlRemoteLayout.setOnClickListener(object : app.binding.DoubleClick() {
                                    override fun onValidClick(view: View) {
                                        videoView.setMuteIv(R.drawable.icon_mic_open)
                                        amsActivity.rtcChannel!!.muteRemoteAudioStream(userInfo.uid, false)
                                        amsActivity.updateTitle("自由视图")
                                        amsActivity.updateButtons(amsActivity.isScreenShared, false, displayName)
                                    }
                                })
                            }
                        }

                        override fun onSwitchCameraClick() {}
                    })
                    (amsActivity.binding as VideoMeetingBinding).showGroup.addView(videoView)
                }

                // This runs after all tiles have been added to showGroup.
                amsActivity.bindDoubleClickListeners()

                if (getSignSaveRequest()?.trialRole != "800114") {
                    // Publishing and the guide are skipped for trialRole "800114". The guide flag
                    // is true only for "800108".
                    amsActivity.rtcChannel?.publish(3)
                }
                if (getSignSaveRequest()?.trialRole != "800114") {
                    amsActivity.showMeetGuide(getSignSaveRequest()?.trialRole == "800108")
                }
            }

            else -> {}
        }
    }

}
