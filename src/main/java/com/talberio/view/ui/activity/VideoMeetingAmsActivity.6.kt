package com.talberio.view.ui.activity

import app.repository.MainRepository
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.meeting.control.DataStoreUtils
import app.meeting.control.GuideManager
import app.meeting.control.observeLiveData
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.model.ExitTrialRequest
import com.talberio.view.widget.LoadingDialog
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.amap.api.location.AMapLocation
import com.exqoo.court.R
import storage.FileLog
import app.gms.FIMClient
import app.viewmodel.TrialViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.binding.VideoDetailBinding
import sk.a_2
import app.util2.observeValue
import x5.LifecycleListener
import y5.LabelPair
import y5.MeetingState
import java.lang.ref.WeakReference

/**
 * 视频交互
 */
class VideoMeetingAmsActivity : VideoMeetingAmsBaseActivity<VideoDetailBinding>(), View.OnClickListener, LifecycleListener,
        VideoShowView.DoubleClickListener {
    private var heartbeatJob: Job? = null
    private var location: AMapLocation? = null
    private var isJoined = false
    private var isPaused = false
    var meetingMode = 0
    var isScreenShared = false
    private var ignoreNextJoin = false
    var isSelfJudge = false
    private var joinJob: Job? = null
    var channelName: String? = null
    var isHost = false
    private var activityRef: WeakReference<Activity>? = null
    private var rtcEngine: RtcEngine? = null
    private var rtcChannel: IRtcChannel? = null
    private var startTime: Long = 0
    private var judgeCanvas: VideoCanvas? = null
    var remindJob: Job? = null
    lateinit var mainRepository: MainRepository
    private var sweetDialog: SweetDialog? = null
    var roleType: Int? = -1
    var meetingStatus: MeetingState = MeetingState.Normal
    var remoteUserKey: String? = ""
    var audioState = 1
    var videoState = 1
    var speakerState = 1
    var micState = 1
    var cameraState = 1
    var canUpload: Boolean? = false

    val userStreamPairs: ArrayList<LabelPair<String, String>> by lazy {
        ArrayList<LabelPair<String, String>>()
    }

    val remoteUserIds: ArrayList<String> by lazy {
        ArrayList<String>()
    }

    val joinedUserIds: ArrayList<String> by lazy {
        ArrayList<String>()
    }

    var lineId: String? = null
    private lateinit var guideClickLazy: Lazy<String>
    private lateinit var meetingViewModelLazy: Lazy<MeetingViewModel>
    var isFrontCamera = false
    var isRecording = false
    private lateinit var trialViewModelLazy: Lazy<TrialViewModel>
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncher2: ActivityResultLauncher<Intent>
    private lateinit var loadingDialogLazy: Lazy<LoadingDialog>
    private var guideShown = false
    private lateinit var userIds: ArrayList<String>

    val uid: String
        get() = guideClickLazy.value

    companion object {
        var sendState: SendState = SendState()
    }

    fun exitTrialGlobal() {
        // The request is sent only when trialCode, trialId, trialRole and userName are all
        // non-null and non-empty. Any one of them missing makes this a silent no-op.
        if (TextUtils.isEmpty(getSignRequest()?.trialCode)) return
        if (TextUtils.isEmpty(getSignRequest()?.trialId)) return
        if (TextUtils.isEmpty(getSignRequest()?.trialRole)) return
        if (TextUtils.isEmpty(getSignRequest()?.userName)) return

        // GlobalScope is not tied to this activity, so the exit request can still run after
        // finish(). Failures are swallowed by the empty callbacks and catch, so nothing reports
        // them.
        GlobalScope.launch {
            //退出旁听
            mainRepository.exitTrial(
                ExitTrialRequest(getSignRequest()?.trialCode,
                    getSignRequest()?.trialId,
                    DataStoreUtils.readValue("DeviceIdNew", ""),
                    "3",
                    getSignRequest()?.trialRole,
                    getSignRequest()?.userName),
                { },
                { }).catch { }.collect { }
        }
    }

    override fun initView() {
        checkFoldableState()
    }

    override fun initData() {
        observeLiveData(this, getTrialViewModel().exceptionAbilityData) { trial ->
            if (trial?.list?.any {
                        it.abilityRules?.contains("803705") == true
                    } == true) {
                meetingRepository.requestLocation(this) { location = it }
            }
        }

        observeLiveData(this, getMeetingViewModel().msgCountData) { count ->
            val countInt = count?.msgCount?.toIntOrNull()
            // A msgCount that is missing, non-numeric or 0 hides the badge and resets the unread
            // count. Counts above 99 are capped in the label, so 150 shows "99+".
            if (countInt != null && countInt != 0) {
                updateUnreadCount(countInt)
                binding.durationTv.visibility = View.VISIBLE
                binding.durationTv.text = if (countInt > 99) "99+" else "$countInt"
            } else {
                updateUnreadCount(0)
                binding.durationTv.visibility = View.GONE
            }
        }
        observeLiveData(this, getMeetingViewModel().userCountData) { }
        observeLiveData(this, getMeetingViewModel().streamerData) { }
        observeLiveData(this, getMeetingViewModel().beautyData) { }
        observeLiveData(this, getMeetingViewModel().backgroundData) { }
        observeLiveData(this, getMeetingViewModel().hostChangeData) { }
        observeLiveData(this, getMeetingViewModel().spectatorsCountData) {
            val spectatorsCount = it?.spectatorsCount
            // A blank or missing count leaves the previous label text in place.
            if (!spectatorsCount.isNullOrBlank()) {
                binding.followTv.text = "${spectatorsCount}人正在旁听"
            }
        }

        //开启旁听
        observeLiveData(this, getMeetingViewModel().joinTrialData) {
            runOnUiThread {
                if (it != null) {
                    // The flag swallows exactly one non-null emission and then resets. After the
                    // meeting is Destroyed, emissions no longer refresh the state.
                    if (ignoreNextJoin) {
                        ignoreNextJoin = false
                    } else if (meetingStatus != MeetingState.Destroyed) {
                        meetingRepository.refreshMeetingState(it)
                    }
                }
            }
        }

        observeLiveData(this, getTrialViewModel().trialJoinData) { trialBean ->
            runOnUiThread {
                updateMeetingPermissions(trialBean, false)
            }
        }

        observeLiveData(this, getMeetingViewModel().exitMeetingData) {
            if (!isFrontCamera) {
                getRtcEngine()?.switchCamera()
            }
            // Only roleType 0 leaves the RTC channel here.
            if (roleType == 0) {
                getRtcChannel()?.leaveChannel()
            }
            FIMClient.getInstance().removeMessageListener(sessionListener)
            FIMClient.getInstance().removeConnectionListener(meetingCallback)
            // Mode 1 broadcasts "face" instead of "exitMeeting", and mode 3 calls exitRoom()
            // before broadcasting. Every branch clears both containers before releasing resources
            // and finishing.
            when (meetingMode) {
                1 -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("face"))
                    binding.judgeFl.removeAllViews()
                    binding.showGroup.removeAllViews()
                    releaseResources()
                    a_2.a.m("VideoAms1 - finish()")
                    finish()
                }
                3 -> {
                    exitRoom()
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
                    binding.judgeFl.removeAllViews()
                    binding.showGroup.removeAllViews()
                    releaseResources()
                    a_2.a.m("VideoAms2 - finish()")
                    finish()
                }
                else -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
                    binding.judgeFl.removeAllViews()
                    binding.showGroup.removeAllViews()
                    releaseResources()
                    a_2.a.m("VideoAms3 - finish()")
                    finish()
                }
            }
        }

        observeValue(getMeetingViewModel().loadingData, this) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * 未完成引导时，延迟展示会议引导
     */
    fun showGuide(showExtra: Boolean) {
        val guided = DataStoreUtils.readValue("MeetGuided", true)
        // The default is true, so the guide shows only when "MeetGuided" was stored as false.
        // guideShown limits it to once per activity instance.
        if (guided == false && !guideShown) {
            guideShown = true
            binding.judgeCl.postDelayed({
                GuideManager.showMeetGuide(
                    this,
                    binding.micLl,
                    binding.bottomLayout,
                    binding.judgeFl,
                    binding.fileText,
                    binding.recordText,
                    binding.chatText,
                    uid,
                    showExtra
                ) { }
            }, 150L)
        }
    }

    fun updateVoiceIcon() {
        // The normal icon needs both audio and speaker on. If either is not 1, the mute icon is
        // shown.
        if (audioState == 1 && speakerState == 1) {
            binding.voiceIv.setImageResource(R.drawable.ico_voice_0)
        } else {
            binding.voiceIv.setImageResource(R.drawable.ico_voice_mute)
        }
    }

    /**
     * 本人是法官时渲染本地画面，否则拉取法官的远端流
     */
    fun setJudgeRemoteView(recreate: Boolean) {
        // With recreate set, a new render view is always made. Otherwise the view already held by
        // judgeCanvas is reused if there is one.
        val view: SurfaceView? = if (recreate) {
            RtcEngine.createRenderView(activityRef?.get())
        } else if (judgeCanvas?.view != null) {
            judgeCanvas?.view
        } else {
            RtcEngine.createRenderView(activityRef?.get())
        }
        judgeCanvas = VideoCanvas(view, 2, 0)
        // The user id is the part of remoteUserKey before the first "-". For example, "1001-cam"
        // gives "1001". A key without "-" is used whole, and a null key gives a null id.
        val userId = remoteUserKey?.split("-")?.get(0)
        val streamName = streamNameMap[remoteUserKey] ?: ""
        judgeCanvas?.userId = userId
        if (isSelfJudge) {
            rtcEngine?.setupLocalVideo(judgeCanvas)
        } else if (!TextUtils.isEmpty(userId) && (userId?.length ?: 0) < 33) {
            try {
                // Remote audio is muted whenever audioState is anything other than 1.
                getRtcChannel()?.muteRemoteAudioStream(userId, audioState != 1)
                getRtcChannel()?.setupRemoteVideo(userId, streamName, judgeCanvas)
            } catch (e: Exception) {
                e.printStackTrace()
                FileLog.record("视频详情：setJudgeRemoteView Exception:" + e.message)
                // Any failure while binding the remote stream triggers a rejoin of the channel.
                rejoinChannel(true, true)
            }
        }
        (view?.parent as? ViewGroup)?.removeAllViews()
        binding.judgeFl.removeAllViews()
        binding.judgeFl.addView(view)
        val guided = DataStoreUtils.readValue("MeetGuided", true)
        // A null stored value counts as guided, and so does the default.
        if (guided ?: true) {
            view?.setZOrderOnTop(true)
            view?.setZOrderMediaOverlay(true)
            binding.guideView.visibility = View.VISIBLE
        }
    }
}
