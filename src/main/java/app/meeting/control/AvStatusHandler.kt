/*
 * Keeps the meeting screen of VideoMeetingAmsActivity in step with control messages and RTC
 * callbacks. Messages about microphones, cameras, isolation and device binding become changes to
 * the activity's state fields, RTC mute and publish calls, and edits to the VideoShowView tiles in
 * showGroup. Tiles are found by sn, a "uid-streamName" key, or by a trialCode in their snList, and
 * the stream part of each sn is kept in amsActivity.streamNameMap. applyJoinTrial builds the tile
 * list from a JoinTrialEntity and refreshMeetingState rebuilds it, while the other apply and on
 * methods edit one tile each. updateMicStatus swaps the grid for a status panel when the user is
 * bound, isolated or in recess; attachActivity must run before any of this, and each dialog lives
 * in its own field with companion helpers for its clicks and show or dismiss flags.
 */
package app.meeting.control

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
import tracker.ActivityTracker
import storage.FileStorage
import com.talberio.model.CourtCloseVideoAudioEntity
import com.talberio.model.GMSMicrophone
import app.audio.AudioStreamer
import meeting.MeetingState
import com.talberio.model.GMSDeviceChange
import com.talberio.model.GMSIsolate
import com.talberio.model.GMSVideo
import com.google.gson.Gson
import com.talberio.model.JoinTrialEntity
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.gms2.AmsListener
import app.gms2.GmsManager
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.IRtcChannelEventHandler
import cn.priratra.rtc.stats.RtcStats
import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.children
import cn.priratra.rtc.IRtcEngineEventHandler
import com.talberio.utils.AMapLocationUtil
import com.talberio.view.widget.VideoShowGroup
import com.amap.api.location.AMapLocation
import location.OnLocationListener
import app.util2.disable
import cn.priratra.rtc.video.VideoEncoderConfiguration
import com.talberio.CloudApplication
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.ChatGmsEntity
import com.talberio.model.XMSBaseData

class AvStatusHandler {
    companion object {
        private fun onRecordDialogClick(
            handler: AvStatusHandler,
            isLayoutMode: Boolean,
            context: Activity,
            fromWitness: Boolean,
            view: View,
        ) {
            // The dialog is dismissed and its field nulled before any navigation, so the next
            // showSignConfirmDialog builds a fresh one. isLayoutMode is the caller's isSignRecord,
            // so a revocation notice only closes the dialog and opens nothing.
            handler.recordDialog?.dismiss()
            handler.recordDialog = null
            if (isLayoutMode) {
                // The record list opens only when none of the three record screens is current. A
                // sign request that arrives while the user is already on one of them therefore
                // does not stack a second screen.
                val tracker = ActivityTracker.instance
                if (tracker.getCurrentActivity() !is RecordListNewActivity &&
                    tracker.getCurrentActivity() !is MeetingRecordNewActivity &&
                    tracker.getCurrentActivity() !is MeetingRecordSignActivity
                ) {
                    // fromWitness carries showSignConfirmDialog's isNoteRecord flag to the record
                    // list screen.
                    IntentHelper.startActivityWithExtras(
                        context,
                        RecordListNewActivity::class.java,
                        "fromWitness" to fromWitness,
                    )
                }
            }
        }

        /**
         * recordDialogShowing mirrors whether the sign dialog is on screen. showSignConfirmDialog
         * reads it to dismiss the old dialog before it creates a new one.
         */
        private fun onRecordDialogShow(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.recordDialogShowing = true
        }

        private fun onRecordDialogDismiss(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.recordDialogShowing = false
        }

        /**
         * Rejoin button: dismisses the dialog, then runs the caller's block. blockDialog is not
         * nulled here, so showRejoinDialog tests isShowing rather than null before it builds
         * another.
         */
        private fun onBlockDialogClick(handler: AvStatusHandler, action: () -> Unit, view: View) {
            handler.blockDialog?.dismiss()
            action()
        }

        /**
         * Button of the bind-success dialog, which needs no state change beyond closing.
         */
        private fun dismissOnClick(noRegisterDialog: SweetDialog, view: View) {
            noRegisterDialog.dismiss()
        }

        /**
         * Nulling loadingDialog is what lets showNoticeDialog show the next notice, since it
         * returns early while this field is set.
         */
        private fun onTrialDialogClick(handler: AvStatusHandler, view: View) {
            handler.loadingDialog?.dismiss()
            handler.loadingDialog = null
        }

        private fun getLazyValue(lazy: Lazy<ArrayList<LabelPair<String, String>>>): ArrayList<LabelPair<String, String>> = lazy.value

        /**
         * Court-rules button: runs block without dismissing the dialog, which stays with whoever
         * holds the value returned by showCourtRulesDialog.
         */
        private fun invokeBlock(action: () -> Unit, view: View) {
            action()
        }

        private fun onDialogConfirm(noRegisterDialog: SweetDialog, action: () -> Unit, view: View) {
            noRegisterDialog.dismiss()
            action()
        }

        /**
         * Reached only through runOnUiThread in postBehaviorNotification, so the notification is
         * shown on the main thread.
         */
        private fun postNotify(caseNotify: MyNotifyEntity) {
            NotifySwipeManager.getInstance().showNotification(caseNotify)
        }

        /**
         * Identity-check button: dismisses exitDialog and runs block. The field keeps its dialog,
         * and showIdentityDialog relies on isShowing to decide whether a new request is dropped.
         */
        private fun onExitDialogClick(handler: AvStatusHandler, action: () -> Unit, view: View) {
            handler.exitDialog?.dismiss()
            action()
        }

        /**
         * Attached as the certificate dialog's dismiss listener, so hasPendingLeave returns to
         * false however that dialog closes: by button, by confirm or by being replaced.
         */
        private fun onExitDialogDismiss(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.hasPendingLeave = false
        }

        /**
         * isLayoutMode is showCertificateDialog's isFill: true opens GuaranteeActivity to fill in,
         * false opens GuaranteePreviewActivity to sign. Both are started with fromVideo set.
         */
        private fun onGuaranteeDialogClick(
            handler: AvStatusHandler,
            isLayoutMode: Boolean,
            context: Activity,
            view: View,
        ) {
            handler.certificateDialog?.dismiss()
            handler.certificateDialog = null
            // The top activity, not the current one, decides whether a guarantee screen is already
            // open.
            val tracker = ActivityTracker.instance
            val currentActivity = tracker.getTopActivity()
            if (isLayoutMode) {
                // Fill request: nothing opens if the fill screen is already on top. A preview
                // screen on top is finished first, so only one guarantee screen stays on the
                // stack.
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
            // Sign request mirrors the fill case: an open preview is kept, an open fill screen is
            // finished and replaced by the preview.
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

        /**
         * Show listener of the certificate dialog. hasPendingLeave is true only while that dialog
         * is on screen.
         */
        private fun onSendAddressDialogShow(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.hasPendingLeave = true
        }

        /**
         * Confirm button of the disconnect dialog. mode is stored as meetingMode before teardown;
         * showDisconnectDialog receives 2 from applyDeviceChange and 3 from onDeviceUnbind.
         */
        private fun onDisconnectConfirm(
            noRegisterDialog: SweetDialog,
            handler: AvStatusHandler,
            mode: Int,
            view: View,
        ) {
            noRegisterDialog.dismiss()
            handler.amsActivity.meetingMode = mode
            // Teardown order: other screens finish and the exitMeeting local broadcast goes out
            // first. Then the channel is left, both video containers are emptied, releaseResources
            // runs, and the activity finishes last.
            handler.amsActivity.finishOtherActivities()
            LocalBroadcastManager.getInstance(handler.amsActivity).sendBroadcast(Intent("exitMeeting"))
            // roleType 0 is the successful join result from handleJoinResult; only then is there a
            // channel to leave.
            if (handler.amsActivity.roleType == 0) {
                handler.amsActivity.rtcChannel?.leaveChannel()
            }
            (handler.amsActivity.binding as VideoDetailBinding).playerFrame.removeAllViews()
            (handler.amsActivity.binding as VideoDetailBinding).showGroup.removeAllViews()
            handler.amsActivity.releaseResources()
            Logger.debug("VideoAms9 - finish()")
            handler.amsActivity.finish()
        }

        /**
         * Closes the quick-chat dialog and forgets it, so the next message builds a new one.
         */
        private fun onPendingDialogClick(handler: AvStatusHandler, view: View) {
            handler.pendingDialog?.dismiss()
            handler.pendingDialog = null
        }

        /**
         * isSendMode is showAddressConfirmDialog's isRecord: true opens a fill screen, false a
         * preview screen for signing. CloudUtil.isAddressVersionV2 picks between the newer screens
         * and the older ones.
         */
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
            if (isSendMode) {
                // The newer screens get InMeeting and TrialId, and the preview also gets
                // TrialCode. The older fill screen gets no extras, and the older preview gets only
                // fromSign.
                if (CloudUtil.isAddressVersionV2()) {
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
            } else if (CloudUtil.isAddressVersionV2()) {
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

        /**
         * addressDialogShowing is true between the address dialog's show and dismiss callbacks.
         * showAddressConfirmDialog reads it to close a visible dialog before it shows a new one.
         */
        private fun onAddressDialogShow(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.addressDialogShowing = true
        }

        private fun onAddressDialogDismiss(handler: AvStatusHandler, dialog: DialogInterface) {
            handler.addressDialogShowing = false
        }
    
    }
    /**
     * Set by attachActivity. Because it is lateinit, any method below that runs first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var amsActivity: VideoMeetingAmsActivity
    /**
     * Rejoin dialog of showRejoinDialog. It is kept after dismissal, so that method checks
     * isShowing, not null.
     */
    private var blockDialog: SweetDialog? = null

    /**
     * Guarantee request dialog. Each showCertificateDialog call replaces it, and its button or
     * confirm listener nulls it.
     */
    private var certificateDialog: SweetDialog? = null
    /**
     * Sign or revocation dialog of showSignConfirmDialog. Its button or confirm listener nulls it.
     */
    private var recordDialog: SweetDialog? = null
    /**
     * Quick-chat dialog. While it is showing, new messages only replace its text.
     */
    private var pendingDialog: SweetDialog? = null
    /**
     * Identity-check dialog of showIdentityDialog. A second request is dropped while this one is
     * showing.
     */
    private var exitDialog: SweetDialog? = null
    /**
     * Receiver of the forwarded RTC and engine events. The handlers read this field at every
     * event, so setListener may run after they are created, and a null value drops the events.
     */
    private var listener: MeetingEventListener? = null
    /**
     * Notice dialog of showNoticeDialog. It is non-null while a notice is pending and is cleared
     * only by its button.
     */
    private var loadingDialog: SweetDialog? = null
    /**
     * Address confirmation dialog of showAddressConfirmDialog. Its button and confirm listener
     * null it.
     */
    private var addressDialog: SweetDialog? = null
    /**
     * Icons for updateMicStatus's bound, isolated and recess panels. Each is loaded from the
     * activity that is current at first use and then cached by lazy; a null result is cached as
     * well when no activity is current at that moment.
     */
    private val primaryDrawableLazy = lazy { ActivityTracker.instance.getCurrentActivity()?.getDrawable(R.drawable.tv_his_host) }
    private val secondaryDrawableLazy = lazy { ActivityTracker.instance.getCurrentActivity()?.getDrawable(R.drawable.his_tv_person) }
    private val tertiaryDrawableLazy = lazy { ActivityTracker.instance.getCurrentActivity()?.getDrawable(R.drawable.tv_device) }

    /**
     * Read each time a panel is drawn; only the first read touches the activity.
     */
    private val primaryDrawable: Drawable?
        get() = primaryDrawableLazy.value

    private val secondaryDrawable: Drawable?
        get() = secondaryDrawableLazy.value

    private val tertiaryDrawable: Drawable?
        get() = tertiaryDrawableLazy.value

    /**
     * Lets showAddressConfirmDialog tell whether the stored address dialog is still on screen.
     */
    private var addressDialogShowing = false
    /**
     * Despite its name, this is true only while the certificate dialog is on screen: its show
     * listener sets it and its dismiss listener clears it.
     */
    private var hasPendingLeave = false
    /**
     * True between the sign dialog's show and dismiss callbacks.
     */
    private var recordDialogShowing = false
    /**
     * Cached sign-save request. Its trialCode is how incoming messages about the local user are
     * recognised.
     */
    private var signSaveRequest: SignSaveRequest? = null

    /**
     * Events forwarded by createRtcEventHandler and createEventHandler. The parameter names do not
     * always describe what arrives: onErrorCode gets the local video state and onStateChanged the
     * local audio state. onUserUpdated gets a uid, stream name and subscribe state, and
     * onMessageReceived a uid and stream id from the first remote video frame.
     */
    interface MeetingEventListener {
        fun onUserJoined3(eventFlag: String?)
        fun onStateChanged(userCount: Int)
        fun onLocalNetworkQuality(txQuality: Int, rxQuality: Int)
        fun onVolumeChanged(audioVolumeInfo: Array<AudioVolumeInfo>?)
        fun onConnected()
        fun onUserJoined2(userId: String?)
        fun onDisconnected()
        fun onErrorCode(province: Int)
        fun onNetworkQuality3(
            userId: String?,
            networkQuality: Int,
            signalIndicator: Int,
        )

        fun onMessageReceived(
            messageId: String?,
            channelId: String?,
        )

        fun onAudioRouteChanged(routing: Int)
        fun onUserLeft(eventCharacter: String?)
        fun onUserUpdated(
            userId: String?,
            userName: String?,
            userType: Int,
        )
    }

    /**
     * Loads the request from CloudUtil when first needed and keeps the first non-null result. A
     * null result is not cached, so the next call tries again.
     */
    private fun getSignSaveRequest(): SignSaveRequest? {
        if (signSaveRequest == null) {
            signSaveRequest = CloudUtil.getSignSaveRequest()
        }
        return signSaveRequest
    }

    // Joins the channel if not joined yet; on a failed join the meeting's RTC resources are released.
    private fun handleJoinResult() {
        // roleType -1 marks "not joined yet". The join result, keyed by the stored DeviceIdNew,
        // replaces it; any other starting value, including null, skips the join and goes on to the
        // result check.
        if (amsActivity.roleType == -1) {
            amsActivity.roleType = amsActivity.getRtcChannel()?.joinChannel(DataStoreUtils.readValue("DeviceIdNew", ""))
        }
        // Only a result of 0 keeps the meeting. Any other code exits the trial and is shown in the
        // title; a code of 5, for example, gives a title containing "(5)".
        Logger.info("joinPass code = ${amsActivity.roleType}")

        if (amsActivity.roleType == 0) {
            FileStorage.writeLog("视频详情：Pass加入频道 joinPass code = ${amsActivity.roleType}")
            return
        }

        // The trial is exited and the title set before the RTC objects are torn down.
        amsActivity.exitTrialGlobal()
        amsActivity.updateTitle("网络异常(${amsActivity.roleType}),请切换网络重试")

        // The channel is left while the engine still exists; then the channel factory is destroyed
        // and cleared, and the engine is released last.
        val channel = amsActivity.rtcChannel
        channel?.leaveChannel()

        RtcChannelFactory.destroy()
        RtcChannelFactory.clear()
        RtcEngine.release(true)
        return
    }

    /**
     * Takes one participant out of a tile after an unbind. onDeviceUnbind passes tempKey,
     * trialCode, roleType, userName and mainRole into userId, displayName, phone, affiliation and
     * role. A tile with two or more labels loses only that marquee item; a tile with one or no
     * label is removed whole; a tile whose userInfo or labels are null is left alone.
     */
    private fun refreshParticipantView(
        userId: String?,
        displayName: String?,
        phone: String?,
        affiliation: String?,
        role: String?,
    ) {
        val videoShowGroup = (amsActivity.binding as VideoDetailBinding).showGroup
        val videoShowView: VideoShowView? = findItemBySn(userId, videoShowGroup)
        if (videoShowView != null) {
            // For userId "abc-cam1" the first part, "abc", is compared with the stored
            // DeviceIdNew.
            val userList: List<String>? = userId?.split("-")
            // 1 for this device, 2 for any other device
            val responseType = if ((userList?.get(0)) == (DataStoreUtils.readValue("DeviceIdNew", ""))) {
                1
            } else {
                2
            }
            val userInfo: UserInfo? = videoShowView.userInfo
            if (userInfo != null) {
                val labels: List<LabelPair<String, String>>? = userInfo.getLabels()
                if (labels != null) {
                    if (labels.size > 1) {
                        // The label text is the mainRole name, or nothing when mainRole is empty,
                        // followed by the roleType name.
                        videoShowView.removeMarqueeItem(
                            responseType,
                            displayName,
                            ((if (!TextUtils.isEmpty(role)) {
                                CloudUtil.getNameByCodeOrEmpty(role)
                            } else {
                                ""
                            })
                                    + CloudUtil.getNameByCodeOrEmpty(phone)
                            ),
                            affiliation,
                        )
                    } else {
                        (amsActivity.binding as VideoDetailBinding).showGroup.removeView(videoShowView)
                    }
                }
            }
        }
    }

    /**
     * Shown when the bound terminal disconnects or unbinds. It cannot be cancelled, and its only
     * button runs onDisconnectConfirm, so closing it always ends with leaving the meeting.
     */
    private fun showDisconnectDialog(mode: Int) {
        // Built on the current activity when one is known, so it appears over any screen opened on
        // top of the meeting.
        val currentActivity = ActivityTracker.instance.getCurrentActivity() ?: amsActivity
        SweetDialog(currentActivity).apply {
            setTitle("已断开连接")
            setTopText("终端设备已断开连接，请重新加入")
            setButtonClickListener { view ->
                onDisconnectConfirm(this, this@AvStatusHandler, mode, view)
            }
            setCancelable(false)
            hideBottomText()
            show()
        }
    }



    /**
     * 法庭通知用户静音/视频变更，修改状态后在 UI 显示
     */
    fun applyAvStatus(avEntity: CourtCloseVideoAudioEntity) {
        // controlType "1" is the microphone and "2" the camera; any other value is ignored.
        // isClosed true gives state 0, while false or null gives 1.
        val sn = avEntity.sn
        // An sn equal to remoteUserKey is the main remote user shown in the judge view, not a tile
        // in showGroup.
        if (sn == amsActivity.remoteUserKey) {
            if (avEntity.controlType == "1") {
                amsActivity.micState = if (avEntity.isClosed == true) 0 else 1
                amsActivity.updateVoiceIcon()
                // With isSelfJudge the local microphone opens only when audioState and micState
                // are both 1; audioState 1 with micState 0, for example, mutes it and shows the
                // closed toast. In this class isConnected and audioEnabled are set true together
                // with the closed-mic icon.
                if (amsActivity.isSelfJudge) {
                    if (amsActivity.audioState == 1 && amsActivity.micState == 1) {
                        amsActivity.isConnected = false
                        (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                        amsActivity.audioEnabled = false
                        amsActivity.rtcEngine?.muteLocalAudioStream(false)
                    } else {
                        amsActivity.isConnected = true
                        (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
                        amsActivity.audioEnabled = true
                        amsActivity.rtcEngine?.muteLocalAudioStream(true)
                        CloudUtil.showToast("您的麦克风已被关闭")
                    }
                }
            } else if (avEntity.controlType == "2") {
                amsActivity.isCameraOn = avEntity.isClosed != true
                amsActivity.cameraState = if (avEntity.isClosed == true) 0 else 1
                amsActivity.showStatusView(2)
            }
        } else {
            // Any other sn is looked up as a tile. An unknown sn changes nothing.
            val itemView = findItemBySn(sn, (amsActivity.binding as VideoDetailBinding).showGroup)
            if (itemView != null) {
                val userInfo = itemView.userInfo
                if (avEntity.controlType == "1") {
                    userInfo?.setMicState(if (avEntity.isClosed == true) 0 else 1)
                    itemView.showMuteIcon()
                    // The tile whose userId equals getRoomId2() is the local one. Its microphone
                    // follows the same both-must-be-1 rule, here using the tile's audioStatus and
                    // the new micState.
                    if (userInfo?.userId == amsActivity.getRoomId2()) {
                        if (userInfo?.audioStatus == 1 && userInfo?.getMicState() == 1) {
                            amsActivity.isConnected = false
                            (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                            amsActivity.audioEnabled = false
                            amsActivity.rtcEngine?.muteLocalAudioStream(false)
                        } else {
                            amsActivity.isConnected = true
                            (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
                            amsActivity.audioEnabled = true
                            amsActivity.rtcEngine?.muteLocalAudioStream(true)
                            CloudUtil.showToast("您的麦克风已被关闭")
                        }
                    }
                } else if (avEntity.controlType == "2") {
                    userInfo?.setCameraState(if (avEntity.isClosed == true) 0 else 1)
                    // The stream name recorded for this sn lets the tile rebind its video. It is
                    // null when no name was ever recorded.
                    val streamName = amsActivity.streamNameMap[sn] as String?
                    itemView.refreshStatus(streamName, amsActivity.rtcEngine, amsActivity.rtcChannel)
                }
            }
        }
    }



    /**
     * Applies a microphone open or close message; isClosed null is ignored. Each branch checks, in
     * order, the main remote user in a Normal meeting, then the local user by trialCode, then any
     * other user. Every RTC mute call needs roleType 0 and a uid part that is non-empty and
     * shorter than 33 characters. An exception from that call leaves the meeting.
     */
    fun onMicrophoneChanged(device: GMSMicrophone) {
        val microphoneClosed = device.isClosed
        if (microphoneClosed == null) {
            return
        }
        // Open branch; the close branch after it mirrors this branch step by step.
        if (!microphoneClosed) {
            if (TextUtils.equals(device.sn, amsActivity.remoteUserKey) &&
                amsActivity.meetingState == MeetingState.Normal
            ) {
                // The local mic flags change only when the main remote user is also this device,
                // that is, its sn equals getRoomId2().
                if (amsActivity.isSelfJudge &&
                    TextUtils.equals(amsActivity.getRoomId2(), device.sn)
                ) {
                    amsActivity.audioEnabled = false
                    amsActivity.isConnected = false
                    AudioStreamer.audioEnabled = false
                    (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                    CloudUtil.showToast("您的麦克风已被开启")
                }
                amsActivity.audioState = 1
                // The remote user id is the part of the key before the first "-"
                val voicePassId = amsActivity.remoteUserKey?.split("-")?.get(0)
                // Every exit from the main-remote path returns, so the volume icon update at the
                // end of this branch is skipped for that user.
                if (amsActivity.roleType != 0 || TextUtils.isEmpty(voicePassId) || (voicePassId?.length ?: 0) >= 33) {
                    return
                }
                try {
                    amsActivity.rtcChannel?.muteRemoteAudioStream(voicePassId, false)

                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    FileStorage.writeLog("视频详情：channelDoSelfMicrophone 3 Exception:${e.message}")
                    amsActivity.leaveMeeting(true, true)
                    return
                }
            }
            // The local user is matched by trialCode against the cached sign request. Unlike the
            // remote paths, the local stream itself is unmuted and both mic icons change.
            if (TextUtils.equals(device.trialCode, getSignSaveRequest()?.trialCode)) {

                amsActivity.audioEnabled = false
                amsActivity.isConnected = false
                AudioStreamer.audioEnabled = false
                amsActivity.rtcEngine?.muteLocalAudioStream(false)

                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(R.drawable.icon_mic_open)
                CloudUtil.showToast("您的麦克风已被开启")

            } else {

                // Any other user has its incoming audio unmuted by the uid before the first "-",
                // for example "abc" from "abc-cam1".
                val voicePassId = device.sn?.split("-")?.get(0)
                if (amsActivity.roleType == 0 && !TextUtils.isEmpty(voicePassId) && (voicePassId?.length ?: 0) < 33) {
                    try {
                        amsActivity.rtcChannel?.muteRemoteAudioStream(voicePassId, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FileStorage.writeLog("视频详情：channelDoSelfMicrophone 4 Exception:${e.message}")
                        // As on the other failure paths the meeting is left, and the volume icon
                        // below is still updated.
                        amsActivity.leaveMeeting(true, true)
                    }
                }
            }
            // Volume icon 1 marks an open microphone; the close branch below uses -1.
            findItemBySn(device.sn, (amsActivity.binding as VideoDetailBinding).showGroup)?.updateVolumeIcon(1)
            return
        }
        // Close branch for the main remote user. It also sets the nextIv icon to the muted voice
        // icon.
        if (TextUtils.equals(device.sn, amsActivity.remoteUserKey) &&
            amsActivity.meetingState == MeetingState.Normal
        ) {
            if (amsActivity.isSelfJudge &&
                TextUtils.equals(amsActivity.getRoomId2(), device.sn)
            ) {
                amsActivity.audioEnabled = true
                amsActivity.isConnected = true
                AudioStreamer.audioEnabled = true
                amsActivity.isAudioMuted = true
                CloudUtil.showToast("您的麦克风已被关闭")
                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
            }
            // With audioState 0, applyAvStatus keeps the local mic closed until a later message
            // sets it back to 1.
            amsActivity.audioState = 0
            (amsActivity.binding as VideoDetailBinding).nextIv.setImageResource(R.drawable.ico_voice_mute)
            val voicePassId = amsActivity.remoteUserKey?.split("-")?.get(0)
            if (amsActivity.roleType != 0 || TextUtils.isEmpty(voicePassId) || (voicePassId?.length ?: 0) >= 33) {
                return
            }
            try {
                amsActivity.rtcChannel?.muteRemoteAudioStream(voicePassId, true)

                return
            } catch (e: Exception) {
                e.printStackTrace()
                FileStorage.writeLog("视频详情：channelDoSelfMicrophone 1 Exception:${e.message}")
                amsActivity.leaveMeeting(true, true)
                return
            }
        }
        // Closing the local user's own mic also sets isAudioMuted and mutes the local stream.
        if (TextUtils.equals(device.trialCode, getSignSaveRequest()?.trialCode)) {

            amsActivity.audioEnabled = true
            amsActivity.isConnected = true
            AudioStreamer.audioEnabled = true
            amsActivity.isAudioMuted = true
            amsActivity.rtcEngine?.muteLocalAudioStream(true)
            CloudUtil.showToast("您的麦克风已被关闭")

            (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
            (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(R.drawable.icon_mic_close)

        } else {
            val voicePassId = device.sn?.split("-")?.get(0)
            // When no RTC call may be made, the tile icon is still set to -1 before returning, the
            // same result as the path after the try.
            if (amsActivity.roleType != 0 || TextUtils.isEmpty(voicePassId) || (voicePassId?.length ?: 0) >= 33) {
                findItemBySn(device.sn, (amsActivity.binding as VideoDetailBinding).showGroup)?.updateVolumeIcon(-1)
                return
            }
            try {
                amsActivity.rtcChannel?.muteRemoteAudioStream(voicePassId, true)
            } catch (e: Exception) {
                e.printStackTrace()
                FileStorage.writeLog("视频详情：channelDoSelfMicrophone 2 Exception:${e.message}")
                amsActivity.leaveMeeting(true, true)
            }
        }
        findItemBySn(device.sn, (amsActivity.binding as VideoDetailBinding).showGroup)?.updateVolumeIcon(-1)
    }


    private val gsonL by lazy {
        Gson()
    }

    /**
     * Applies a camera open or close message. For the main remote user in a Normal meeting only
     * speakerState and the judge view change, and the view is left alone while videoState is 0,
     * which applyIsolate sets during isolation. Outside Normal that user falls through to the
     * later cases. The local user is matched by trialCode and gets capture and its stream toggled,
     * and the tile for the sn, if any, is then updated.
     */
    fun applyVideoState(device: GMSVideo) {
        var enabled = device.isClosed
        if (enabled != null) {
            // isClosed true closes the camera, false opens it, and null is ignored.
            var booleanValue = enabled as Boolean
            var streamName = ""
            if (booleanValue) {
                // The remote user's video shows only when speakerState and videoState are both 1,
                // and handleActivityResult applies the same pair.
                if (device.sn == amsActivity!!.remoteUserKey) {
                    if (amsActivity!!.meetingStatus == MeetingState.Normal) {
                        amsActivity!!.speakerState = 0
                        if (amsActivity!!.videoState == 0) {
                            return
                        }
                        amsActivity!!.isVideoShown = false
                        amsActivity!!.showStatusView(2)
                        return
                    }
                }
                // The local camera is both stopped (enableLocalVideo false) and its stream muted,
                // and a toast is shown.
                if (device.trialCode == getSignSaveRequest()?.trialCode) {
                    amsActivity!!.isVideoClosed = true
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
                        device.sn,
                        (amsActivity!!.binding as VideoDetailBinding).showGroup
                    )
                // An sn with no recorded stream name passes an empty string.
                var mappedName = amsActivity!!.streamNameMap[device.sn]
                if (mappedName != null) {
                    streamName = mappedName
                }
                if (itemView != null) {
                    // The last argument tells the tile whether the camera is closed: true here,
                    // false in the open branch.
                    itemView.setCameraState(
                        streamName,
                        amsActivity!!.rtcEngine,
                        amsActivity!!.rtcChannel,
                        true
                    )
                }
            } else {
                // Opening shows the judge view through refreshRemoteStatus, unless isolation
                // (videoState 0) keeps it hidden.
                if (device.sn == amsActivity!!.remoteUserKey) {
                    if (amsActivity!!.meetingStatus == MeetingState.Normal) {
                        amsActivity!!.speakerState = 1
                        if (amsActivity!!.videoState == 0) {
                            return
                        }
                        amsActivity!!.isVideoShown = true
                        amsActivity!!.refreshRemoteStatus(false)
                        return
                    }
                }
                if (device.trialCode == getSignSaveRequest()?.trialCode) {
                    amsActivity!!.isVideoClosed = false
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
                    device.sn,
                    (amsActivity!!.binding as VideoDetailBinding).showGroup
                )
                var mappedName = amsActivity!!.streamNameMap[device.sn]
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
     * Applies an isolation message (isAvoid). For the main remote user in a Normal meeting it sets
     * videoState, which together with speakerState decides whether the judge view shows. For the
     * local user, matched by trialCode, isolation switches the screen to the isolation panel.
     * Other users get their tile's setMicState with true or false; the local user's own
     * un-isolation changes nothing here.
     */
    fun applyIsolate(device: GMSIsolate) {
        var isAvoid = device.isAvoid
        if (isAvoid != null) {
            var booleanValue = isAvoid as Boolean
            var streamName = ""
            if (booleanValue) {
                // Isolation of the main remote user: videoState 0, status view 1, and the judge
                // view is hidden.
                if (device.sn == amsActivity!!.remoteUserKey) {
                    if (amsActivity!!.meetingStatus == MeetingState.Normal) {
                        amsActivity!!.videoState = 0
                        amsActivity!!.showStatusView(1)
                        amsActivity!!.isVideoShown = false
                        return
                    }
                }
                // The local user only gets a toast when the meeting is bound to a terminal or in
                // recess; the isolation panel does not replace those.
                if (device.trialCode == getSignSaveRequest()?.trialCode) {
                    CloudUtil.showToast("您已被隔离")
                    // Here meetingState is set to SelfIsolate before updateMicStatus(2) draws the
                    // panel, because that case does not set the state itself.
                    if (amsActivity!!.meetingStatus != MeetingState.BindTerminal) {
                        if (amsActivity!!.meetingStatus != MeetingState.RestTrial) {
                            amsActivity!!.meetingState = MeetingState.SelfIsolate
                            updateMicStatus(2, null)
                        }
                    }
                } else {
                    // Any other user is isolated on their tile, found by sn.
                    var itemView =
                        findItemBySn(
                            device.sn,
                            (amsActivity!!.binding as VideoDetailBinding).showGroup
                        )
                    var mappedName = amsActivity!!.streamNameMap[device.sn]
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
                // Lifting isolation shows status view 2 when the camera is off (speakerState 0);
                // otherwise the judge view is refreshed.
                if (device.sn == amsActivity!!.remoteUserKey) {
                    if (amsActivity!!.meetingStatus == MeetingState.Normal) {
                        amsActivity!!.videoState = 1
                        if (amsActivity!!.speakerState == 0) {
                            amsActivity!!.showStatusView(2)
                            return
                        }
                        amsActivity!!.isVideoShown = true
                        amsActivity!!.refreshRemoteStatus(false)
                        return
                    }
                }
                // Only non-local users are handled when isolation ends.
                if (device.trialCode != getSignSaveRequest()?.trialCode) {
                    var itemView =
                        findItemBySn(
                            device.sn,
                            (amsActivity!!.binding as VideoDetailBinding).showGroup
                        )
                    var mappedName = amsActivity!!.streamNameMap[device.sn]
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

    /**
     * Handles a device leaving, with its sn normalised first, so "abc-sixth" is compared as
     * "abc-fifth". In a Normal meeting the main remote user's departure clears remoteUserKey and
     * the judge view; any other sn removes its exact tile. Outside Normal only the bound terminal
     * (sessionKey) matters, and it brings up the disconnect dialog.
     */
    fun applyDeviceChange(device: GMSDeviceChange) {
        var normalizedSn: String?
        var serialNumber = device.sn
        // "sixth" serial numbers are matched against their "fifth" counterparts
        normalizedSn =
            if (serialNumber == null || !serialNumber.contains("sixth"))
                device.sn
            else
                device.sn.replace("sixth", "fifth")
        // Outside Normal the grid is replaced by a status panel, so there are no tiles to remove.
        if (amsActivity!!.meetingStatus == MeetingState.Normal) {
            if (normalizedSn == amsActivity!!.remoteUserKey) {
                amsActivity!!.remoteUserKey = ""
                amsActivity!!.showStatusView(0)
                amsActivity!!.isVideoShown = false

                // The uid prefix plus "-" finds a tile of the same device. For "abc-fifth" the
                // tile "abc-cam2" matches, and the trailing "-" keeps "ab" from matching "abc-x".
                val parts = normalizedSn?.split("-")

                var itemView =
                    findItemContaining(
                        "${parts?.get(0)}-",
                        (amsActivity!!.binding as VideoDetailBinding).showGroup
                    )
                (amsActivity!!.binding as VideoDetailBinding).showGroup.removeView(
                    itemView
                )
            } else {
                var itemView =
                    findItemBySn(
                        normalizedSn,
                        (amsActivity!!.binding as VideoDetailBinding).showGroup
                    )
                if (itemView != null) {
                    (amsActivity!!.binding as VideoDetailBinding).showGroup.removeView(itemView)
                }
            }
        } else if (normalizedSn == amsActivity!!.sessionKey) {
            // Mode 2 is stored as meetingMode by onDisconnectConfirm.
            showDisconnectDialog(2)
        }
    }

    /**
     * Asks the user to rejoin after a local device error, with a dialog that cannot be cancelled.
     * While one is showing, further calls do nothing. Its button dismisses it and runs block.
     */
    fun showRejoinDialog(
        videoError: Boolean,
        settingsError: Boolean,
        context: Activity,
        block: () -> Unit
    ) {
        var existingDialog = blockDialog
        // A dismissed dialog, or none at all, lets a new one be built; blockDialog is never
        // nulled.
        if (existingDialog == null || !existingDialog.isShowing) {
            // The top activity is preferred, and the caller's activity is used when none is
            // tracked.
            var topActivity: Activity? = ActivityTracker.instance.getTopActivity()
            if (topActivity == null) {
                topActivity = context
            }
            blockDialog = SweetDialog(topActivity)
            var sb = StringBuilder()
            // Title: video and settings error gives the audio/video settings wording, video only
            // gives local video, and no video error gives local audio. Each is followed by the
            // request to rejoin.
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
                // The click goes through onBlockDialogClick, which dismisses blockDialog before
                // running block.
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



    private val withFoundation by lazy { LazyInfo() }

    /**
     * Handles a device binding, with its sn normalised as elsewhere. The local user's own binding
     * stores the key, confirms with a dialog and switches to the bound panel. A role from
     * pendingUserIds is handled as the main remote user; any other role gets its incoming audio
     * set from audioStatus and a tile through updateUserView.
     */
    fun onDeviceBind(device: GMSDeviceChange) {
        // A "sixth" serial number is stored under its "fifth" form
        val tempKey = if (device.sn?.contains("sixth") == true) {
            device.sn?.replace("sixth", "fifth")
        } else {
            device.sn
        }
        // The local user is recognised by trialCode, not sn.
        if (device.trialCode == getSignSaveRequest()?.trialCode) {
            // sessionKey is what applyDeviceChange compares against when the bound terminal later
            // goes away.
            amsActivity!!.sessionKey = tempKey
            val dialog = SweetDialog(amsActivity)
            dialog.setTitle("绑定成功")
            dialog.setTopText("终端设备绑定成功")
            dialog.setButtonClickListener { v: View -> dismissOnClick(dialog, v) }
            dialog.hideBottomText()
            dialog.show()
            // updateMicStatus(1) draws the bound panel and sets meetingState to BindTerminal.
            updateMicStatus(1, null)
            return
        }



        // With no main remote user yet, this device becomes it. If it is the same device as the
        // current one, the person joins its marquee; a different device gets a normal tile.
        if (amsActivity.pendingUserIds.contains(device.roleType)) {
            if (!TextUtils.isEmpty(amsActivity.remoteUserKey)) {
                if (amsActivity.remoteUserKey == tempKey) {
                    // trialCode!! throws when the message carries none.
                    amsActivity.remoteUserIds.add(device.trialCode!!)
                    // The marquee receives a copy, so it does not share the activity's list.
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
                    // The incoming audio is muted unless audioStatus is exactly 1, so a null
                    // status also mutes.
                    val streamKey = tempKey?.split("-")?.get(0)
                    if (amsActivity.roleType == 0 && !TextUtils.isEmpty(streamKey) && streamKey!!.length < 33) {
                        // Mute the remote stream unless the device reports audio on (1)
                        amsActivity.rtcChannel?.muteRemoteAudioStream(
                            streamKey,
                            device.audioStatus != 1
                        )
                    }

                    // "abc-cam1" stores "cam1" under "abc-cam1"; an sn with no "-", such as "abc",
                    // stores "".
                    val arr = tempKey?.split("-")
                    if (arr != null) {
                        if (arr.size > 1) {
                            amsActivity.streamNameMap[tempKey!!] = arr[1]
                        } else {
                            amsActivity.streamNameMap[tempKey!!] = ""
                        }
                    }

                    // Arguments map to updateUserView's sn, userId, typeCode, code, typeValue,
                    // judgeValue, role and judgeCode.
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
                // The first pending-role device becomes the main remote user and the judge view
                // switches to status view 4.
                amsActivity.remoteUserKey = tempKey
                amsActivity.showStatusView(4)
                return
            }
        } else {
            // Non-pending roles get the same audio rule; updateUserView then decides whether to
            // add, merge or move a tile.
            val streamKey = tempKey?.split("-")?.get(0)
            if (amsActivity.roleType == 0 && !TextUtils.isEmpty(streamKey) && streamKey!!.length < 33) {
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

    /**
     * Shows one system notice at a time. While loadingDialog is set, new messages are dropped
     * rather than queued.
     */
    fun showNoticeDialog(context: Context, message: String){
        if (loadingDialog != null) {
            return
        }

        // The current activity is preferred, and the given context is used when none is tracked.
        val dialog = SweetDialog(ActivityTracker.get().currentActivity?: context)
        loadingDialog = dialog
        dialog.setTitle("系统提示")
        loadingDialog?.setTopText(message)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.hideBottomText()
        loadingDialog?.setButtonClickListener {
            onTrialDialogClick(
                this@AvStatusHandler, it
            )
        }
        loadingDialog?.show()
    }

    /**
     * Handles a device unbinding. In a Normal meeting a pendingUserIds role leaves the judge
     * marquee and remoteUserIds, and a placeholder judge label returns when both lists become
     * empty. The participant leaves their tile only when remoteUserKey is then empty; other roles
     * always do. Outside Normal the local user's own unbind shows the disconnect dialog with mode
     * 3.
     */
    fun onDeviceUnbind(device: GMSDeviceChange) {
        // A "sixth" serial number is stored under its "fifth" form
        val tempKey = if (device.sn?.contains("sixth") == true) {
            device.sn?.replace("sixth", "fifth")
        } else {
            device.sn
        }
        if (amsActivity.meetingStatus == MeetingState.Normal) {
            if (amsActivity.pendingUserIds.contains(device.roleType)) {
                // Removal goes by LabelPair equality. Role "802002" is looked up under a fixed
                // label with an empty name, and other roles under their role name and userName.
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
                // With no judge left, the placeholder label uses the room-type prefix and
                // judgeName, and the judge view is reset to status view 0.
                if (amsActivity.userStreamPairs.isEmpty() && amsActivity.remoteUserIds.isEmpty()) {
                    // Nothing left to show: fall back to a default entry labelled by room type
                    val name = if (amsActivity.getRoomId() == "2") {
                        "接访人:"
                    } else if (amsActivity.getRoomId() == "3") {
                        "仲裁员:"
                    } else {
                        "审判长:"
                    }
                    amsActivity.userStreamPairs.add(
                        LabelPair(
                            name,
                            amsActivity.judgeName.toString()
                        )
                    )
                    (amsActivity.binding as VideoDetailBinding).marqueeView.setItems(
                        0,
                        ArrayList(amsActivity.userStreamPairs)
                    )
                    amsActivity.remoteUserKey = ""
                    amsActivity.showStatusView(0)
                    amsActivity.isVideoShown = false
                } else {
                    (amsActivity.binding as VideoDetailBinding).marqueeView.setItems(
                        0,
                        ArrayList(amsActivity.userStreamPairs)
                    )
                }

                // Once the judge view is empty, the person's marquee item or tile in the grid is
                // also removed.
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
            // Mode 3 is stored as meetingMode by onDisconnectConfirm.
            showDisconnectDialog(3)
        }

    }



    private val userListLazy = lazy { ArrayList<UserInfo>() }

    private val deviceLazy = lazy { ArrayList<String>() }

    /**
     * 根据庭审信息计算会议状态，更新人员列表并按需重建视频窗口。
     */
    fun refreshMeetingState(entity: JoinTrialEntity) {
        // Collects judge labels. Only whether it is empty matters below, where it decides whether
        // to look for a fallback judge.
        val judgeNameList by lazy { ArrayList<LabelPair<String, String>>() }
        // 更新法庭状态
        var switchTrialeStatus = MeetingState.Normal
        // An unknown or null trialStatus stays Normal. "800403" maps to RestTrial, and "800404" to
        // "800406" map to Destroyed.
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
            // The local user's entry, found by trialCode, decides between BindTerminal and
            // SelfIsolate.
            val judgeInfo = entity.list?.firstOrNull { it.trialCode == getSignSaveRequest()?.trialCode }
            if (judgeInfo != null) {
                // audioEnabled is true when audioStatus is 0, which matches its closed-mic meaning
                // elsewhere in this class.
                amsActivity.isVideoClosed = judgeInfo.videoStatus != 1
                amsActivity.audioEnabled = judgeInfo.audioStatus == 0
                // deviceType 2 gives BindTerminal and stores that entry's sn as sessionKey; this
                // check wins over isolation.
                if (judgeInfo.deviceType == 2) {
                    checkStatus = MeetingState.BindTerminal
                    amsActivity.sessionKey = judgeInfo.sn
                } else {
                    // 800403 状态不扭转到隔离状态
                    if (judgeInfo.avoidStatus == 0 && "800403" != entity.trialStatus) { // 隔离
                        checkStatus = MeetingState.SelfIsolate
                    }
                }
            }
        }
        // 状态改变：销毁时退出庭审，否则重新实例化界面
        if (checkStatus != amsActivity.meetingStatus) {
            // Any change of state is handled as a whole. Destroyed exits with meetingMode 0; any
            // other state passes the entity to applyTrialEntity to rebuild the screen, and no
            // incremental update follows.
            if (checkStatus == MeetingState.Destroyed) {
                FileStorage.writeLog("视频详情：checkStatus = MeetingStatus.Destroyed,退出庭审")
                Logger.log("视频详情：checkStatus = MeetingStatus.Destroyed,退出庭审")
                amsActivity.meetingMode = 0
                amsActivity.sendExitTrial()
            } else {
                FileStorage.writeLog("视频详情：checkStatus = $checkStatus, 重新实例化整个界面")
                Logger.log("视频详情：checkStatus = $checkStatus, 重新实例化整个界面")
                amsActivity.applyTrialEntity(entity, false)
            }
            return
        }
        // Only a meeting that stays Normal is updated tile by tile. An unchanged BindTerminal,
        // SelfIsolate or RestTrial returns without work.
        if (checkStatus == MeetingState.Normal) {
            val userList = ArrayList<UserInfo>()
            // 更新法官状态
            var sourceCode = ""
            var audioState = 1
            var speakerState = 1
            var micState = 1
            var cameraState = 1
            // When several entries have a mainRole, the last one's sn and states win, while each
            // adds its label.
            entity.list?.forEach {
                if (!TextUtils.isEmpty(it.mainRole)) {
                    sourceCode = it.sn ?: ""
                    audioState = it.audioStatus ?: 1
                    speakerState = it.videoStatus ?: 1
                    micState = it.localAudio ?: 1
                    cameraState = it.localVideo ?: 1
                    judgeNameList.add(LabelPair(CloudUtil.getNameByCodeOrEmpty(it.roleType), it.userName ?: ""))
                }
            }
            // 未找到法官数据时，从待处理的用户中查找
            if (judgeNameList.isEmpty()) {
                // Fallback: the first pending role without a mainRole supplies the judge values.
                val judgeState = entity.list?.firstOrNull {
                    amsActivity.pendingUserIds.contains(it.roleType) && TextUtils.isEmpty(it.mainRole)
                }
                if (judgeState != null) {
                    sourceCode = judgeState.sn ?: ""
                    audioState = judgeState.audioStatus ?: 1
                    speakerState = judgeState.videoStatus ?: 1
                    micState = judgeState.localAudio ?: 1
                    cameraState = judgeState.localVideo ?: 1
                    judgeNameList.add(
                        LabelPair(
                            CloudUtil.getNameByCodeOrEmpty(judgeState.roleType),
                            judgeState.userName ?: ""
                        )
                    )
                }
            }
            // Entries sharing an sn merge into one UserInfo: each adds a label and its trialCode,
            // and the last one's statuses win. Two entries with sn "abc-cam1" and trialCodes t1
            // and t2, for example, give one user with snList [t1, t2].
            entity.list?.forEach {
                // 只处理非法官数据
                if (TextUtils.isEmpty(it.mainRole)) {
                    var exist = false
                    userList.forEach { data ->
                        if (!TextUtils.isEmpty(data.userId) && data.userId == it.sn) {
                            val originList = data.labels ?: ArrayList()
                            originList.add(
                                LabelPair(
                                    "${
                                        if (!TextUtils.isEmpty(it.presetCourtRole)) CloudUtil.getNameByCodeOrEmpty(it.presetCourtRole) else ""
                                    }${
                                        CloudUtil.getNameByCodeOrEmpty(it.roleType)
                                    }", it.userName
                                )
                            )
                            val uuidList = data.snList ?: ArrayList()
                            uuidList.add(it.trialCode ?: "")
                            data.setSpeakerStatus(it.videoStatus)
                            data.setAudioStatus(it.audioStatus)
                            data.setCameraState(it.localVideo)
                            data.setMicState(it.localAudio)
                            data.setVideoStatus(it.avoidStatus)
                            exist = true
                        }
                    }
                    // The main remote user's sn never gets a grid tile, because it is shown in the
                    // judge view.
                    if (!exist && !TextUtils.isEmpty(it.sn) && it.sn != amsActivity.remoteUserKey) {
                        val streamName = it.sn
                        val uuidList = arrayListOf(it.trialCode ?: "")
                        // 展示的用户名及code
                        val showNameMap = arrayListOf(
                            LabelPair<String, String>(
                                "${
                                    if (!TextUtils.isEmpty(it.presetCourtRole)) CloudUtil.getNameByCodeOrEmpty(it.presetCourtRole) else ""
                                }${CloudUtil.getNameByCodeOrEmpty(it.roleType)}", it.userName ?: ""
                            )
                        )
                        val userInfo = UserInfo(
                            streamName,
                            uuidList,
                            showNameMap,
                            it.audioStatus,
                            it.videoStatus,
                            it.avoidStatus,
                            1,
                            null,
                            false,
                            false,
                            it.localAudio,
                            it.localVideo
                        )
                        // The local user goes first with userType 1 and the local flag. With
                        // isSelfJudge, or with trialRole "800114", it is dropped, so no local tile
                        // is built.
                        when (userInfo.userId) {
                            // 自己
                            amsActivity.getRoomId2() -> {
                                // 本地优先显示置于首位
                                if (!amsActivity.isSelfJudge && getSignSaveRequest()?.trialRole != "800114") {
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
            if (!amsActivity.isSelfJudge) {
                // 在本地模式中不用刷新法官视图
                if (amsActivity.remoteUserKey != sourceCode || amsActivity.audioState != audioState || amsActivity.speakerState != speakerState
                    || amsActivity.micState != micState || amsActivity.cameraState != cameraState
                ) {
                    // Any one of the five values differing rewrites all five and refreshes the
                    // judge view once.
                    amsActivity.remoteUserKey = sourceCode
                    amsActivity.audioState = audioState
                    amsActivity.speakerState = speakerState
                    amsActivity.micState = micState
                    amsActivity.cameraState = cameraState
                    FileStorage.writeLog("视频详情：checkStatus = 法官状态改变，重新设置----")
                    Logger.log("视频详情：checkStatus = 法官状态改变，重新设置----")
                    amsActivity.refreshRemoteStatus(false)
                }
            }
            // 判断人员变更
            val oldList = ArrayList<UserInfo?>()
            (amsActivity.binding as VideoDetailBinding).showGroup.let { group ->
                repeat(group.childCount) { index ->
                    val view = group.getChildAt(index)
                    // Only VideoShowView children count; other views in the group are skipped.
                    if (view is VideoShowView) {
                        oldList.add(view.userInfo)
                    }
                }
            }
            var refresh = false
            // With the same count, tiles are paired by the first trialCode in their snList and
            // compared on userId and statuses. A tile with no trialCodes, or with no partner, is
            // not compared. A different count always rebuilds.
            if (oldList.size == userList.size) {
                outer@for (judgeInfo in oldList) {
                    judgeInfo ?: continue
                    val judgeUser = judgeInfo.snList
                    if (judgeUser.isNullOrEmpty()) {
                        continue
                    }
                    for (newUser in userList) {
                        val newJudgeUsers = newUser.snList
                        if (newJudgeUsers.isNullOrEmpty()) {
                            continue
                        }
                        if (judgeUser[0] == newJudgeUsers[0]) {
                            if (judgeInfo.userId != newUser.userId || judgeInfo.audioStatus != newUser.audioStatus
                                || judgeInfo.videoStatus != newUser.videoStatus || judgeInfo.speakerStatus != newUser.speakerStatus
                                || judgeInfo.videoStatus != newUser.videoStatus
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
            // The grid is rebuilt from scratch, so every tile is bound anew to the current channel
            // and engine.
            if (refresh) {
                (amsActivity.binding as VideoDetailBinding).showGroup.removeAllViews()
                userList.forEach { newUser ->
                    val view = VideoShowView(amsActivity, mainWidthPx = amsActivity.isRecording, halfWidth = amsActivity.isJoined())
                    val loginName = amsActivity.streamNameMap[newUser.userId]
                    view.bindUserInfo(
                        newUser,
                        amsActivity.rtcChannel,
                        amsActivity.rtcEngine,
                        loginName
                    )
                    // The local tile's streams follow the server values: videoStatus 1 publishes
                    // video and audioStatus 1 publishes audio. The mic icons and flags are set to
                    // match, unless trialRole is "800114".
                    if (newUser.userId == amsActivity.getRoomId2()) {
                        if (getSignSaveRequest()?.trialRole != "800114") {
                            amsActivity.rtcEngine?.enableLocalVideo(newUser.videoStatus == 1)
                            amsActivity.rtcEngine?.enableLocalVideo(newUser.videoStatus == 1)
                            amsActivity.rtcEngine?.muteLocalVideoStream(newUser.videoStatus != 1)
                            amsActivity.rtcEngine?.muteLocalAudioStream(newUser.audioStatus != 1)
                            // 设置麦克风状态
                            if (newUser.audioStatus != 1) {
                                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(
                                    R.drawable.icon_mic_close
                                )
                                amsActivity.isConnected = true
                                AudioStreamer.audioEnabled = true
                                (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(
                                    R.drawable.icon_mic_close
                                )
                                CloudUtil.showToast("您的麦克风已被关闭")
                            } else {
                                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(
                                    R.drawable.icon_mic_open
                                )
                                amsActivity.isConnected = false
                                AudioStreamer.audioEnabled = false
                                (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(
                                    R.drawable.icon_mic_open
                                )
                            }
                        }
                        // A successful switch (result 0) flips isCompleted and reconfigures the
                        // encoder with it as isHighProfile. A failed switch leaves both unchanged.
                        view.setSwitchCameraListener(
                            object : VideoShowView.SwitchCameraListener {
                                override fun onSwitchCameraClick() {
                                    val result = amsActivity.rtcEngine?.switchCamera()
                                    if (result != null && result == 0) {
                                        amsActivity.isCompleted = !amsActivity.isCompleted
                                        configureVideoEncoder(amsActivity.isCompleted, amsActivity.rtcEngine)
                                    }
                                }

                                override fun onOpenCloseCameraClick() {
                                }
                            })
                        (amsActivity.binding as VideoDetailBinding).showGroup.addView(view, 0)
                    } else {
                        // 远端用户控制静音
                        val uuid = newUser.userId?.split("-")
                        // The uid part before "-" is muted unless audioStatus is 1. Uids that are
                        // empty, or 33 characters and longer, are skipped.
                        val token = uuid?.get(0)
                        if (!TextUtils.isEmpty(token) && (token?.length ?: 0) < 33) {
                            amsActivity.rtcChannel?.muteRemoteAudioStream(
                                token,
                                newUser.audioStatus != 1
                            )
                        }
                        view.setSwitchCameraListener(CameraSwitchListener(view, loginName, newUser.userId, this))
                        (amsActivity.binding as VideoDetailBinding).showGroup.addView(view)
                    }
                }
                // Double-click handlers are bound after all tiles exist, so the new tiles get them
                // too.
                amsActivity.bindDoubleClickListeners()
            }
        }
    }



    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * 设置本地音量图标
     */
    fun setVoiceLevelIcon(view: ImageView?, level: Int) {
        if (view == null) return

        // Levels 1 to 100 fall into six bands of about 17: 40 shows ico_voice_3 and 100 shows
        // ico_voice_6. 0, negative values and anything above 100 show ico_voice_0, and a null view
        // is ignored.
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
        val showGroup1 = (amsActivity.binding as VideoDetailBinding).showGroup
        // onDeviceBind passes the sn, trialCode, roleType, userName, audioStatus, videoStatus,
        // avoidStatus and mainRole of the message. Two lookups pick the case: a tile holding this
        // trialCode in its snList, and a tile keyed by this sn.
        val existingViewInList = findItemInUserList(userId, showGroup1)

        // 从SN列表中查找
        val showGroup = (amsActivity.binding as VideoDetailBinding).showGroup
        val existingViewBySn = findItemBySn(sn, showGroup)

        // Four cases: only the trialCode is known, only the sn is known, both are known, or
        // neither is.
        when {
            // 用户在列表，SN没有显示 - 重新绑定流
            existingViewInList != null && existingViewBySn == null -> {
                val streamId = amsActivity.streamNameMap[sn] ?: ""
                val engine = amsActivity.rtcEngine
                // The trialCode has moved to a device with no tile yet, so its old tile is rebound
                // to the new sn and that sn's stream name.
                existingViewInList.onUserChanged(sn, streamId, engine, amsActivity.rtcChannel)
            }
            // 用户不在列表，SN已有显示
            existingViewInList == null && existingViewBySn != null -> {
                val parts = sn?.split("-")
                val localSn = DataStoreUtils.readValue("DeviceIdNew", "")
                // Type 1 marks this device and 2 any other, the same rule as in
                // refreshParticipantView.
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
                val userInfo = existingViewInList.userInfo
                // Returns only when the tile holding the trialCode has this sn and holds nothing
                // else. Otherwise the old tile is removed whole and the person is added as a label
                // on the sn's tile.
                if (userInfo?.userId == sn &&
                    userInfo?.snList?.size == 1 &&
                    userInfo?.snList?.get(0) == userId
                ) {
                    return // 完全重复，直接返回
                }

                // 移除旧的用户视图
                (amsActivity.binding as VideoDetailBinding).showGroup.removeView(existingViewInList)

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
                val userIds: ArrayList<String> = ArrayList<String>()
                userIds.add(userId ?: "")

                val labels: ArrayList<LabelPair<String, String>> = ArrayList<LabelPair<String, String>>()
                labels.add(
                    LabelPair(
                        (if (!TextUtils.isEmpty(judgeCode)) CloudUtil.getNameByCodeOrEmpty(judgeCode) else "") + CloudUtil.getNameByCodeOrEmpty(
                            typeCode
                        ), code ?: ""
                    )
                )

                // 处理可空值，提供默认值
                val safeTypeValue: Int = typeValue ?: 1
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

                // The tile is sized from isRecording and isJoined() like the tiles built in
                // applyJoinTrial.
                val showView = VideoShowView(
                    amsActivity,
                    null,
                    0,
                    false,
                    amsActivity.isRecording,
                    amsActivity.isJoined()
                )

                val streamId = amsActivity.streamNameMap[sn] ?: ""
                val currentChannel = amsActivity.rtcChannel
                showView.bindUserInfo(
                    userInfo,
                    currentChannel,
                    amsActivity.rtcEngine,
                    streamId
                )
                showView.setSwitchCameraListener(
                    CameraSwitchListener(
                        showView,
                        streamId,
                        sn,
                        this
                    )
                )

                (amsActivity.binding as VideoDetailBinding).showGroup.addView(showView)
                // Rebinds double-click handling so the new tile takes part.
                amsActivity.bindDoubleClickListeners()
            }
        }
    }

    /**
     * 创建AMS监听器
     */
    fun createAmsListener(disconnect: () -> Unit, connected: () -> Unit): AmsListener {
        // The returned listener ignores every AMS connection code other than the two it maps.
        return AmsEventListener(disconnect, connected)
    }

    /**
     * 创建RTC事件处理器
     */
    fun createRtcEventHandler(): IRtcChannelEventHandler {
        // Most callbacks only write to the log file. Join success, video subscribe changes, user
        // join and offline, leaving, network quality and the first remote frame are also passed to
        // listener, and network quality also to the GmsManager callback when one is set.
        return object : IRtcChannelEventHandler() {
            override fun onJoinChannelSuccess(channel: IRtcChannel?, uid: String?, elapsed: Int) {
                super.onJoinChannelSuccess(channel, uid, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onJoinChannelSuccess channelId = " +
                            channel?.getChannelId() + " , userID = " + uid + " , elapsed = " + elapsed
                )

                // Copied to a local so the null check and the call see the same listener.
                val listener = listener
                listener?.onUserJoined2(uid)
            }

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

                val listener = listener
                // uid, stream name and subscribe state go into onUserUpdated's userId, userName
                // and userType.
                listener?.onUserUpdated(uid, streamName, state)
            }

            override fun onUserJoined(channel: IRtcChannel?, uid: String?, elapsed: Int) {
                super.onUserJoined(channel, uid, elapsed)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onUserJoined channelId = " +
                            channel?.getChannelId() + " , userId = " + uid + " , elapsed = " + elapsed
                )

                val listener = listener

                listener?.onUserJoined3(uid)
            }

            override fun onUserOffline(channel: IRtcChannel?, uid: String?, reason: Int) {
                super.onUserOffline(channel, uid, reason)
                FileStorage.writeLog(
                    "IRtcChannelEventHandler：onUserOffline channelId = " +
                            channel?.getChannelId() + " , userID = " + uid + " , reason = " + reason
                )

                val listener = listener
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

                val listener = listener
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

                val listener = listener
                // The same quality report goes to listener and, when set, to GmsManager's
                // callback.
                listener?.onNetworkQuality3(userId, txQuality, rxQuality)

                var gmsCallback = GmsManager.getInstance().callback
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

                val listener = listener
                // The first remote video frame is reported through onMessageReceived with the uid
                // and stream id.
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
        // The top activity is preferred. The button starts with a 5 s label, runs only block when
        // pressed, and the dialog is returned open.
        var dialog: SweetDialog? = SweetDialog(ActivityTracker.getInstance().getTopActivity() ?: context)
        dialog!!.setButtonText("确定 （5s)")
        // style "2" picks the petition wording for title and text; any other value, including
        // null, picks the court wording.
        dialog.setTitle(if ("2" != style) "庭前纪律" else "信访纪律")
        dialog.setTopText("即将开始宣读" + (if ("2" != style) "法庭" else "信访") + "纪律")
        dialog.setButtonClickListener(View.OnClickListener { invokeBlock(block, it) })
        dialog.setCancelable(false)
        // Its button counts down in the AMS screen's disciplineHandler (1 s ticks), not in the dialog.
        dialog.show()

        return dialog
    }

    /**
     * 设置网络信号图标
     */
    fun setNetworkSignalIcon(judgeMeetingNetworkIv: ImageView, quality: Int) {
        // Qualities 1 to 6 each have their own icon; any other value, such as 0, shows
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



    fun createEventHandler(): IRtcEngineEventHandler {
        // Engine-level events: errors, warnings and first published frames are only logged.
        // Network quality and volume go to listener and GmsManager's callback, route changes and
        // local states go to listener only.
        return object : IRtcEngineEventHandler() {

            override fun onError(err: Int, msg: String?) {
                super.onError(err, msg)
                FileStorage.writeLog("IRtcEngineEventHandler：onError err = $err , msg = $msg")
            }

            override fun onWarning(warn: Int, msg: String?) {
                super.onWarning(warn, msg)
                FileStorage.writeLog("IRtcEngineEventHandler：onWarning warn = $warn , msg = $msg")
            }

            override fun onLocalNetworkQuality(uplinkQuality: Int, downlinkQuality: Int) {
                super.onLocalNetworkQuality(uplinkQuality, downlinkQuality)
                // Uplink and downlink quality pass through unchanged to both receivers.
                listener?.onLocalNetworkQuality(uplinkQuality, downlinkQuality)
                val am = GmsManager.getInstance().callback
                am?.onLocalNetworkQuality(uplinkQuality, downlinkQuality)
            }

            override fun onAudioVolumeIndication(
                speakers: Array<AudioVolumeInfo>?,
                totalVolume: Int
            ) {
                super.onAudioVolumeIndication(speakers, totalVolume)
                listener?.onVolumeChanged(speakers)
                val am = GmsManager.getInstance().callback
                am?.onVolumeChanged(speakers)

            }

            override fun onAudioRouteChanged(routing: Int) {
                super.onAudioRouteChanged(routing)
                // The audio routing value is passed on unchanged.
                listener?.onAudioRouteChanged(routing)
            }

            override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
                super.onFirstLocalVideoFrame(width, height, elapsed)
                FileStorage.writeLog("IRtcEngineEventHandler：onFirstLocalVideoFrame width = $width ， height = $height, elapsed = $elapsed")

                // The first local video frame is reported as onConnected.
                listener?.onConnected()
            }

            override fun onFirstLocalVideoFramePublished(elapsed: Int) {
                super.onFirstLocalVideoFramePublished(elapsed)
                FileStorage
                    .writeLog("IRtcEngineEventHandler：onFirstLocalVideoFramePublished elapsed = $elapsed")
            }

            override fun onFirstLocalAudioFramePublished(elapse: Int) {
                super.onFirstLocalAudioFramePublished(elapse)
                FileStorage
                    .writeLog("IRtcEngineEventHandler：onFirstLocalAudioFramePublished elapsed = $elapse")
            }

            override fun onLocalVideoStateChanged(localVideoState: Int, err: Int) {
                super.onLocalVideoStateChanged(localVideoState, err)

                FileStorage.writeLog("IRtcEngineEventHandler：onLocalVideoStateChanged state = $localVideoState , error = $err")

                // The local video state, not the error code, is what onErrorCode receives.
                listener?.onErrorCode(localVideoState)
            }

            override fun onLocalAudioStateChanged(localAudioState: Int, err: Int) {
                super.onLocalAudioStateChanged(localAudioState, err)
                FileStorage.writeLog("IRtcEngineEventHandler：onLocalAudioStateChanged state = $localAudioState , error = $err")

                // The local audio state is what onStateChanged receives.
                listener?.onStateChanged(localAudioState)
            }
        }
    }

    fun showConfirmDialog(
        code: Int?,
        message: String?,
        context: Activity,
        block: () -> Unit
    ) {
        // code 0 stops publishing and mutes all incoming audio before the dialog shows; other
        // codes leave the streams alone.
        if (code == 0) {
            amsActivity.rtcChannel?.unPublish(3)
            amsActivity.rtcChannel?.muteAllRemoteAudioStream(true)
        }

        val top = ActivityTracker.getInstance().currentActivity ?: context
        val noRegisterDialog = SweetDialog(top)
        noRegisterDialog.setTitle(message ?: "")
        // block runs before the dialog is dismissed.
        noRegisterDialog.setButtonClickListener { _ ->
            block()
            noRegisterDialog.dismiss()
        }
        noRegisterDialog.setCancelable(false)
        noRegisterDialog.hideBottomText()
        noRegisterDialog.show()
    }

    /**
     * Handles the return from a screen opened for channelName. Both OK and CANCELED set that
     * user's remote video stream type back to 1. On OK the view is then restored: the judge view
     * for the main remote user, or else that user's tile. Other result codes do nothing.
     */
    fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            FileStorage.writeLog("视频详情： onActivityResult RESULT_OK ~~~ 重新设置为小流 ")
            if (amsActivity.channelName == amsActivity.getRoomId2()) {
                // For the local user, clickCamera true copies frontCamera, which defaults to true,
                // into isCompleted.
                var click = result.data?.getBooleanExtra("clickCamera", false) ?: false
                if (click) {
                    click = result.data?.getBooleanExtra("frontCamera", true) ?: true

                    amsActivity.isCompleted = click
                }
            }

            val split = amsActivity.channelName?.split("-")
            // The uid is the part of channelName before "-".
            val uid = split?.get(0)
            val streamName = amsActivity.streamNameMap.get(amsActivity.channelName) ?: ""

            amsActivity.rtcChannel?.setRemoteVideoStreamType(
                uid,
                streamName,
                1
            )

            if (amsActivity.channelName == amsActivity.remoteUserKey) {
                if (amsActivity.speakerState == 1) {
                    if (amsActivity.videoState == 1) {
                        amsActivity.setJudgeRemoteView(true)
                    }
                }
            } else {
                val item = findItemBySn(amsActivity.channelName, amsActivity.binding.showGroup)
                if (item != null) {
                    val info = item.userInfo
                    if (info != null) {
                        // Local tile: video is set up again only when videoStatus and audioStatus
                        // are both 1.
                        if (amsActivity.channelName == amsActivity.getRoomId2()) {
                            //开启远程流
                            if (info.videoStatus == 1
                                && info.audioStatus == 1
                            ) {

                                item.setupVideoView(
                                    streamName,
                                    amsActivity.channelName,
                                    amsActivity.rtcEngine,
                                    amsActivity.rtcChannel,
                                    true
                                )
                            }
                        } else {
                            // canReceive is null when the result carries no intent. Only an
                            // explicit false toggles the camera, so a missing intent takes the
                            // setupVideoView path.
                            val canReceive = result.data?.getBooleanExtra("canReceive", false)
                            if (canReceive == false) {
                                item.toggleCamera(
                                    streamName,
                                    amsActivity.channelName,
                                    amsActivity.rtcEngine,
                                    amsActivity.rtcChannel
                                )
                            } else {

                                //开启远程流
                                if (info.videoStatus == 1
                                    && info.audioStatus == 1
                                ) {
                                    item.setupVideoView(
                                        streamName,
                                        amsActivity.channelName,
                                        amsActivity.rtcEngine,
                                        amsActivity.rtcChannel,
                                        true
                                    )
                                }

                            }
                        }
                    }
                }
            }

        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            FileStorage.writeLog("视频详情： onActivityResult  RESULT_CANCELED  ~~~ 重新设置为小流  ")
            val split = amsActivity.channelName?.split("-")
            val streamName = amsActivity.streamNameMap.get(amsActivity.channelName) ?: ""

            amsActivity.rtcChannel?.setRemoteVideoStreamType(
                split?.get(0) ?: "",
                streamName,
                1
            )
        }

    }

    /**
     * Returns the first tile whose sn contains name. A null name, or a tile with a null sn, never
     * matches.
     */
    fun findItemContaining(name: String?, videoShowGroup: VideoShowGroup): VideoShowView? {
        for (item in videoShowGroup.children) {
            if (item is VideoShowView) {
                if (name?.let { item.getUserInfoSn()?.contains(it) } == true) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Returns the first tile whose sn equals sn exactly, so a null sn matches a tile whose sn is
     * null.
     */
    fun findItemBySn(sn: String?, videoShowGroup: VideoShowGroup): VideoShowView? {
        for (item in videoShowGroup.children) {
            if (item is VideoShowView) {
                if (item.getUserInfoSn() == sn) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Returns the first tile whose snList contains sn; callers pass a trialCode. Every tile is
     * expected to carry userInfo with a snList, otherwise the !! throws.
     */
    fun findItemInUserList(sn: String?, videoShowGroup: VideoShowGroup): VideoShowView? {
        for (item in videoShowGroup.children) {
            if (item is VideoShowView) {
                if (item.userInfo?.snList!!.contains(sn)) {
                    return item
                }
            }
        }
        return null
    }

    fun requestLocation(context: Context, getLocation: (AMapLocation) -> Unit) {
        val corsePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val finePermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        // Either coarse or fine permission is enough. Without both, nothing is requested and
        // getLocation is never called.
        val location = corsePermission == PackageManager.PERMISSION_GRANTED
                || finePermission == PackageManager.PERMISSION_GRANTED
        if (location) {
                AMapLocationUtil
                    .startLocation(false, context, OnLocationListener(getLocation))
        }
    }

    /**
     * needRequest only picks the log label. When video was not being published, capture is enabled
     * and the stream unmuted, then the local tile, found by mySn, is rebound with an empty stream
     * name. Unpublished audio is only logged, not changed.
     */
    fun onForegroundVideo(
        needRequest: Boolean,
        hasPublishVideo: Boolean,
        hasPublishAudio: Boolean,
        rtcEngine: RtcEngine?,
        mySn: String,
        videoShowGroup: VideoShowGroup
    ) {
        FileStorage.writeLog("视频详情： ${if (needRequest) "onRestart" else "onLifeInForeground"}  ~~~ publish ")
        if (!hasPublishVideo) {
            FileStorage.writeLog("视频详情： ${if (needRequest) "onRestart" else "onLifeInForeground"}  ~~~ 打开我的视频 ， 刷新我的视图 ")
            //开视频
            rtcEngine?.enableLocalVideo(true)
            rtcEngine?.muteLocalVideoStream(false)

            val item = findItemBySn(mySn, videoShowGroup)
            item?.setupVideoView("", mySn, rtcEngine, amsActivity.rtcChannel)
        }

        if (!hasPublishAudio) {
            FileStorage.writeLog("视频详情： ${if (needRequest) "onRestart" else "onLifeInForeground"}  ~~~ 打开我的音频 ")
        }
    }

    /**
     * 后台运行时  关闭视频
     */
    fun onBackgroundVideo(needRequest: Boolean, rtcEngine: RtcEngine?) {
        // Only video is stopped; the audio stream keeps its state while in the background.
        FileStorage.writeLog("视频详情： ${if (needRequest) "onStop" else "onLifeInBackground"} ~~~ 关闭本地音视频 unpublish ")
        //关视频
        rtcEngine?.enableLocalVideo(false)
        rtcEngine?.muteLocalVideoStream(true)
    }

    /**
     * Must run before any other method here, because they all read amsActivity.
     */
    fun attachActivity(activity: VideoMeetingAmsActivity) {
        amsActivity = activity
    }


    private var socketBroken = false
    private var reconnecting = false

    private var hintDialog: SweetDialog? = null

    private var signRequest: SignSaveRequest? = null

    private val heartHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Sets up the screen for the current meetingStatus. SelfIsolate, RestTrial and BindTerminal
     * only draw their panel through updateMicStatus, Normal builds the whole meeting, and any
     * other state does nothing.
     */
    fun applyJoinTrial(joinTrial: JoinTrialEntity, hasForcedLeave: Boolean) {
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
                        // arecessTime is compared with System.currentTimeMillis as epoch
                        // milliseconds, and startTime becomes the whole seconds left, or 0 once
                        // that time has passed. A point 90 500 ms ahead gives 90, and
                        // updateMicStatus then takes 2 off. A non-numeric value makes toLong
                        // throw.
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
                if (amsActivity.roleType == null || amsActivity.roleType!! != 0) {
                    // handleJoinResult joins only while roleType is -1; any other non-zero value
                    // goes straight to its exit path.
                    handleJoinResult()
                }
                amsActivity.rtcChannel?.setRemoteDefaultVideoStreamType(1)
                amsActivity.remoteUserIds.clear()
                (amsActivity.binding as VideoDetailBinding).infoLayout.visibility = View.GONE

                val myInfos = mutableListOf<UserInfo>()
                amsActivity.userStreamPairs.clear()

                // Replace "sixth" with "fifth" in the user ids
                joinTrial.list?.forEach {
                    // The entity's own list is rewritten, so anything reading it afterwards sees
                    // the normalised sns.
                    if (it.sn?.contains("sixth") == true) {
                        it.sn = it.sn?.replace("sixth", "fifth")
                    }
                }

                // Collect streams for trialNumber-having participants
                joinTrial.list?.forEach {
                    // Each entry with a mainRole becomes the main remote user in turn, so the last
                    // one sets remoteUserKey and the states. Each adds its trialCode, and only
                    // pending roles add a marquee label and set judgeName.
                    if (!TextUtils.isEmpty(it.mainRole)) {
                        val parts = it.sn?.split("-")
                        if (parts != null) {
                            // With no "-", a stream name already recorded for that sn is kept,
                            // otherwise "" is stored.
                            if (parts.size > 1) {
                                amsActivity.streamNameMap[it.sn ?: ""] = parts[1]
                            } else {
                                val newName = amsActivity.streamNameMap[it.sn]
                                amsActivity.streamNameMap[it.sn ?: ""] = newName ?: ""
                            }
                        }

                        amsActivity.remoteUserKey = it.sn
                        amsActivity.remoteUserIds.add(it.trialCode!!)

                        amsActivity.audioState = it.audioStatus ?: 1
                        amsActivity.speakerState = it.videoStatus ?: 1
                        amsActivity.micState = it.localAudio ?: 1
                        amsActivity.cameraState = it.localVideo ?: 1
                        amsActivity.videoState = it.videoStatus ?: 1

                        if (amsActivity.pendingUserIds.contains(it.roleType)) {
                            amsActivity.judgeName = it.userName
                            amsActivity.userStreamPairs.add(
                                LabelPair(CloudUtil.getNameByCodeOrEmpty(it.roleType), it.userName ?: "")
                            )
                        }
                    }
                }

                // Fallback: no trialNumber-matched users, fall back to roleCode match
                if (amsActivity.remoteUserIds.isEmpty()) {
                    // The labelled run lets the forEach stop at the first match.
                    run breaking@{
                        joinTrial.list?.forEach {
                            if (amsActivity.pendingUserIds.contains(it.roleType) &&
                                TextUtils.isEmpty(it.mainRole)
                            ) {
                                val parts = it.sn?.split("-")
                                if (parts != null) {
                                    if (parts.size > 1) {
                                        amsActivity.streamNameMap[it.sn ?: ""] = parts[1]
                                    } else {
                                        val newName = amsActivity.streamNameMap[it.sn]
                                        amsActivity.streamNameMap[it.sn ?: ""] = newName ?: ""
                                    }
                                }

                                amsActivity.remoteUserKey = it.sn
                                amsActivity.remoteUserIds.add(it.trialCode!!)

                                amsActivity.audioState = it.audioStatus ?: 1
                                amsActivity.speakerState = it.videoStatus ?: 1
                                amsActivity.micState = it.localAudio ?: 1
                                amsActivity.cameraState = it.localVideo ?: 1
                                amsActivity.videoState = it.videoStatus ?: 1

                                amsActivity.judgeName = it.userName
                                amsActivity.userStreamPairs.add(
                                    LabelPair(CloudUtil.getNameByCodeOrEmpty(it.roleType), it.userName ?: "")
                                )

                                return@breaking  // stop at the first match
                            }
                        }
                    }

                    // Further extend pairs by userId match
                    joinTrial.list?.forEach {
                        // Other entries that share the chosen sn add their trialCode and a label,
                        // each only once.
                        if (it.sn == amsActivity.remoteUserKey && (it.sn?.length ?: 0) > 0) {
                            if (!amsActivity.remoteUserIds.contains(it.trialCode)) {
                                amsActivity.remoteUserIds.add(it.trialCode!!)
                                amsActivity.userStreamPairs.add(
                                    LabelPair(CloudUtil.getNameByCodeOrEmpty(it.roleType), it.userName ?: "")
                                )
                            }
                        }
                    }
                }

                var isInit = false
                // When the main remote user is this device, the local mic flags come from
                // audioState (1 is open) and the screen counts as initialised.
                if (amsActivity.remoteUserKey == amsActivity.getRoomId2()) {
                    amsActivity.isShowingNotify = true
                    amsActivity.isVideoShown = true
                    amsActivity.isConnected = amsActivity.audioState != 1
                    AudioStreamer.audioEnabled = amsActivity.isConnected

                    (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(
                        if (amsActivity.isConnected) R.drawable.icon_mic_close
                        else R.drawable.icon_mic_open
                    )
                    isInit = true
                }

                // Update video/audio flags, add non-trialNumber users
                joinTrial.list?.forEach {
                    // The local user's flags are set from its entry whether or not it gets a tile.
                    if (it.trialCode == getSignSaveRequest()?.trialCode) {
                        amsActivity.isVideoClosed = it.videoStatus != 1
                        amsActivity.audioEnabled = it.audioStatus != 1
                    }

                    if (TextUtils.isEmpty(it.mainRole)) {
                        var hasExisting = false
                        // Entries that share an sn merge into one user, as in refreshMeetingState.
                        for (mine in myInfos) {
                            if (!TextUtils.isEmpty(mine.userId) && mine.userId == it.sn) {
                                val userList = mine.labels ?: ArrayList<LabelPair<String, String>>()
                                val rolePrefix = if (!TextUtils.isEmpty(it.presetCourtRole)) CloudUtil.getNameByCodeOrEmpty(it.presetCourtRole) else ""
                                val roleCode = CloudUtil.getNameByCodeOrEmpty(it.roleType)
                                userList.add(LabelPair(rolePrefix + roleCode, it.userName))
                                val userIds = mine.snList ?: ArrayList<String>()
                                userIds.add(it.trialCode ?: "")
                                mine.speakerStatus = it.videoStatus
                                mine.audioStatus = it.audioStatus
                                mine.cameraState = it.localVideo
                                mine.micState = it.localAudio
                                mine.videoStatus = it.videoStatus
                                hasExisting = true
                            }
                        }

                        if (!hasExisting &&
                            !TextUtils.isEmpty(it.sn) &&
                            it.sn != amsActivity.remoteUserKey
                        ) {
                            val parts = it.sn?.split("-")
                            if (parts != null) {
                                if (parts.size > 1) {
                                    amsActivity.streamNameMap[it.sn ?: ""] = parts[1]
                                } else {
                                    val newName = amsActivity.streamNameMap[it.sn] ?: ""
                                    amsActivity.streamNameMap[it.sn ?: ""] = newName
                                }
                            }

                            // The seventh argument is -1 when hasForcedLeave is set, else 1.
                            val userInfo = UserInfo(
                                it.sn,
                                arrayListOf(it.trialCode ?: ""),
                                arrayListOf(LabelPair(
                                    (if (!TextUtils.isEmpty(it.presetCourtRole)) CloudUtil.getNameByCodeOrEmpty(it.presetCourtRole) else "") + CloudUtil.getNameByCodeOrEmpty(it.roleType),
                                    it.userName
                                )),
                                it.audioStatus,
                                it.videoStatus,
                                it.videoStatus,
                                null,
                                if (hasForcedLeave) -1 else 1,
                                false,
                                false,
                                it.localAudio,
                                it.localVideo
                            )

                            // The local tile goes first, with userType 1 and the local flag. In
                            // local video mode or with trialRole "800114" it gets no tile, but
                            // isInit is still set.
                            if (userInfo.userId == amsActivity.getRoomId2()) {
                                if (!amsActivity.isSelfJudge &&
                                    getSignSaveRequest()?.trialRole != "800114"
                                ) {
                                    userInfo.userType = 1
                                    userInfo.isLocal = true
                                    myInfos.add(0, userInfo)
                                }
                                isInit = true
                            } else {
                                myInfos.add(userInfo)
                            }
                        }
                    }
                }

                // Without a local entry the join counts as broken: the trial is exited with a
                // network error title and nothing is built. trialRole "800114" skips this check,
                // and also skips the local stream setup, publishing and guide below.
                if (!isInit && getSignSaveRequest()?.trialRole != "800114") {
                    amsActivity.exitTrialGlobal()
                    amsActivity.updateTitle("网络异常，请重新加入")
                    return
                }

                val pagingList = ArrayList<LabelPair<String, String>>()
                pagingList.addAll(amsActivity.userStreamPairs)

                // Dual-stream mode is enabled and all incoming audio unmuted before the tiles
                // bind; each remote tile then mutes its user from audioStatus.
                amsActivity.rtcEngine?.enableDualStreamMode(true)
                (amsActivity.binding as VideoDetailBinding).marqueeView.setItems(0, pagingList)
                amsActivity.rtcChannel?.muteAllRemoteAudioStream(false)
                amsActivity.forcedLeave = hasForcedLeave

                (amsActivity.binding as VideoDetailBinding).showGroup.removeAllViews()

                // Tiles are created in myInfos order, with the local tile inserted at index 0.
                for (userInfo in myInfos) {
                    val videoView = VideoShowView(amsActivity, null, 0, false, amsActivity.isRecording, amsActivity.isJoined())
                    val displayName = amsActivity.streamNameMap[userInfo.userId]
                    videoView.bindUserInfo(userInfo, amsActivity.rtcChannel, amsActivity.rtcEngine, displayName)

                    val uid = userInfo.userId
                    // The local tile gets the stream setup and the camera-switch handler, then the
                    // loop skips the remote setup.
                    if (uid == amsActivity.getRoomId2()) {
                        if (getSignSaveRequest()?.trialRole != "800114") {
                            amsActivity.rtcEngine?.enableLocalVideo(userInfo.videoStatus == 1)
                            amsActivity.rtcEngine?.muteLocalVideoStream(userInfo.videoStatus != 1)
                            amsActivity.rtcEngine?.muteLocalAudioStream(userInfo.audioStatus != 1)

                            if (userInfo.audioStatus != 1) {
                                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
                                amsActivity.isConnected = true
                                AudioStreamer.audioEnabled = true
                                (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(R.drawable.icon_mic_close)
                                CloudUtil.showToast("您的麦克风已被关闭")
                            } else {
                                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                                amsActivity.isConnected = false
                                AudioStreamer.audioEnabled = false
                                (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(R.drawable.icon_mic_open)
                            }
                        }

                        videoView.setSwitchCameraListener(object : VideoShowView.SwitchCameraListener {
                            override fun onSwitchCameraClick() {
                                val ok = amsActivity.rtcEngine?.switchCamera()
                                if (ok != null && ok == 0) {
                                    amsActivity.isCompleted = !amsActivity.isCompleted
                                    configureVideoEncoder(amsActivity.isCompleted, amsActivity.rtcEngine)
                                }
                            }

                            override fun onOpenCloseCameraClick() {}
                        })

                        (amsActivity.binding as VideoDetailBinding).showGroup.addView(videoView, 0)
                        continue
                    }

                    // Remote users: the part before "-" is the RTC user id
                    val portalUserId = uid?.split("-")?.get(0)
                    // Uids that are empty, or 33 characters and longer, are not muted.
                    if (!TextUtils.isEmpty(portalUserId) && (portalUserId?.length ?: 0) < 33) {
                        val amsChannel = amsActivity.rtcChannel
                        amsChannel?.muteRemoteAudioStream(portalUserId, userInfo.audioStatus != 1)
                    }
                    videoView.setSwitchCameraListener(object : VideoShowView.SwitchCameraListener {
                        override fun onOpenCloseCameraClick() {
                            // Toggle remote mute state
                            val cs = videoView.getCurrentState()
                            // Acts only when the tile reports state 4. It flips the mute for
                            // userInfo.userId, and after 1 s resets the title to its free-view
                            // text.
                            if (cs != 4) return
                            val muted = !amsActivity.rtcChannel!!.isRemoteMuted(userInfo.userId)
                            amsActivity.rtcChannel!!.muteRemoteAudioStream(userInfo.userId, muted)
                            videoView.setMuteIv(R.drawable.icon_mic_close)

                            // Handler() binds to the looper of the thread that runs the click.
                            Handler().postDelayed({
                                amsActivity.updateTitle("自由视图")
                            }, 1000)

                            // When muting, the title names the user and a double-click on
                            // rlRemoteLayout unmutes and restores the title and buttons.
                            if (muted) {
                                amsActivity.updateTitle("${displayName}将麦克风关闭")
                                amsActivity.updateButtons(amsActivity.isScreenShared, true, displayName)
                                amsActivity.rlRemoteLayout.setOnClickListener(object : app.binding.DoubleClick() {
                                    override fun onValidClick(view: View) {
                                        videoView.setMuteIv(R.drawable.icon_mic_open)
                                        amsActivity.rtcChannel!!.muteRemoteAudioStream(userInfo.userId, false)
                                        amsActivity.updateTitle("自由视图")
                                        amsActivity.updateButtons(amsActivity.isScreenShared, false, displayName)
                                    }
                                })
                            }
                        }

                        override fun onSwitchCameraClick() {}
                    })
                    (amsActivity.binding as VideoDetailBinding).showGroup.addView(videoView)
                }

                amsActivity.bindDoubleClickListeners()

                // Publishing starts only after every tile is built.
                if (getSignSaveRequest()?.trialRole != "800114") {
                    amsActivity.rtcChannel?.publish(3)
                }
                if (getSignSaveRequest()?.trialRole != "800114") {
                    // The guide flag is true only for trialRole "800108".
                    amsActivity.showGuide(getSignSaveRequest()?.trialRole == "800108")
                }
            }

            else -> {}
        }
    }




    /**
     * Replaces the single listener; null stops forwarding.
     */
    fun setListener(l: MeetingEventListener?) {
        listener = l
    }

    private var sweetDialog: SweetDialog? = null
    /**
     * 根据当前设置配置推流分辨率
     */
    fun configureVideoEncoder(
        isHighProfile: Boolean,
        engine: RtcEngine?
    ) {
        // isHighProfile false keeps 1280x720. True uses highConfig's width and height, each
        // falling back to 640 or 360 when missing or not positive: highConfig 0x0 gives 640x360.
        val config = CloudApplication

        ///高清或流畅
        var highWidth = 1280
        var highHeight = 720
        if(isHighProfile){
            highWidth = if ((config.highConfig.width ?: 0) > 0) {
                config.highConfig.width!!
            } else {
                640
            }
            highHeight = if ((config.highConfig.height ?: 0) > 0) {
                config.highConfig.height!!
            } else {
                360
            }
        }

        // 低码流配置（默认 320x180）
        val lowWidth = config.lowConfig.width?.takeIf { it > 0 } ?: 320
        // The low stream falls back to 320x180 in the same way.
        val lowHeight = config.lowConfig.height?.takeIf { it > 0 } ?: 180

        // Only 1, 7, 10, 15, 24 and 30 map to their own rates; any other or missing value gives 15
        // fps.
        val frameRate = when (config.highConfig.frameRate) {
            1 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1
            7 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7
            10 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10
            15 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
            24 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24
            30 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30
            else -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
        }

        // With a null engine nothing is applied.
        engine?.let {
            val configuration = VideoEncoderConfiguration(
                highWidth,
                highHeight,
                frameRate,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE
            ).apply {
                // Missing bitrates are passed as 0.
                bitrate = config.highConfig.bitrate ?: 0
                this.lowWidth = lowWidth
                this.lowHeight = lowHeight
                lowBitrate = config.lowConfig.bitrate ?: 0
            }
            it.setVideoEncoderConfiguration(configuration)

        }
    }

    fun postBehaviorNotification(et: BehaviorExceptionEntity) {
        // Copies the exception's fields, always with isPartyFeedback 0.
        val entity = MyNotifyEntity(
            abilityRule = et.abilityRule,
            abilityType = et.abilityType,
            abnormalStatus = et.abnormalStatus,
            courtNoticeContent = et.courtNoticeContent,
            handleResult = et.handleResult,
            isHandleResult = et.isHandleResult,
            id = et.id,
            isPartyFeedback = 0,
            mainRole = et.mainRole,
            partyFeedback = et.partyFeedback,
            partyNoticeContent = et.partyNoticeContent,
            picUrl = et.picUrl,
            trialId = et.trialId,
            type = et.type,
            caseCode = et.caseCode,
            caseName = et.caseName
        )
        // runOnUiThread runs the block at once when already on the main thread, otherwise it posts
        // it there.
        amsActivity.runOnUiThread {
            postNotify(entity)

        }
    }

    /**
     * 显示身份验证弹窗
     */
    fun showIdentityDialog(context: Activity,s: String?,block: () -> Unit) {
        // A request that arrives while the previous one is still showing is dropped.
        if (exitDialog?.isShowing == true) {
            return
        }
        exitDialog = SweetDialog(ActivityTracker.instance.currentActivity ?: context).apply {
            // The title is the requester's role name from CloudUtil followed by the verification
            // text.
            setTitle(CloudUtil.getNameByCodeOrEmpty(s) + "对你发起身份验证")
        }
        exitDialog?.setButtonClickListener { view ->
            onExitDialogClick(this, block, view)
        }
        exitDialog?.hideBottomText()
        exitDialog?.setCancelable(false)
        exitDialog?.show()
    }


    fun  showCertificateDialog(s: String?, isFill: Boolean, context: Activity) {

        //显示保证书
        if(hasPendingLeave){
            // hasPendingLeave is true while the previous certificate dialog is on screen, so that
            // dialog is closed before the new one replaces it.
            if(certificateDialog != null){
                certificateDialog?.dismiss()
                certificateDialog = null
            }
        }

        certificateDialog =  SweetDialog(ActivityTracker.instance.currentActivity ?: context).apply {
            setTitle("保证书")
        }

        // isFill picks the fill or sign wording here and, through onGuaranteeDialogClick, the fill
        // or preview screen.
        certificateDialog?.setTopText(CloudUtil.getNameByCodeOrEmpty(s)+"向您发起了保证书的${if (isFill) "填写" else "确认签名"}")

        certificateDialog?.setButtonClickListener { view ->
            onGuaranteeDialogClick(this, isFill, context, view)
        }
        // The confirm action closes the dialog without opening a screen.
        certificateDialog?.setConfirmListener(object : SweetDialog.ConfirmListener{
            override fun onClick() {
                certificateDialog?.dismiss()
                certificateDialog = null
            }
        })
        // The show and dismiss listeners keep hasPendingLeave equal to whether this dialog is
        // visible.
        certificateDialog?.setOnShowListener {
            onSendAddressDialogShow(this, it)
        }
        certificateDialog?.setOnDismissListener{
            onExitDialogDismiss(this, it)
        }
        certificateDialog?.show()
    }


    /**
     * 更新麦状态
     */
    fun updateMicStatus(openOff:Int, millisUntilFinished: Long?) {

        // Common part for every openOff: controls are disabled, both mic icons set to closed,
        // capture stopped and both local streams muted. When joined, publishing also stops and
        // incoming audio is muted, and an exception there leaves the meeting.
        val binding = amsActivity.binding as VideoDetailBinding

        binding.likeLayout.disable()
        binding.menuLayout.disable()
        binding.downloadIv.setImageResource(R.drawable.icon_mic_close)
        binding.favoriteIv.setImageResource(R.drawable.icon_mic_close)

        amsActivity.isConnected = true
        AudioStreamer.audioEnabled = true
        amsActivity.rtcEngine?.enableLocalVideo(false) // 停止视频采集
        amsActivity.rtcEngine?.muteLocalAudioStream(true)
        amsActivity.rtcEngine?.muteLocalVideoStream(true)

        // roleType 0 is the joined state set by handleJoinResult.
        if(amsActivity.roleType == 0){
            try {
                amsActivity.rtcChannel?.unPublish(3)
                amsActivity.rtcChannel?.muteAllRemoteAudioStream(true)
            } catch (e: Exception) {
                e.printStackTrace()
                amsActivity.leaveMeeting( true,true)
            }
        }

        binding.playerFrame.removeAllViews()
        binding.infoLayout.visibility = View.VISIBLE

        // openOff 1 draws the bound panel, 2 the isolation panel and 3 the recess panel; other
        // values only do the common part. The player frame is cleared and infoLayout shown first.
        when (openOff) {
            1 -> {
                AudioStreamer.sendEnabled = false
                binding.nameTv.setCompoundDrawables(null, primaryDrawable, null, null)
                if (amsActivity.isHost == true) {
                    binding.nameTv.setText(R.string.meeting_already_marked)
                } else {
                    binding.nameTv.setText(
                        when (amsActivity.getRoomId()) {
                            "2" -> R.string.meeting_already_binded_xinfang
                            else -> R.string.meeting_already_binded
                        }
                    )
                }

                binding.showGroup.removeAllViews()
                // Only the bound case sets meetingState here; callers set SelfIsolate themselves.
                amsActivity.meetingState = MeetingState.BindTerminal
            }

            2 -> {
                AudioStreamer.sendEnabled = false
                //隔离
                binding.nameTv.setCompoundDrawables(null, secondaryDrawable, null, null)
                // The isolation panel hides the time view and empties the grid.
                binding. nameTv.setText(R.string.meeting_isolate)
                binding.currentTimeTv.visibility = View.GONE

                binding.showGroup.removeAllViews()
            }

            3 -> {
                //休庭 ,显示开庭计时
                AudioStreamer.sendEnabled = false
                // A positive startTime shows the recess text with a countdown line. Otherwise the
                // text says it is waiting for resumption and the timer stays hidden. Room "2" uses
                // the rest wording, any other room the court wording.
                val statusText = when {
                    amsActivity.startTime > 0 -> {
                        val restText = if (amsActivity.getRoomId() == "2") "休息中" else "休庭中"
                        val joinText = when (amsActivity.getRoomId()) {
                            "2" -> "开始"
                            else -> "开庭"
                        }
                        "${restText}…\n 距离再次${joinText}还有"
                    }

                    else -> {
                        val restText = if (amsActivity.getRoomId() == "2") "休息中" else "休庭中"
                        val roomName = when (amsActivity.getRoomId()) {
                            "2" -> "接访人开始"
                            "1" -> "审判长开庭"
                            else -> "仲裁员开庭"
                        }
                        "$restText\n 等待$roomName"
                    }
                }

                val statusDrawable = tertiaryDrawable
                binding.nameTv.setCompoundDrawables(null, statusDrawable, null, null)

                binding.nameTv.text = statusText

                // startTime becomes millisUntilFinished minus 2, so 90 leaves 88; with null the
                // current startTime is kept.
                if (millisUntilFinished != null) {
                    amsActivity.startTime = millisUntilFinished - 2
                }

                binding.currentTimeTv.visibility =
                    if (amsActivity.startTime > 0) View.VISIBLE else View.GONE

                // Any running countdown job is cancelled before downTime starts a new one, so only
                // one counts down.
                if (amsActivity.startTime > 0) {
                    amsActivity.joinJob?.cancel()
                    amsActivity.joinJob = amsActivity.downTime()
                }
            }
        }
    }


    private val userItemList: MutableList<View> by lazy { ArrayList() }

    private var announceDialog: SweetDialog? = null
    private var isKicked: Boolean = false
    private val deviceChanges: MutableList<GMSDeviceChange> by lazy { ArrayList() }
    private val quickChatQueue: MutableList<XMSBaseData<ChatGmsEntity>> by lazy { ArrayList() }
    fun showQuickChatDialog(notifyEntity: XMSBaseData<ChatGmsEntity>, context: Activity) {
        Logger.log("showQuickChatDialog top = ${ActivityTracker.getInstance().getTopActivity()} , current = ${ActivityTracker.getInstance().getCurrentActivity()}")
        val activity = ActivityTracker.getInstance().getTopActivity() ?: context
        // While the dialog is showing, a new message only replaces its text, so the latest message
        // is the one shown.
        if (pendingDialog?.isShowing == true) {
            pendingDialog?.setTopText(notifyEntity.message ?: "")
            return
        }
        pendingDialog = SweetDialog(activity).apply {
            setTitle("审判组织成员")
            setTopText(notifyEntity.message ?: "")
            setButtonClickListener { onPendingDialogClick(this@AvStatusHandler, it) }
            hideBottomText()
            setCancelable(false)
            // On a destroyed activity the dialog is stored but not shown, so the next call builds
            // another because isShowing is false.
            if (!activity.isDestroyed) {
                show()
            }
        }
    }

    fun showAddressConfirmDialog(
        userName: String?,
        isRecord: Boolean,
        context: Context,
        trialId: String?,
        trialCode: String?
    ) {
        // A dialog that is still visible is dismissed first, so only the newest request is on
        // screen.
        if (addressDialogShowing) {
            addressDialog?.dismiss()
            addressDialog = null
        }
        val ctx = ActivityTracker.getInstance().getTopActivity() ?: context
        addressDialog = SweetDialog(ctx).apply {
            setTitle("送达地址确认书")
            setTopText(
                CloudUtil.getNameByCodeOrEmpty(userName)
                        + "向您发起了送达地址确认书的"
                        + if (isRecord) "填写" else "确认签名"
            )
            // The caller's context, not the top activity, starts the address screen.
            setButtonClickListener { v -> onAddressDialogClick(this@AvStatusHandler, isRecord, context, trialId, trialCode, v) }
            setConfirmListener(object : SweetDialog.ConfirmListener {
                override fun onClick() {
                    addressDialog?.dismiss()
                    addressDialog = null
                }
            })
            setOnShowListener { onAddressDialogShow(this@AvStatusHandler, it) }
            setOnDismissListener { onAddressDialogDismiss(this@AvStatusHandler, it) }
            show()
        }
    }

    fun onDeviceChange(device: GMSDeviceChange) {
        val serialNumber = device.sn
        // A change on the local device itself is ignored.
        if (serialNumber != amsActivity.getRoomId2()) {
            if (serialNumber == amsActivity.remoteUserKey) {
                // The main remote user has its incoming audio muted by the uid part, and the judge
                // view is reset to status view 0.
                val aid = amsActivity.remoteUserKey?.split("-")?.get(0)
                if (amsActivity.roleType == 0
                    && !android.text.TextUtils.isEmpty(aid)
                    && (aid?.length ?: 0) < 33
                ) {
                    amsActivity.rtcChannel?.muteRemoteAudioStream(aid, true)
                }
                amsActivity.remoteUserKey = ""
                amsActivity.isVideoShown = false
                amsActivity.showStatusView(0)
            } else {
                // Anyone else is found by the message's trialCode in a tile's snList; with no such
                // tile nothing happens.
                findItemInUserList(device.trialCode, amsActivity.binding.showGroup)
                    .let {
                        if (it != null) {
                            // The tile's video view is detached from its canvas before the tile
                            // leaves the group.
                            it.videoCanvas?.view = null
                            amsActivity.binding.showGroup.removeView(it)
                            val userId = device.sn?.split("-")?.get(0)
                            if (amsActivity.roleType == 0
                                && !android.text.TextUtils.isEmpty(userId)
                                && (userId?.length ?: 0) < 33
                            ) {
                                amsActivity.rtcChannel?.muteRemoteAudioStream(userId, true)
                            }
                        }
                    }
            }
        }
    }

    fun showSignConfirmDialog(
        userName: String?,
        isSignRecord: Boolean,
        context: Activity,
        roleIndex: String?,
        isNoteRecord: Boolean,
        isIdentity2: Boolean
    ) {
        // A sign dialog that is still visible is closed first.
        if (recordDialogShowing) {
            recordDialog?.dismiss()
            recordDialog = null
        }
        val ctx = ActivityTracker.getInstance().getTopActivity() ?: context
        recordDialog = SweetDialog(ctx).apply {
            // isSignRecord true with roleIndex "3", isIdentity2 false and isNoteRecord true gives
            // the arbitrator-initiated testimony title. Any roleIndex other than "2" or "3" uses
            // the presiding-judge wording.
            setTitle(
                if (isSignRecord) {
                    val role = when (roleIndex) {
                        "2" -> "接访人"
                        "3" -> "仲裁员"
                        else -> "审判长"
                    }
                    // isIdentity2 wins over isNoteRecord, and with neither set the record wording
                    // is used.
                    val type = when {
                        isIdentity2 -> "文书"
                        isNoteRecord -> "庭审证词"
                        else -> "笔录"
                    }
                    "${role}已发起${type}确认签字"
                } else {
                    CloudUtil.getNameByCodeOrEmpty(userName) + "已撤销本次签名"
                }
            )
            setButtonClickListener { v -> onRecordDialogClick(this@AvStatusHandler, isSignRecord, context, isNoteRecord, v) }
            // Only the revocation dialog hides its bottom text.
            if (!isSignRecord) {
                hideBottomText()
            }
            setConfirmListener(object : SweetDialog.ConfirmListener {
                override fun onClick() {
                    recordDialog?.dismiss()
                    recordDialog = null
                }
            })
            setOnShowListener { onRecordDialogShow(this@AvStatusHandler, it) }
            setOnDismissListener { onRecordDialogDismiss(this@AvStatusHandler, it) }
            show()
        }
    }



    /**
     * A remote tile's camera buttons: the switch button does nothing for a remote user, the
     * open/close button stops or resumes receiving that user's video (VideoShowView.toggleCamera).
     */
    private class CameraSwitchListener(
        private val view: VideoShowView,
        private val streamName: String?,
        private val sn: String?,
        private val handler: AvStatusHandler,
    ) : VideoShowView.SwitchCameraListener {
        override fun onSwitchCameraClick() {
        }

        override fun onOpenCloseCameraClick() {
            // The engine and channel are read from the handler's activity at click time, so the
            // current ones are used.
            view.toggleCamera(streamName, sn, handler.amsActivity.rtcEngine, handler.amsActivity.rtcChannel)
        }
    }

    /** AMS connection state 1 is a lost connection, 10 a restored one (see ams.AmsState). */
    private class AmsEventListener(
        private val disconnect: () -> Unit,
        private val connected: () -> Unit,
    ) : AmsListener {
        override fun onConnectionStateChanged(code: Int) {
            when (code) {
                1 -> disconnect()
                10 -> connected()
            }
        }
    }
}
