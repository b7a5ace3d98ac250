package app.meeting.control

import android.app.Activity
import android.content.Context
import android.view.View
import cn.priratra.rtc.stats.AudioVolumeInfo
import com.talberio.model.ChatGmsEntity
import com.talberio.model.GMSDeviceChange
import com.talberio.model.SignSaveRequest
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import log.Logger
import tracker.ActivityTracker

// This file is one piece of the AvStatusHandler class. It holds the dialog code for
// quick chat, address confirmation and signature confirmation, the device change
// handling, and the nested meeting event listener interface.
// Members declared in the other pieces that this piece uses:
//   onRecordDialogClick(Boolean, Activity, Boolean, View)
//   onRecordDialogShow(DialogInterface)
//   onRecordDialogDismiss(DialogInterface)
//   onCancelDialogClick(View)
//   findItemInUserList(String?, VideoShowGroup)
//   onTrialDialogConfirm(Boolean, Context, String?, String?, View)
//   onTrialDialogShow(DialogInterface)
//   onTrialDialogDismiss(DialogInterface)
class AvStatusHandler {
    private lateinit var amsActivity: VideoMeetingAmsActivity

    private val userItemList: MutableList<View> by lazy { ArrayList() }

    private var announceDialog: SweetDialog? = null
    private var isKicked: Boolean = false
    private var pendingDialog: SweetDialog? = null
    private var exitDialog: SweetDialog? = null
    private var signSaveRequest: SignSaveRequest? = null
    private val deviceChanges: MutableList<GMSDeviceChange> by lazy { ArrayList() }
    private val quickChatQueue: MutableList<XMSBaseData<ChatGmsEntity>> by lazy { ArrayList() }
    private var recordDialog: SweetDialog? = null
    private var recordDialogShowing = false

    private var addressDialogShowing = false
    private var addressDialog: SweetDialog? = null

    fun showQuickChatDialog(notifyEntity: XMSBaseData<ChatGmsEntity>, context: Activity) {
        Logger.log("showQuickChatDialog top = ${ActivityTracker.getInstance().getTopActivity()} , current = ${ActivityTracker.getInstance().getCurrentActivity()}")
        // The topmost tracked activity is preferred so the dialog appears over whatever screen is
        // in front. The passed context is the fallback.
        val activity = ActivityTracker.getInstance().getTopActivity() ?: context
        // A quick chat dialog that is already showing is reused: only its text is replaced, so
        // several messages never stack up as separate dialogs.
        if (pendingDialog?.isShowing == true) {
            pendingDialog?.setTopText(notifyEntity.message ?: "")
            return
        }
        pendingDialog = SweetDialog(activity).apply {
            setTitle("审判组织成员")
            setTopText(notifyEntity.message ?: "")
            setButtonClickListener(this@AvStatusHandler::onCancelDialogClick)
            hideBottomText()
            setCancelable(false)
            // The dialog is never shown on a destroyed activity, because its window can no longer
            // host one. It is still stored in pendingDialog.
            if (!activity.isDestroyed) {
                show()
            }
        }
    }

    fun showAddressConfirmDialog(
        userName: String?,
        isRecord: Boolean,
        context: Context,
        trialCode: String?,
        userRole: String?
    ) {
        // An earlier address dialog still flagged as showing is dismissed first, so addressDialog
        // refers to a single dialog.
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
            // The click handler gets the caller's context, not ctx, which may be a different top
            // activity.
            setButtonClickListener { v -> onTrialDialogConfirm(isRecord, context, trialCode, userRole, v) }
            setConfirmListener(object : SweetDialog.ConfirmListener {
                override fun onClick() {
                    addressDialog?.dismiss()
                    addressDialog = null
                }
            })
            setOnShowListener(this@AvStatusHandler::onTrialDialogShow)
            setOnDismissListener(this@AvStatusHandler::onTrialDialogDismiss)
            show()
        }
    }

    /**
     * Events whose serial number equals getRoomId2() are ignored. A match on the remote user key
     * resets the remote link, and any other serial number removes that user's tile.
     */
    fun onDeviceChange(device: GMSDeviceChange) {
        val serialNumber = device.serialNumber
        if (serialNumber != amsActivity.getRoomId2()) {
            if (serialNumber == amsActivity.getRemoteUserKey()) {
                // The id is the text before the first "-", so "1234-x" gives "1234". A key without
                // "-" is used whole, and a null key gives null, which is treated as empty and
                // skipped.
                val aid = amsActivity.getRemoteUserKey()?.split("-")?.get(0)
                // Muting happens only for role index 0 and for a non-empty id shorter than 33
                // characters. The key and status view are reset either way.
                if (amsActivity.getRoleIndex() == 0
                    && !android.text.TextUtils.isEmpty(aid)
                    && (aid?.length ?: 0) < 33
                ) {
                    amsActivity.getRtcChannel()?.muteRemoteAudioStream(aid, true)
                }
                amsActivity.setRemoteUserKey("")
                amsActivity.setLocalMuted(false)
                amsActivity.showStatusView(0)
            } else {
                findItemInUserList(device.trialCode, amsActivity.getBinding().videoShowGroup)
                    .let {
                        if (it != null) {
                            // The canvas view is detached before the tile is removed from
                            // videoShowGroup.
                            it.getVideoCanvas()?.view = null
                            amsActivity.getBinding().videoShowGroup.removeView(it)
                            // The id comes from the serial number, but the tile was looked up by
                            // trialCode.
                            val userId = device.serialNumber?.split("-")?.get(0)
                            if (amsActivity.getRoleIndex() == 0
                                && !android.text.TextUtils.isEmpty(userId)
                                && (userId?.length ?: 0) < 33
                            ) {
                                amsActivity.getRtcChannel()?.muteRemoteAudioStream(userId, true)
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
        // Only one sign dialog is kept, so a new request replaces the one that is showing.
        if (recordDialogShowing) {
            recordDialog?.dismiss()
            recordDialog = null
        }
        val ctx = ActivityTracker.getInstance().getTopActivity() ?: context
        recordDialog = SweetDialog(ctx).apply {
            setTitle(
                if (isSignRecord) {
                    // Any roleIndex other than "2" or "3", including null, gets the default role
                    // label.
                    val role = when (roleIndex) {
                        "2" -> "接访人"
                        "3" -> "仲裁员"
                        else -> "审判长"
                    }
                    // isIdentity2 takes precedence over isNoteRecord. When both are false, the
                    // third label is used.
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
            setButtonClickListener { v -> onRecordDialogClick(isSignRecord, context, isNoteRecord, v) }
            // A revocation notice has no bottom text. A sign request keeps it.
            if (!isSignRecord) {
                hideBottomText()
            }
            setConfirmListener(object : SweetDialog.ConfirmListener {
                override fun onClick() {
                    recordDialog?.dismiss()
                    recordDialog = null
                }
            })
            setOnShowListener(this@AvStatusHandler::onRecordDialogShow)
            setOnDismissListener(this@AvStatusHandler::onRecordDialogDismiss)
            show()
        }
    }


    interface MeetingEventListener {
        fun onConnected()
        fun onNetworkQuality2(quality: Int)
        fun onDisconnected()
        fun onMessageReceived(userId: String, message: String)
        fun onVolumeChanged(volume: Array<AudioVolumeInfo>)
        fun onUserUpdated(userId: String, name: String, something: Int)
        fun onNetworkQuality3(userId: String, txQuality: Int, rxQuality: Int)
        fun onErrorCode(errorCode: Int)
        fun onProgress(progress: Int, networkStatus: Int)
        fun onStateChanged(state: Int)
        fun onUserJoined3(userId: String)
        fun onUserLeft(userId: String)
        fun onUserJoined2(userId: String)
    }

}
