package app.meeting.control

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.binding.VideoDetailBinding
import app.repository.ActivityTracker
import com.talberio.model.GMSDeviceChange
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import app.model.LabelPair
import app.model.MeetingState

/**
 * Reacts to terminal device bind and unbind events and updates the meeting screen's
 * participant list, marquee and remote audio state.
 */
class AvStatusHandler {

    private val withFoundation by lazy { LazyInfo() }

    private var signSaveRequest: SignSaveRequest? = null

    private lateinit var amsActivity: VideoMeetingAmsActivity

    private var pendingDialog: SweetDialog? = null

    private var loadingDialog: SweetDialog? = null

    private var addressDialogShowing = false


    fun onDeviceBind(device: GMSDeviceChange) {
        // A "sixth" serial number is stored under its "fifth" form
        val tempKey = if (device.serialNumber?.contains("sixth") == true) {
            device.serialNumber?.replace("sixth", "fifth")
        } else {
            device.serialNumber
        }
        // A bind whose trialCode matches the saved sign request is this terminal itself. It only
        // records the source code, confirms with a dialog and sets mic status 1. It returns before
        // any participant or stream handling.
        if (device.trialCode == getSignSaveRequest()?.trialCode) {
            amsActivity!!.sourceCode = tempKey
            val dialog = SweetDialog(amsActivity)
            dialog.setTitle("绑定成功")
            dialog.setTopText("终端设备绑定成功")
            dialog.setButtonClickListener { v: View -> dismissOnClick(dialog, v) }
            dialog.hideBottomText()
            dialog.show()
            updateMicStatus(1, null)
            return
        }



        // Devices whose roleType is in pendingUserIds compete for the single remote slot held in
        // remoteUserKey.
        if (amsActivity.pendingUserIds.contains(device.roleType)) {
            if (!TextUtils.isEmpty(amsActivity.remoteUserKey)) {
                if (amsActivity.remoteUserKey == tempKey) {
                    amsActivity.remoteUserIds.add(device.trialCode!!)
                    amsActivity.userStreamPairs.add(
                        LabelPair(
                            CloudUtil.getNameByCodeOrEmpty(device.roleType),
                            device.userName.toString()
                        )
                    )
                    (amsActivity.binding as VideoDetailBinding).marqueeView.setItems(
                        0,
                        ArrayList(amsActivity.userStreamPairs)
                    )
                } else {
                    // The stream id is the part of the key before the first "-". Muting is applied
                    // only when roleIndex is 0 and that id is non-empty and under 33 characters.
                    val streamKey = tempKey?.split("-")?.get(0)
                    if (amsActivity.roleIndex == 0 && !TextUtils.isEmpty(streamKey) && streamKey!!.length < 33) {
                        // Mute the remote stream unless the device reports audio on (1)
                        amsActivity.rtcChannel?.muteRemoteAudioStream(
                            streamKey,
                            device.audioStatus != 1
                        )
                    }

                    // Only the second "-" segment is kept as the display name. For "a-b-c" the map
                    // gets "a-b-c" → "b"; a key with no "-" maps to "". The key is non-null here
                    // because split returned a list.
                    val arr = tempKey?.split("-")
                    if (arr != null) {
                        if (arr.size > 1) {
                            amsActivity.streamNameMap[tempKey!!] = arr[1]
                        } else {
                            amsActivity.streamNameMap[tempKey!!] = ""
                        }
                    }

                    updateUserView(
                        tempKey,
                        device.trialCode,
                        device.roleType,
                        device.userName,
                        device.audioStatus,
                        device.videoStatus,
                        device.avoidStatus,
                        device.mainRole
                    )
                }
                return
            } else {
                // The first pending-role device to bind claims the slot and moves the remote state
                // to 4. Later binds with the same key are added to the marquee; any other key is
                // handled as an ordinary stream.
                amsActivity.remoteUserKey = tempKey
                amsActivity.setRemoteState(4)
                return
            }
        } else {
            val streamKey = tempKey?.split("-")?.get(0)
            if (amsActivity.roleIndex == 0 && !TextUtils.isEmpty(streamKey) && streamKey!!.length < 33) {
                // Mute the remote stream unless the device reports audio on (1)
                amsActivity.rtcChannel?.muteRemoteAudioStream(
                    streamKey,
                    device.audioStatus != 1
                )
            }

            updateUserView(
                tempKey,
                device.trialCode,
                device.roleType,
                device.userName,
                device.audioStatus,
                device.videoStatus,
                device.avoidStatus,
                device.mainRole
            )
        }

    }

    fun showNoticeDialog(context: Context, message: String){
        // At most one notice dialog is shown. While loadingDialog is set, later messages are
        // dropped, and nothing in this method clears it.
        if (loadingDialog != null) {
            return
        }

        // The tracked foreground activity is preferred over the passed context, which is used only
        // when none is tracked.
        val dialog = SweetDialog(ActivityTracker.get().currentActivity?: context)
        loadingDialog = dialog
        dialog.setTitle("系统提示")
        loadingDialog?.setTopText(message)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.hideBottomText()
        loadingDialog?.setButtonClickListener {
            this@AvStatusHandler.onTrialDialogClick(
                this@AvStatusHandler, it
            )
        }
        loadingDialog?.show()
    }

    fun onDeviceUnbind(device: GMSDeviceChange) {
        // A "sixth" serial number is stored under its "fifth" form
        val tempKey = if (device.serialNumber?.contains("sixth") == true) {
            device.serialNumber?.replace("sixth", "fifth")
        } else {
            device.serialNumber
        }
        // Unbinds change the participant list only in the Normal state. Otherwise only the local
        // terminal's own unbind has an effect, by showing the disconnect dialog.
        if (amsActivity.meetingStatus == MeetingState.Normal) {
            if (amsActivity.pendingUserIds.contains(device.roleType)) {
                // Removal looks up this exact pair, so it must be built the same way the entry was
                // added.
                val accessPoint = if (device.roleType == "802002") {
                    LabelPair("接访人", "")
                } else {
                    LabelPair(
                        CloudUtil.getNameByCodeOrEmpty(device.roleType),
                        device.userName.toString()
                    )
                }
                amsActivity.remoteUserIds.remove(device.trialCode)
                if (amsActivity.userStreamPairs.contains(accessPoint)) {
                    amsActivity.userStreamPairs.remove(accessPoint)
                }
                if (amsActivity.userStreamPairs.isEmpty() && amsActivity.remoteUserIds.isEmpty()) {
                    // Nothing left to show: fall back to a default entry labelled by room type
                    val name = if (amsActivity.roomId == "2") {
                        "接访人:"
                    } else if (amsActivity.roomId == "3") {
                        "仲裁员:"
                    } else {
                        "审判长:"
                    }
                    amsActivity.userStreamPairs.add(
                        LabelPair(
                            name,
                            amsActivity.userId.toString()
                        )
                    )
                    (amsActivity.binding as VideoDetailBinding).marqueeView.setItems(
                        0,
                        ArrayList(amsActivity.userStreamPairs)
                    )
                    // Clearing the key frees the remote slot, so the next pending-role bind claims
                    // it again.
                    amsActivity.remoteUserKey = ""
                    amsActivity.setRemoteState(0)
                    amsActivity.setLocalMuted(false)
                } else {
                    (amsActivity.binding as VideoDetailBinding).marqueeView.setItems(
                        0,
                        ArrayList(amsActivity.userStreamPairs)
                    )
                }

                // The participant view is refreshed only once no remote device holds the slot.
                if (TextUtils.isEmpty(amsActivity.remoteUserKey)) {
                    refreshParticipantView(
                        tempKey,
                        device.trialCode,
                        device.roleType,
                        device.userName,
                        device.mainRole
                    )
                }
                return
            } else {
                refreshParticipantView(
                    tempKey,
                    device.trialCode,
                    device.roleType,
                    device.userName,
                    device.mainRole
                )
            }
        } else if (device.trialCode == getSignSaveRequest()?.trialCode) {
            showDisconnectDialog(3)
        }

    }
}
