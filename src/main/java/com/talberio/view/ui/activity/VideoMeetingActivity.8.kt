package com.talberio.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import app.binding.VideoDetailBinding
import app.lifecycle.LifecycleListener
import app.meeting.control.DataStoreUtils
import app.meeting.control.GuideManager
import app.meeting.control.MeetingProgressController
import app.meeting.control.RtcChannelFactory
import app.meeting.model.MeetingState
import app.meeting.model.UserInfo
import app.gms2.GmsManager
import app.repository.MainRepository
import app.util2.IntentHelper
import app.viewmodel.VideoMeetingViewModel
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.rtc.RtcEngine
import com.talberio.model.CloseMicroPhoneRequest
import com.talberio.model.JoinTrialEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import storage.FileStorage

class VideoMeetingActivity: VideoMeetingBaseActivity<VideoDetailBinding>(), View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener{

    companion object {

        /**
         * Kept in the companion object, so the value is shared by all instances and outlives
         * recreation of this activity within the process.
         */
        var sendState = SendState.UnSend
    }

    private val callbackHolder = CallbackHolder(sessionListener)

    lateinit var mainRepository: MainRepository

    private val connectionListener = ConnectionListener()

    private var call_state = 0

    private var micMuted = false
    private var frontCamera = false
    private var meetingState: MeetingState? = null

    private val viewModel by viewModels<VideoMeetingViewModel>()

    /**
     * Launchers are registered as fields because registerForActivityResult must be called before
     * the activity is started. RESULT_OK shows the unread badge with the count stored under the
     * chat_message_unread_little key (0 if none is stored); any other result hides the badge.
     */
    private val chatLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            binding.unreadCount.visibility = View.VISIBLE
            binding.unreadCount.text = DataStoreUtils.readValue(getString(R.string.chat_message_unread_little),0).toString()
        } else {
            binding.unreadCount.visibility = View.GONE
        }
    }

    private var openTime: String? = null

    private var joined = false
    private var joined2 = false
    private var exitDialog: SweetDialog? = null

    override fun onDoubleClick(item: UserInfo?) {
        if (item != null) {
            // Full screen opens only for an enabled item with type 1, channelType 1, mediaType not
            // 3, a valid index (not -1) and videoType 1. Any other item ignores the double click.
            if (item.type==1&&item.channelType==1&&item.mediaType != 3 && item.index != -1 && item.isEnabled) {
                if (item.videoType == 1) {
                    val data = Intent()
                    data.putExtra("item", item)
                    data.putExtra("isFrontCamera", frontCamera)
                    data.putExtra("trialId", trialId)
                    data.putExtra("trialCode", requestCode)
                    val streamName = paramsMap[item.streamName]
                    // An unmapped stream name is sent as an empty string rather than null.
                    data.putExtra("streamName", streamName ?: "")
                    data.setClass(this,VideoFullActivity:: class.java)
                    // fullVideoReady is cleared and the stream name recorded before launch, so
                    // state from an earlier full-screen session is not reused.
                    fullVideoReady = false
                    currentStreamName = item.streamName
                    chatLauncher2.launch(data)
                    // The canvas is null when no tile matches the stream name.
                    GuideManager.setVideoCanvas(videoManager.findItemBySn(item.streamName, binding.videoShowGroup)?.videoCanvas)
                }
            }
        }
    }

    override fun onLifeInBackground() {
        // When requestTitle is "800114" background handling is skipped, so local video stays
        // published.
        if (requestTitle == "800114") return
        // This only acts after onStop has set stopped. A background event that arrives before
        // onStop leaves local video untouched.
        if (stopped && meetingState == MeetingState.Normal) {
            FileStorage.instance.writeLog("庭审详情： onLifeInBackground ${describe()} ~~~ 关闭本地音视频 unpublish ")
            rtcEngine?.enableLocalVideo(false)
            rtcEngine?.muteLocalVideoStream(true)
        }
    }

    override fun onLifeInForeground() {
        if (requestTitle == "800114") return
        if (stopped && meetingState == MeetingState.Normal) {
            FileStorage.instance.writeLog("庭审详情： onLifeInForeground ${describe()} ~~~ publish ")
            // Local video is re-enabled and the local tile (found by defaultTitle) is bound again
            // to the engine and channel. If no tile matches, only the engine state changes.
            if (!joined) {
                FileStorage.instance.writeLog("庭审详情： onLifeInForeground ${describe()} ~~~ 打开我的视频 ， 刷新我的视图 ")
                rtcEngine?.enableLocalVideo(true)
                rtcEngine?.muteLocalVideoStream(false)
                val videoView=videoManager.findItemBySn(defaultTitle, binding.videoShowGroup)
                videoView?.setupVideoView("", defaultTitle,rtcEngine,obtainRtcChannel())

            }
            if (!joined2) {
                FileStorage.instance.writeLog("庭审详情： onLifeInForeground ${describe()} ~~~ 打开我的音频 ")
            }
        }
    }

    override fun onBackPressed() {
        showExitConfirm()
    }

    private var bindStatus: Int? = -1
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trial_hangup_iv -> {
                FileStorage.instance.writeLog("VideoMeeting-> trial_hangup_iv")
                showExitConfirm()
            }

            R.id.floating_view -> {
                when (sendState) {
                    // UnSend and SendEdit open the editor. Every other state opens the preview.
                    SendState.UnSend, SendState.SendEdit -> {
                        startActivity(Intent(this, SendAddressActivity::class.java))
                    }
                    else -> {
                        startActivity(Intent(this, PreviewSendAddressActivity::class.java))
                    }
                }
            }

            R.id.chat_text -> {
                FileStorage.instance.writeLog("VideoMeeting-> chat_text")
                var intent = Intent(this, MeetingChatActivity::class.java)
                chatLauncher.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this))
            }

            R.id.record_text -> {
                FileStorage.instance.writeLog("VideoMeeting-> record_text")
                IntentHelper.startActivityWithExtras(this, RecordListNewActivity::class.java)
            }

            R.id.file_text -> {
                FileStorage.instance.writeLog("VideoMeeting-> file_text")
                // Role "3" gets the native file list with upload options. All other roles get the
                // Flutter screen with the sign-in details.
                if (userRole == "3") {
                    IntentHelper.startActivityWithExtras(
                        this,
                        LawFileListActivity::class.java,
                        "slide" to true,
                        "showUploadIcon" to true,
                        "caseName" to caseName,
                        "caseId" to signRequest?.caseId,
                        "canUpload" to canUpload
                    )
                } else {
                    // A missing accountHasLogin value falls back to false, which selects the
                    // TRIALCODE oauth type.
                    val isPartyUser = DataStoreUtils.readValue("accountHasLogin", false) ?: false
                    val intent = Intent(this, LawDataFlutterActivity::class.java).apply {
                        putExtra("caseId", signRequest?.caseId)
                        putExtra("trialId", signRequest?.trialId)
                        putExtra("mainRole", signRequest?.mainRole)
                        putExtra("userName", signRequest?.userName)
                        putExtra("userRole", signRequest?.trialRole)
                        putExtra("userId", DataStoreUtils.readValue("userId", ""))
                        putExtra("trialCode", signRequest?.trialCode)
                        putExtra("cutOffTime", signRequest?.cutOffTime)
                        putExtra("caseCode", signRequest?.caseCode)
                        putExtra("caseName", caseName)
                        putExtra("isForTrial", true)
                        // A null canUpload counts as permitted. null == false is false, so
                        // noUploadPermission is false.
                        putExtra("noUploadPermission", canUpload == false)
                        putExtra("openTime", openTime ?: "")
                        putExtra("caseModality", userRole)
                        putExtra("refreshToken", DataStoreUtils.readValue("refresh_token", "") ?: "")
                        putExtra("oauthType", if (isPartyUser) "PARTYINFO" else "TRIALCODE")
                    }
                    startActivity(intent)
                }
            }

            R.id.hint_network_less_close_iv -> {
                binding.infoLayout.visibility = View.GONE
            }

            R.id.trial_witness_text -> {
                FileStorage.instance.writeLog("VideoMeeting-> trial_witness_text")
                IntentHelper.startActivityWithExtras(this, RecordListNewActivity::class.java)
            }

            R.id.guarantee_book_text -> {
                IntentHelper.startActivityWithExtras(this, GuaranteePreviewActivity::class.java)
            }

            R.id.discipline_top_view -> {
                FileStorage.instance.writeLog("VideoMeeting-> discipline_top_view")
                IntentHelper.startActivityForResultWithExtras(
                    this,
                    CourtDisciplineActivity::class.java,
                    5,
                    "inMeeting" to true
                )
            }

            R.id.mic_ll -> {
                FileStorage.instance.writeLog("VideoMeeting-> mic_ll")
                // This requests the opposite of the current micMuted. micMuted itself is not
                // changed here.
                viewModel.requestCloseMicroPhone(
                    CloseMicroPhoneRequest(
                        !micMuted, signRequest?.trialId, signRequest?.trialRole,
                        signRequest?.trialCode, signRequest?.userName, signRequest?.trialRole, signRequest?.trialCode
                    )
                )
            }

            R.id.mic_ll_witness -> {
                FileStorage.instance.writeLog("VideoMeeting-> mic_ll_witness")
                viewModel.requestCloseMicroPhone(
                    CloseMicroPhoneRequest(
                        !micMuted, signRequest?.trialId, signRequest?.trialRole,
                        signRequest?.trialCode, signRequest?.userName, signRequest?.trialRole, signRequest?.trialCode
                    )
                )
            }
        }
    }

    private val eventListener = StatusListener()

    private var gmsChannel: GMSChannel? = null

    private var rtcEngine: RtcEngine? = null

    override fun onDestroy() {
        FileStorage.instance.writeLog("庭审详情：退出页面 onDestroy ${describe()} ~~~ ")
        MeetingProgressController.release()
        joinFailDialog?.dismiss()
        joinFailDialog = null
        showingJoinFail = false
        noticeDialog?.dismiss()
        noticeDialog = null
        // Main data is reloaded only when a token is stored and call_state is not 1. The exit path
        // in onActivityResult sets call_state to 0 first, so it always qualifies when a token
        // exists.
        if (!TextUtils.isEmpty(DataStoreUtils.readValue("token", "")) && call_state != 1) {
            CloudUtil.loadMainData(mainRepository)
        }
        // Pending message 1 is dropped before the views it could touch are cleared.
        callbackHolder.removeMessages(1)
        binding.localFrame.removeAllViews()
        binding.videoShowGroup.removeAllViews()
        GmsManager.getInstance().removeMessageListener(eventListener)
        GmsManager.getInstance().removeStateListener(connectionListener)
        // The channel is left before it is released. The release calls sit in try so that an
        // exception cannot skip the listener cleanup, stopService and super.onDestroy() that
        // follow.
        gmsChannel?.leave(VoidResultCallback())
        try {
            gmsChannel?.release()
            GuideManager.clearVideoCanvas()
            RtcChannelFactory.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sessionListener.removeCallbacksAndMessages(null)
        stopService(intent2)
        exitDialog?.dismiss()
        super.onDestroy()
    }

    private var canUpload: Boolean? = null

    override fun onRestart() {
        super.onRestart()
        if (requestTitle == "800114") return
        stopped = false
        // This is the same condition onStop uses, so publishing resumes only in the cases where
        // onStop withdrew it.
        if (!com.talberio.utils.blankj.c_2.k() && meetingState == MeetingState.Normal) {
            FileStorage.instance.writeLog("庭审详情： onRestart ${describe()} ~~~ publish ")

            if (!joined) {
                FileStorage.instance.writeLog("庭审详情： onRestart ${describe()} ~~~ 打开我的视频 ， 刷新我的视图 ")
                rtcEngine?.enableLocalVideo(true)
                rtcEngine?.muteLocalVideoStream(false)
                val videoView=videoManager.findItemBySn(defaultTitle, binding.videoShowGroup)
                videoView?.setupVideoView("", defaultTitle,rtcEngine,obtainRtcChannel())
            }
            if (!joined2) {
                FileStorage.instance.writeLog("庭审详情： onRestart ${describe()} ~~~ 打开我的音频 ")
            }
        }
    }

    private var stopped = false

    override fun onStop() {
        super.onStop()
        if (requestTitle == "800114") return
        stopped = true
        if (!com.talberio.utils.blankj.c_2.k() && meetingState == MeetingState.Normal) {
            FileStorage.instance.writeLog("庭审详情： onStop ${describe()} ~~~ 关闭本地音视频 unpublish ")
            rtcEngine?.enableLocalVideo(false)
            rtcEngine?.muteLocalVideoStream(true)
        }
    }

    private var caseName: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 6 for request 17 ends the trial. Results for other requests, such as 5
        // from the discipline screen, are ignored here.
        if (resultCode == 6) {
            if (17 == requestCode) {
                call_state = 0
                submitExitTrial()
            }
        }
    }

    private var noticeDialog: SweetDialog?=null

    private var showingJoinFail = false

    private var joinFailDialog: SweetDialog? = null

    private var currentStreamName: String? = null

    private var fullVideoReady = false

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        FileStorage.instance.writeLog("VideoMeeting-> onRestore")
        // joinTrialEntity is restored before updateSignInfo() runs, so that call sees the saved
        // entity rather than null.
        joinTrialEntity = savedInstanceState.getParcelable("trialValue")
        updateSignInfo()
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        FileStorage.instance.writeLog("VideoMeeting-> onSave")
        outState.putParcelable("trialValue", joinTrialEntity)
        super.onSaveInstanceState(outState)
    }

    private var joinTrialEntity: JoinTrialEntity? = null

    private val chatLauncher2: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

}
