package app.meeting.control

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import app.binding.VideoDetailBinding
import app.util2.IntentHelper
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.stats.AudioVolumeInfo
import com.exqoo.court.R
import com.talberio.model.MyNotifyEntity
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.GuaranteeActivity
import com.talberio.view.ui.activity.GuaranteePreviewActivity
import com.talberio.view.ui.activity.MeetingRecordNewActivity
import com.talberio.view.ui.activity.MeetingRecordSignActivity
import com.talberio.view.ui.activity.PreviewSendAddressActivity
import com.talberio.view.ui.activity.PreviewSendAddressNewActivity
import com.talberio.view.ui.activity.RecordListNewActivity
import com.talberio.view.ui.activity.SendAddressActivity
import com.talberio.view.ui.activity.TrialBeforeAddressActivity
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import entity.LabelPair
import entity.UserInfo
import logging.Logger
import manager.ActivityTracker
import storage.FileStorage

class AvStatusHandler {
    private lateinit var amsActivity: VideoMeetingAmsActivity
    private var blockDialog: SweetDialog? = null

    private var certificateDialog: SweetDialog? = null
    private var recordDialog: SweetDialog? = null
    private var pendingDialog: SweetDialog? = null
    private var exitDialog: SweetDialog? = null
    private var listener: MeetingEventListener? = null
    private var loadingDialog: SweetDialog? = null
    private var addressDialog: SweetDialog? = null
    /**
     * The drawable is resolved from whichever activity is current at first access. A null result,
     * when no activity is tracked, stays cached for the life of this handler.
     */
    private val primaryDrawableLazy = lazy { ActivityTracker.instance.getCurrentActivity()?.getDrawable(R.drawable.tv_his_host) }
    private val secondaryDrawableLazy = lazy { ActivityTracker.instance.getCurrentActivity()?.getDrawable(R.drawable.his_tv_person) }
    private val tertiaryDrawableLazy = lazy { ActivityTracker.instance.getCurrentActivity()?.getDrawable(R.drawable.tv_device) }

    private val primaryDrawable: Drawable?
        get() = primaryDrawableLazy.value

    private val secondaryDrawable: Drawable?
        get() = secondaryDrawableLazy.value

    private val tertiaryDrawable: Drawable?
        get() = tertiaryDrawableLazy.value

    private var addressDialogShowing = false
    private var hasPendingLeave = false
    private var recordDialogShowing = false
    private var signSaveRequest: SignSaveRequest? = null

    interface MeetingEventListener {
        fun onUserJoined3(eventFlag: String)
        fun onStateChanged(userCount: Int)
        fun onProgress(totalSequence: Int, confirmedDigit: Int)
        fun onVolumeChanged(audioVolumeInfo: Array<AudioVolumeInfo>)
        fun onConnected()
        fun onUserJoined2(userId: String)
        fun onDisconnected()
        fun onErrorCode(province: Int)
        fun onNetworkQuality3(
            userId: String,
            networkQuality: Int,
            signalIndicator: Int,
        )

        fun onMessageReceived(
            messageId: String,
            channelId: String,
        )

        fun onNetworkQuality2(networkQuality: Int)
        fun onUserLeft(eventCharacter: String)
        fun onUserUpdated(
            userId: String,
            userName: String,
            userType: Int,
        )
    }

    /**
     * Only a non-null request is cached. While CloudUtil returns null, every call asks again.
     */
    private fun getSignSaveRequest(): SignSaveRequest? {
        if (signSaveRequest == null) {
            signSaveRequest = CloudUtil.getSignSaveRequest()
        }
        return signSaveRequest
    }

    // Joins the channel if not joined yet; on a failed join the meeting's RTC resources are released.
    private fun handleJoinResult() {
        // roleIndex -1 means no join has been attempted yet, so a repeat call reuses the stored
        // result instead of joining again.
        if (amsActivity.roleIndex == -1) {
            amsActivity.roleIndex = amsActivity.rtcChannel?.joinChannel(DataStoreUtils.readValue("DeviceIdNew", ""))
        }
        Logger.info("joinPass code = ${amsActivity.roleIndex}")

        // Only code 0 counts as joined. Any other result, including a failed join, falls through
        // to the teardown below.
        if (amsActivity.roleIndex == 0) {
            FileStorage.writeLog("视频详情：Pass加入频道 joinPass code = ${amsActivity.roleIndex}")
            return
        }

        amsActivity.exitTrialGlobal()
        // The failing join code is shown in the title, e.g. 网络异常(-2).
        amsActivity.updateTitle("网络异常(${amsActivity.roleIndex}),请切换网络重试")

        // Leave the channel before destroying the channel factory and releasing the engine, so
        // that leaveChannel still runs against a live engine.
        val channel = amsActivity.rtcChannel
        channel?.leaveChannel()

        RtcChannelFactory.destroy()
        RtcChannelFactory.clear()
        RtcEngine.release(true)
        return
    }

    private fun refreshParticipantView(
        userId: String?,
        displayName: String,
        phone: String,
        affiliation: String,
        role: String,
    ) {
        val videoShowGroup = (amsActivity.binding as VideoDetailBinding).showGroup
        val videoShowView: VideoShowView? = findItemBySn(userId, videoShowGroup)
        if (videoShowView != null) {
            val userList: List<String>? = userId?.split("-")
            // 1 for this device, 2 for any other device
            val responseType = if ((userList?.get(0)) == (DataStoreUtils.readValue("DeviceIdNew", ""))) {
                1
            } else {
                2
            }
            val userInfo: UserInfo? = videoShowView.userInfo
            if (userInfo != null) {
                val labels: List<String>? = userInfo.getLabels()
                if (labels != null) {
                    // With more than one label, the view stays and only this marquee entry is
                    // removed. With one or no labels, the whole view leaves the group. A null
                    // userInfo or null labels changes nothing.
                    if (labels.size > 1) {
                        videoShowView.removeMarqueeItem(
                            responseType,
                            displayName,
                            ((if (!TextUtils.isEmpty(role)) {
                                CloudUtil.getNameByCodeOrEmpty(role)
                            } else {
                                ""
                            })
                                    + CloudUtil.getNameByCodeOrEmpty(affiliation)
                            ),
                            phone,
                        )
                    } else {
                        (amsActivity.binding as VideoDetailBinding).showGroup.removeView(videoShowView)
                    }
                }
            }
        }
    }

    private fun showDisconnectDialog(mode: Int) {
        // The dialog is attached to the foreground activity so it shows over any screen opened
        // from the meeting. It falls back to amsActivity when none is tracked.
        val currentActivity = ActivityTracker.instance.getCurrentActivity() ?: amsActivity
        SweetDialog(currentActivity).apply {
            setTitle("已断开连接")
            setTopText("终端设备已断开连接，请重新加入")
            setButtonClickListener { view ->
                onDisconnectConfirm(this, this@AvStatusHandler, mode, view)
            }
            // The dialog cannot be cancelled, so the button, which ends the meeting, is the only
            // way out.
            setCancelable(false)
            hideBottomText()
            show()
        }
    }

    companion object {
        private fun onRecordDialogClick(
            handler: AvStatusHandler,
            isLayoutMode: Boolean,
            context: Activity,
            fromWitness: Boolean,
            view: View,
        ) {
            // The field is cleared after dismiss so it no longer refers to a closed dialog. The
            // same applies to the other dialog click handlers that null their field.
            handler.recordDialog?.dismiss()
            handler.recordDialog = null
            if (isLayoutMode) {
                val tracker = ActivityTracker.instance
                // No new list is launched while one of the record screens is already current,
                // which avoids stacking duplicates.
                if (tracker.getCurrentActivity() !is RecordListNewActivity &&
                    tracker.getCurrentActivity() !is MeetingRecordNewActivity &&
                    tracker.getCurrentActivity() !is MeetingRecordSignActivity
                ) {
                    IntentHelper.startActivityWithExtras(
                        context,
                        RecordListNewActivity::class.java,
                        "fromWitness" to fromWitness,
                    )
                }
            }
        }

        /**
         * recordDialogShowing follows the dialog's show and dismiss callbacks, so it also turns
         * false when the dialog is closed without a click.
         */
        private fun onRecordDialogShow(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.recordDialogShowing = true
        }

        private fun onRecordDialogDismiss(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.recordDialogShowing = false
        }

        private fun onBlockDialogClick(handler: AvStatusHandler, action: () -> Unit, view: View) {
            handler.blockDialog?.dismiss()
            action()
        }

        private fun dismissOnClick(noRegisterDialog: SweetDialog, view: View) {
            noRegisterDialog.dismiss()
        }

        private fun onTrialDialogClick(handler: AvStatusHandler, view: View) {
            handler.loadingDialog?.dismiss()
            handler.loadingDialog = null
        }

        private fun getLazyValue(lazy: Lazy<ArrayList<LabelPair<String, String>>>): ArrayList<LabelPair<String, String>> = lazy.value

        private fun invokeBlock(action: () -> Unit, view: View) {
            action()
        }

        private fun onDialogConfirm(noRegisterDialog: SweetDialog, action: () -> Unit, view: View) {
            noRegisterDialog.dismiss()
            action()
        }

        private fun postNotify(caseNotify: MyNotifyEntity) {
            NotifySwipeManager.getInstance().showNotification(caseNotify)
        }

        private fun onExitDialogClick(handler: AvStatusHandler, action: () -> Unit, view: View) {
            handler.exitDialog?.dismiss()
            action()
        }

        private fun onExitDialogDismiss(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.hasPendingLeave = false
        }

        private fun onGuaranteeDialogClick(
            handler: AvStatusHandler,
            isLayoutMode: Boolean,
            context: Activity,
            view: View,
        ) {
            handler.certificateDialog?.dismiss()
            handler.certificateDialog = null
            val tracker = ActivityTracker.instance
            // In layout mode GuaranteeActivity is opened, otherwise GuaranteePreviewActivity. If
            // the target is already on top nothing happens. If the other one is on top, it is
            // finished first so the two never stack.
            val currentActivity = tracker.getTopActivity()
            if (isLayoutMode) {
                if (currentActivity is GuaranteeActivity) return
                if (currentActivity is GuaranteePreviewActivity) {
                    currentActivity.finish()
                }
                IntentHelper.startActivityWithExtras(
                    context,
                    GuaranteeActivity::class.java,
                    "fromVideo" to true,
                )
                return
            }
            if (currentActivity is GuaranteePreviewActivity) return
            if (currentActivity is GuaranteeActivity) {
                currentActivity.finish()
            }
            IntentHelper.startActivityWithExtras(
                context,
                GuaranteePreviewActivity::class.java,
                "fromVideo" to true,
            )
        }

        private fun onSendAddressDialogShow(handler: AvStatusHandler, dialog: DialogInterface) {
            // hasPendingLeave becomes true when the send-address dialog shows and is cleared only
            // when the exit dialog is dismissed.
            handler.hasPendingLeave = true
        }

        private fun onDisconnectConfirm(
            noRegisterDialog: SweetDialog,
            handler: AvStatusHandler,
            mode: Int,
            view: View,
        ) {
            noRegisterDialog.dismiss()
            // Order matters: the mode is set, the other screens are closed and "exitMeeting" is
            // sent before the views and resources are torn down and the activity finishes.
            handler.amsActivity.setMeetingMode(mode)
            handler.amsActivity.finishOtherActivities()
            m1.a_2.b(handler.amsActivity).d(Intent("exitMeeting"))
            // Leave only when the join succeeded (code 0). After a failed join the channel was
            // already left in handleJoinResult.
            if (handler.amsActivity.roleIndex == 0) {
                handler.amsActivity.rtcChannel?.leaveChannel()
            }
            (handler.amsActivity.binding as VideoDetailBinding).playerFrame.removeAllViews()
            (handler.amsActivity.binding as VideoDetailBinding).showGroup.removeAllViews()
            handler.amsActivity.releaseResources()
            Logger.debug("VideoAms9 - finish()")
            handler.amsActivity.finish()
        }

        private fun onPendingDialogClick(handler: AvStatusHandler, view: View) {
            handler.pendingDialog?.dismiss()
            handler.pendingDialog = null
        }

        private fun onAddressDialogClick(
            handler: AvStatusHandler,
            isSendMode: Boolean,
            context: Context,
            trialId: String?,
            trialCode: String?,
            view: View,
        ) {
            handler.addressDialog?.dismiss()
            handler.addressDialog = null
            // There are four targets, by send mode and trial mode. Only the trial targets receive
            // TrialId, only the trial preview also gets TrialCode, and only the non-trial preview
            // gets fromSign.
            if (isSendMode) {
                if (CloudUtil.isTrialMode()) {
                    IntentHelper.startActivityWithExtras(
                        context,
                        TrialBeforeAddressActivity::class.java,
                        "InMeeting" to true,
                        "TrialId" to trialId,
                    )
                } else {
                    IntentHelper.startActivityWithExtras(
                        context,
                        SendAddressActivity::class.java,
                    )
                }
            } else if (CloudUtil.isTrialMode()) {
                IntentHelper.startActivityWithExtras(
                    context,
                    PreviewSendAddressNewActivity::class.java,
                    "InMeeting" to true,
                    "TrialId" to trialId,
                    "TrialCode" to trialCode,
                )
            } else {
                IntentHelper.startActivityWithExtras(
                    context,
                    PreviewSendAddressActivity::class.java,
                    "fromSign" to true,
                )
            }
        }

        private fun onAddressDialogShow(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.addressDialogShowing = true
        }

        private fun onAddressDialogDismiss(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.addressDialogShowing = false
        }
    }
}
