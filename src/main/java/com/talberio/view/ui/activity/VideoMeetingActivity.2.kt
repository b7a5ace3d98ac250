package com.talberio.view.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import bean.KeyValuePair
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.model.ExitTrialRequest
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.MeetingWidget
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import app.binding.VideoDetailBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import navigation.startActivityWithExtras
import repository.MainRepository
import app.meeting.control.DataStoreUtils
import tracker.ActivityTracker
import tracker.LifecycleListener

class VideoMeetingActivity : VideoMeetingBaseActivity<VideoDetailBinding>(),
    View.OnClickListener, LifecycleListener,
    VideoShowView.DoubleClickListener {

    companion object {
        /**
         * This is shared by all instances. Reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var meetingWidget: MeetingWidget
    }

    private var isLeaving = false
    private var disconnectJob: Job? = null
    private var exitDialog: SweetDialog? = null
    private var dialogShowing = false
    private var addressDialogShowing = false
    private var guaranteeDialogShowing = false
    private var guaranteeDialog: SweetDialog? = null
    private var noticeDialog: SweetDialog? = null
    private var addressDialog: SweetDialog? = null
    private var callState = 0
    private var exitDialog2: SweetDialog? = null
    private var exitDialog3: SweetDialog? = null
    private var isSharing = false
    private var joinFailDialog: SweetDialog? = null
    private var recordFilePath: String? = null
    private var isHost = false
    private var signUserName: String? = null

    // Loaded from CloudUtil on first access and kept once it is available.
    private var signRequest: SignSaveRequest? = null
        get() {
            if (field == null) {
                field = CloudUtil.getSignSaveRequest()
            }
            return field
        }
    private var rtcEngine: RtcEngine? = null
    private var localCanvas: VideoCanvas? = null
    private var timerJob: Job? = null
    private var selectedIndex: Int? = -1
    private val mainRepositoryLazy = lazy { MainRepository() }
    private val layoutModeLazy: Lazy<Int>
    private var isJoined = false
    private var roomId: String? = null
    private var startX = 0
    private var startY = 0
    private var lastX = 0
    private var lastY = 0
    private var moveCount = 0
    private val meetingTitleLazy: Lazy<String>
    private var isVideoEnabled: Boolean? = null
    private val keyValueListLazy: Lazy<ArrayList<KeyValuePair<String, String>>>
    private val attendeesLazy: Lazy<ArrayList<String>>
    private val userNamesLazy: Lazy<ArrayList<String>>
    private var currentUserId: String? = null
    private val selectedDrawableLazy: Lazy<Drawable>
    private val normalDrawableLazy: Lazy<Drawable>
    private val disabledDrawableLazy: Lazy<Drawable>
    private val activityLauncher: ActivityResultLauncher<Intent>
    private val timerHandlerLazy: Lazy<TimerHandler>
    private val confirmDialogLazy: Lazy<SweetDialog>
    private var isFrontCamera = false
    private val pendingUrls: ArrayList<String> = ArrayList()
    private var reconnectCount = 0

    /**
     * This and the properties below are created on first read and reused afterwards.
     */
    private val confirmDialog: SweetDialog
        get() = confirmDialogLazy.value

    private val layoutMode: Int
        get() = layoutModeLazy.value

    private val userNames: ArrayList<String>
        get() = userNamesLazy.value

    private val keyValueList: ArrayList<KeyValuePair<String, String>>
        get() = keyValueListLazy.value

    private val attendees: ArrayList<String>
        get() = attendeesLazy.value

    private val timerHandler: TimerHandler
        get() = timerHandlerLazy.value

    private val selectedDrawable: Drawable
        get() = selectedDrawableLazy.value

    private val normalDrawable: Drawable
        get() = normalDrawableLazy.value

    private val disabledDrawable: Drawable
        get() = disabledDrawableLazy.value

    private val meetingTitle: String
        get() = meetingTitleLazy.value

    // Button handler of the guarantee dialog: opens the edit or the preview page.
    private fun onGuaranteeDialogConfirm(isEdit: Boolean) {
        guaranteeDialogShowing = false
        guaranteeDialog?.dismiss()
        guaranteeDialog = null
        val topActivity = ActivityTracker.instance.topActivity()
        // If the target page is already on top, nothing new opens. If the other guarantee page is
        // on top, it is finished first, so at most one of the two stays in the stack. The dialog
        // is closed in either case.
        if (isEdit) {
            if (topActivity is GuaranteeActivity) {
                return
            }
            if (topActivity is GuaranteePreviewActivity) {
                topActivity.finish()
            }
            startActivityWithExtras(this, GuaranteeActivity::class.java)
        } else {
            if (topActivity is GuaranteePreviewActivity) {
                return
            }
            if (topActivity is GuaranteeActivity) {
                topActivity.finish()
            }
            startActivityWithExtras(this, GuaranteePreviewActivity::class.java)
        }
    }

    private fun onGuaranteeDialogShow() {
        guaranteeDialogShowing = true
    }

    private fun onGuaranteeDialogDismiss() {
        guaranteeDialogShowing = false
        guaranteeDialog = null
    }

    // Button handler of the exit dialog: leaves the meeting and notifies local receivers.
    private fun onExitDialogConfirm() {
        // The dialog is closed first, then the meeting is left, then local receivers get
        // "exitMeeting", and the activity finishes last.
        exitDialog2?.dismiss()
        exitDialog2 = null
        leaveMeeting()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
        finish()
    }

    private fun showSendAddressDialog(witnessName: String, isPreWitnessSign: Boolean) {
        // Both the flag and the reference are checked because the flag only turns true in onShow.
        // Between creation and show, only the reference blocks a second dialog.
        if (addressDialogShowing || addressDialog != null) {
            return
        }
        addressDialog = SweetDialog(
            ActivityTracker.instance.currentActivity() ?: this
        )
        addressDialog?.setTopText("送达地址确认书")
        val nameFull = CloudUtil.formatName(witnessName)
        val action = if (isPreWitnessSign) "填写" else "确认签名"
        addressDialog?.setBottomText("${nameFull}向您发起了送达地址确认书的$action")
        addressDialog?.setButtonClickListener { v ->
            addressDialogShowing = false
            addressDialog?.dismiss()
            addressDialog = null
            if (isPreWitnessSign) {
                startActivityWithExtras(
                    this@VideoMeetingActivity, SendAddressActivity::class.java
                )
            } else {
                startActivityWithExtras(
                    this@VideoMeetingActivity,
                    PreviewSendAddressActivity::class.java,
                    "fromSign" to true
                )
            }
        }
        addressDialog?.setConfirmListener(object : SweetDialog.ConfirmListener {
            override fun onClick() {
                addressDialog?.dismiss()
            }
        })
        addressDialog?.setOnShowListener {
            addressDialogShowing = true
        }
        addressDialog?.setOnDismissListener {
            addressDialogShowing = false
            addressDialog = null
        }
        addressDialog?.show()
    }

    private fun showSignDialog(
        witnessName: String,
        isWitnessSign: Boolean,
        isPreWitnessSign: Boolean = false,
        isOnline: Boolean = false
    ) {
        // A dialog already on screen is dismissed before a new one replaces the exitDialog
        // reference.
        if (dialogShowing) {
            exitDialog?.dismiss()
        }
        exitDialog = SweetDialog(
            ActivityTracker.instance.currentActivity() ?: this
        )
        val topMsg = if (isWitnessSign) {
            // Trial types "2" and "3" pick their own role label. Any other value, including null,
            // uses the default.
            val role = when (getTrialType()) {
                "2" -> "接访人"
                "3" -> "仲裁员"
                else -> "审判长"
            }
            // Online sessions use the same label whether or not isPreWitnessSign is set. Only
            // offline sessions tell the two apart.
            val dialogType = if (isPreWitnessSign) {
                if (isOnline) "文书" else "庭审证词"
            } else {
                if (isOnline) "文书" else "笔录"
            }
            "${role}已发起${dialogType}确认签字"
        } else {
            "${CloudUtil.formatName(witnessName)}已撤销本次签名"
        }
        exitDialog?.setTopText(topMsg)
        exitDialog?.setButtonClickListener { v ->
            exitDialog?.dismiss()
            exitDialog = null
            if (isWitnessSign) {
                // The record list opens only when no record page is already in front, which avoids
                // stacking duplicates.
                if (ActivityTracker.instance.currentActivity() !is RecordListNewActivity
                    && ActivityTracker.instance.currentActivity() !is MeetingRecordNewActivity
                    && ActivityTracker.instance.currentActivity() !is MeetingRecordSignActivity
                ) {
                    startActivityWithExtras(
                        this@VideoMeetingActivity,
                        RecordListNewActivity::class.java,
                        "fromWitness" to isPreWitnessSign
                    )
                }
            }
        }
        // A revocation notice has no bottom text.
        if (!isWitnessSign) {
            exitDialog?.hideBottomText()
        }
        exitDialog?.setConfirmListener(object : SweetDialog.ConfirmListener {
            override fun onClick() {
                exitDialog?.dismiss()
            }
        })
        exitDialog?.setOnShowListener {
            dialogShowing = true
        }
        exitDialog?.setOnDismissListener {
            dialogShowing = false
            exitDialog = null
        }
        exitDialog?.show()
    }

    private fun showAbnormalDialog(video: Boolean) {
        // tipDialog is shared, so a second alert is dropped while one is open. A finishing or
        // destroyed activity can no longer show a dialog.
        if (tipDialog.isShowing || isFinishing || isDestroyed) {
            return
        }
        val topText = if (video) {
            "本地视频异常，请重新加入庭审"
        } else {
            "本地音频异常，请重新加入庭审"
        }
        tipDialog.setTopText(topText)
        tipDialog.setButtonClickListener { v ->
            tipDialog.dismiss()
            callState = 0
            // On an unrelated page the RTC meeting is left locally. On the meeting screen the
            // server is told instead. On the case or trial detail pages neither happens.
            if (ActivityTracker.instance.currentActivity() !is VideoMeetingActivity
                && ActivityTracker.instance.currentActivity() !is LawCaseDetailActivity
                && ActivityTracker.instance.currentActivity() !is LawTrialDetailActivity
            ) {
                leaveMeeting()
            }
            if (ActivityTracker.instance.currentActivity() is VideoMeetingActivity) {
                exitTrial()
            }
        }
        tipDialog.hideBottomText()
        // The dialog is not cancelable, so back or outside taps cannot skip the button's leave or
        // exit handling.
        tipDialog.setCancelable(false)
        tipDialog.show()
    }

    private fun showSystemTip(msg: String) {
        // Only one system notice exists at a time. Messages arriving while it exists are dropped.
        if (noticeDialog != null) {
            return
        }
        noticeDialog = SweetDialog(
            ActivityTracker.instance.currentActivity() ?: this
        )
        noticeDialog?.setTopText("系统提示")
        noticeDialog?.setBottomText(msg)
        noticeDialog?.setCanceledOnTouchOutside(false)
        noticeDialog?.hideBottomText()
        noticeDialog?.setButtonClickListener { view ->
            dismissNoticeDialog(view)
        }
        noticeDialog?.show()
    }

    private fun exitTrial() {
        // The exit report is sent only when caseId, courtId, userEntity and userId are all
        // non-empty. Otherwise it returns silently. Reading signRequest here retries CloudUtil
        // each time it is still null.
        if (TextUtils.isEmpty(signRequest?.caseId)) return
        if (TextUtils.isEmpty(signRequest?.courtId)) return
        if (TextUtils.isEmpty(signRequest?.userEntity)) return
        if (TextUtils.isEmpty(signRequest?.userId)) return
        trailService.requestExit(
            ExitTrialRequest(
                signRequest?.caseId,
                signRequest?.courtId,
                DataStoreUtils.readValue("DeviceIdNew", ""),
                "3",
                signRequest?.userEntity,
                signRequest?.userId
            )
        )
    }

    private fun exitTrialGlobal() {
        if (TextUtils.isEmpty(signRequest?.caseId)) return
        if (TextUtils.isEmpty(signRequest?.courtId)) return
        if (TextUtils.isEmpty(signRequest?.userEntity)) return
        if (TextUtils.isEmpty(signRequest?.userId)) return

        // GlobalScope lets the request finish even after this activity is destroyed. Failures are
        // swallowed by catch and the result is discarded, so the caller never learns the outcome.
        GlobalScope.launch {
            mainRepository.exitTrial(
                ExitTrialRequest(
                    signRequest?.caseId,
                    signRequest?.courtId,
                    DataStoreUtils.readValue("DeviceIdNew", ""),
                    "3",
                    signRequest?.userEntity,
                    signRequest?.userId
                ),
                { },
                { }
            ).catch { }.collect { }
        }
    }
}
