package app.meeting.control

import android.app.Activity
import android.view.View
import app.binding.VideoDetailBinding
import cn.priratra.rtc.stats.AudioVolumeInfo
import com.talberio.model.GMSDeviceChange
import com.talberio.model.GMSIsolate
import com.talberio.model.GMSVideo
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import com.google.gson.Gson
import state.MeetingState
import tracker.ActivityTracker

// Applies video, isolation and device-change updates to the meeting screen and shows the rejoin dialog.
class AvStatusHandler {
    private lateinit var amsActivity: VideoMeetingAmsActivity

    private var addressDialogShowing = false

    private var pendingDialog: SweetDialog? = null

    private var blockDialog: SweetDialog? = null

    private lateinit var signSaveRequest: SignSaveRequest

    private val gsonL by lazy {
        Gson()
    }

    /**
     * Does nothing when enabled is null. The remote user in the Normal state is handled first and
     * returns early; everyone else falls through to the tile update.
     */
    fun applyVideoState(device: GMSVideo) {
        var enabled = device.enabled
        if (enabled != null) {
            var booleanValue = enabled as Boolean
            var streamName = ""
            if (booleanValue) {
                if (device.serialNumber == amsActivity!!.remoteUserKey) {
                    if (amsActivity!!.meetingStatus == MeetingState.Normal) {
                        amsActivity!!.setSpeakerState(0)
                        // With videoState 0 only the speaker state is recorded and the status view
                        // is left unchanged.
                        if (amsActivity!!.videoState == 0) {
                            return
                        }
                        amsActivity!!.setLocalMuted(false)
                        amsActivity!!.showStatusView(2)
                        return
                    }
                }
                // A null sign-save request makes the right side null, so a device with a null
                // trialCode is then treated as the local participant.
                if (device.trialCode == getSignSaveRequest()?.trialCode) {
                    amsActivity!!.setVideoEnabled(true)
                    var localEngine = amsActivity!!.rtcEngine
                    if (localEngine != null) {
                        localEngine.enableLocalVideo(false)
                    }
                    var streamEngine = amsActivity!!.rtcEngine
                    if (streamEngine != null) {
                        streamEngine.muteLocalVideoStream(true)
                    }
                    CloudUtil.showToast("您的摄像头已被关闭")
                }
                var itemView =
                    findItemBySn(
                        device.serialNumber,
                        (amsActivity!!.binding as VideoDetailBinding).videoShowGroup
                    )
                // Without a mapped stream name the tile gets an empty name.
                var mappedName = amsActivity!!.streamNameMap[device.serialNumber]
                if (mappedName != null) {
                    streamName = mappedName
                }
                // Devices without a tile in videoShowGroup are skipped.
                if (itemView != null) {
                    itemView.setCameraState(
                        streamName,
                        amsActivity!!.rtcEngine,
                        amsActivity!!.rtcChannel,
                        true
                    )
                }
            } else {
                if (device.serialNumber == amsActivity!!.remoteUserKey) {
                    if (amsActivity!!.meetingStatus == MeetingState.Normal) {
                        amsActivity!!.setSpeakerState(1)
                        if (amsActivity!!.videoState == 0) {
                            return
                        }
                        amsActivity!!.setLocalMuted(true)
                        amsActivity!!.resetDefault()
                        return
                    }
                }
                if (device.trialCode == getSignSaveRequest()?.trialCode) {
                    amsActivity!!.setVideoEnabled(false)
                    var localEngine = amsActivity!!.rtcEngine
                    if (localEngine != null) {
                        localEngine.enableLocalVideo(true)
                    }
                    var streamEngine = amsActivity!!.rtcEngine
                    if (streamEngine != null) {
                        streamEngine.muteLocalVideoStream(false)
                    }
                    CloudUtil.showToast("您的摄像头已被开启")
                }
                var itemView = findItemBySn(
                    device.serialNumber,
                    (amsActivity!!.binding as VideoDetailBinding).videoShowGroup
                )
                var mappedName = amsActivity!!.streamNameMap[device.serialNumber]
                if (mappedName != null) {
                    streamName = mappedName
                }
                if (itemView != null) {
                    itemView.setCameraState(
                        streamName,
                        amsActivity!!.rtcEngine,
                        amsActivity!!.rtcChannel,
                        false
                    )
                }
            }
        }
    }

    /**
     * Does nothing when isAvoid is null. The remote user in the Normal state returns early, as in
     * applyVideoState.
     */
    fun applyIsolate(device: GMSIsolate) {
        var isAvoid = device.isAvoid
        if (isAvoid != null) {
            var booleanValue = isAvoid as Boolean
            var streamName = ""
            if (booleanValue) {
                if (device.serialNumber == amsActivity!!.remoteUserKey) {
                    if (amsActivity!!.meetingStatus == MeetingState.Normal) {
                        amsActivity!!.setVideoState(0)
                        amsActivity!!.showStatusView(1)
                        amsActivity!!.setLocalMuted(false)
                        return
                    }
                }
                if (device.trialCode == getSignSaveRequest()?.trialCode) {
                    CloudUtil.showToast("您已被隔离")
                    // BindTerminal and RestTrial keep their state when the local user is isolated;
                    // only the toast is shown.
                    if (amsActivity!!.meetingStatus != MeetingState.BindTerminal) {
                        if (amsActivity!!.meetingStatus != MeetingState.RestTrial) {
                            amsActivity!!.setMeetingState(MeetingState.SelfIsolate)
                            updateMicStatus(2, null)
                        }
                    }
                } else {
                    var itemView =
                        findItemBySn(
                            device.serialNumber,
                            (amsActivity!!.binding as VideoDetailBinding).videoShowGroup
                        )
                    var mappedName = amsActivity!!.streamNameMap[device.serialNumber]
                    if (mappedName != null) {
                        streamName = mappedName
                    }
                    if (itemView != null) {
                        itemView.setMicState(
                            streamName,
                            amsActivity!!.rtcEngine,
                            amsActivity!!.rtcChannel,
                            true
                        )
                    }
                }
            } else {
                if (device.serialNumber == amsActivity!!.remoteUserKey) {
                    if (amsActivity!!.meetingStatus == MeetingState.Normal) {
                        amsActivity!!.setVideoState(1)
                        // With speakerState 0 the status view switches to 2 and local audio stays
                        // unmuted; otherwise local audio is muted and the view reset.
                        if (amsActivity!!.speakerState == 0) {
                            amsActivity!!.showStatusView(2)
                            return
                        }
                        amsActivity!!.setLocalMuted(true)
                        amsActivity!!.resetDefault()
                        return
                    }
                }
                // Ending isolation for the local trial code changes nothing here: no toast, no
                // state change and no tile update.
                if (device.trialCode != getSignSaveRequest()?.trialCode) {
                    var itemView =
                        findItemBySn(
                            device.serialNumber,
                            (amsActivity!!.binding as VideoDetailBinding).videoShowGroup
                        )
                    var mappedName = amsActivity!!.streamNameMap[device.serialNumber]
                    if (mappedName != null) {
                        streamName = mappedName
                    }
                    if (itemView != null) {
                        itemView.setMicState(
                            streamName,
                            amsActivity!!.rtcEngine,
                            amsActivity!!.rtcChannel,
                            false
                        )
                        return
                    }
                    return
                }
            }
        }
    }

    fun applyDeviceChange(device: GMSDeviceChange) {
        var normalizedSn: String?
        var serialNumber = device.serialNumber
        // "sixth" serial numbers are matched against their "fifth" counterparts
        normalizedSn =
            if (serialNumber == null || !serialNumber.contains("sixth"))
                device.serialNumber
            else
                device.serialNumber.replace("sixth", "fifth")
        // In the Normal state the departing device's tile is removed. In other states only the
        // source device's removal is acted on, by showing the disconnect dialog.
        if (amsActivity!!.meetingStatus == MeetingState.Normal) {
            if (normalizedSn == amsActivity!!.remoteUserKey) {
                // The remote key is cleared first so later video and isolation updates no longer
                // treat this device as the remote user.
                amsActivity!!.setRemoteUserKey("")
                amsActivity!!.showStatusView(0)
                amsActivity!!.setLocalMuted(false)

                // The serial's first "-"-separated segment plus a trailing "-" is used as a
                // prefix, so "abc-1" finds any tile containing "abc-". A null serial yields the
                // prefix "null-".
                val parts = normalizedSn?.split("-")

                var itemView =
                    findItemContaining(
                        "${parts?.get(0)}-",
                        (amsActivity!!.binding as VideoDetailBinding).videoShowGroup
                    )
                (amsActivity!!.binding as VideoDetailBinding).videoShowGroup.removeView(
                    itemView
                )
            } else {
                var itemView =
                    findItemBySn(
                        normalizedSn,
                        (amsActivity!!.binding as VideoDetailBinding).videoShowGroup
                    )
                if (itemView != null) {
                    (amsActivity!!.binding as VideoDetailBinding).videoShowGroup.removeView(itemView)
                }
            }
        } else if (normalizedSn == amsActivity!!.sourceCode) {
            showDisconnectDialog(2)
        }
    }

    /**
     * Only one rejoin dialog is kept. While it is showing, later calls do nothing and their block
     * is never attached.
     */
    fun showRejoinDialog(
        videoError: Boolean,
        settingsError: Boolean,
        context: Activity,
        block: () -> Unit
    ) {
        var existingDialog = blockDialog
        if (existingDialog == null || !existingDialog.isShowing) {
            // The dialog is built on the top tracked activity so it appears over whatever screen
            // is current, falling back to the given context.
            var topActivity: Activity? = ActivityTracker.instance.getTopActivity()
            if (topActivity == null) {
                topActivity = context
            }
            blockDialog = SweetDialog(topActivity)
            var sb = StringBuilder()
            // settingsError only affects the message when videoError is true; without a video
            // error the audio message is always used.
            if (videoError) {
                if (settingsError) {
                    sb.append("音视频设置")
                } else {
                    sb.append("本地视频")
                }
                sb.append("异常，请重新加入庭审")
            } else {
                sb.append("本地音频异常，请重新加入庭审")
            }
            var dialogForTitle = blockDialog
            if (dialogForTitle != null) {
                dialogForTitle.setTitle(sb.toString())
            }
            var dialogForClick = blockDialog
            if (dialogForClick != null) {
                dialogForClick.setButtonClickListener(View.OnClickListener({ view ->
                    onBlockDialogClick(
                        this,
                        block,
                        view
                    )
                }))
            }
            var dialogForText = blockDialog
            if (dialogForText != null) {
                dialogForText.hideBottomText()
            }
            // The dialog cannot be dismissed by back or an outside tap, so the button is the only
            // way out and triggers block.
            var dialogForCancel = blockDialog
            if (dialogForCancel != null) {
                dialogForCancel.setCancelable(false)
            }
            var dialogForShow = blockDialog
            if (dialogForShow != null) {
                dialogForShow.show()
                return
            }
            return
        }
    }

    interface MeetingEventListener {
        fun onConnected()
        fun onDisconnected()
        fun onMessageReceived(message: String?)
        fun onVolumeChanged(speakers: Array<AudioVolumeInfo?>?)
        fun onErrorCode(errorCode: Int)
        fun onUserJoined2(userId: String?)
        fun onUserJoined3(userId: String?, userName: String?)
        fun onUserLeft(userId: String?)
        fun onUserUpdated(
            userId: String?,
            updateType: String,
            mediaType: Int
        )

        fun onNetworkQuality2(delay: Int)
        fun onNetworkQuality3(
            userId: String,
            downlinkNetworkQuality: Int,
            uplinkNetworkQuality: Int
        )

        fun onProgress(progress: Int, max: Int)
        fun onStateChanged(state: Int)
    }

}
