package app.meeting.control

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.gms2.GmsManager
import cn.priratra.rtc.IRtcEngineEventHandler
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.stats.AudioVolumeInfo
import com.talberio.utils.AMapLocationUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowGroup
import com.talberio.view.widget.VideoShowView
import com.amap.api.location.AMapLocation
import storage.FileStorage
import tracker.ActivityTracker

class AvStatusHandler {

    /**
     * Must be set through attachActivity before showConfirmDialog, handleActivityResult or
     * onForegroundVideo run; otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var amsActivity: VideoMeetingAmsActivity

    /**
     * 事件回调
     */
    var listener: MeetingEventListener? = null

    /**
     * The handler reads listener on each callback, so a listener assigned after this call still
     * receives events. A null listener just drops them.
     */
    fun createEventHandler(): IRtcEngineEventHandler {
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
                // Network quality goes to both the meeting listener and the GmsManager callback;
                // either may be null.
                listener?.onProgress(uplinkQuality, downlinkQuality)
                val am = GmsManager.getInstance().callback
                am?.onProgress(uplinkQuality, downlinkQuality)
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
                // The audio routing value is passed unchanged to onNetworkQuality2.
                listener?.onNetworkQuality2(routing)
            }

            override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
                super.onFirstLocalVideoFrame(width, height, elapsed)
                FileStorage.writeLog("IRtcEngineEventHandler：onFirstLocalVideoFrame width = $width ， height = $height, elapsed = $elapsed")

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

                // The state, not err, reaches the listener; err only appears in the log.
                listener?.onErrorCode(localVideoState)
            }

            override fun onLocalAudioStateChanged(localAudioState: Int, err: Int) {
                super.onLocalAudioStateChanged(localAudioState, err)
                FileStorage.writeLog("IRtcEngineEventHandler：onLocalAudioStateChanged state = $localAudioState , error = $err")

                // As with video, only the state is forwarded and err is only logged.
                listener?.onStateChanged(localAudioState)
            }
        }
    }

    private var pendingDialog: SweetDialog? = null

    fun showConfirmDialog(
        code: Int?,
        message: String?,
        context: Activity,
        block: () -> Unit
    ) {
        // Only code 0 unpublishes and mutes all remote audio before the dialog appears. Other
        // codes and null only show the dialog.
        if (code == 0) {
            amsActivity.rtcChannel?.unPublish(3)
            amsActivity.rtcChannel?.muteAllRemoteAudioStream(true)
        }

        // The dialog is attached to the activity currently on top, falling back to the caller's
        // activity when none is tracked.
        val top = ActivityTracker.getInstance().currentActivity ?: context
        val noRegisterDialog = SweetDialog(top)
        noRegisterDialog.setTitle(message ?: "")
        // block runs before dismissal, so if block throws the dialog stays open.
        noRegisterDialog.setButtonClickListener { _ ->
            block()
            noRegisterDialog.dismissImmediately()
        }
        // Not cancelable, so the button is the only way to close it.
        noRegisterDialog.setCancelable(false)
        noRegisterDialog.hideBottomText()
        noRegisterDialog.show()
    }

    fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            FileStorage.writeLog("视频详情： onActivityResult RESULT_OK ~~~ 重新设置为小流 ")
            if (amsActivity.channelName == amsActivity.roomId2) {
                // frontCamera is read only when clickCamera is true; otherwise judgeVisible keeps
                // its value.
                var click = result.data?.getBooleanExtra("clickCamera", false) ?: false
                if (click) {
                    click = result.data?.getBooleanExtra("frontCamera", true) ?: true

                    amsActivity.judgeVisible = click
                }
            }

            // The uid is the part before the first "-", e.g. "1001-abc" gives "1001". A null
            // channelName yields a null uid here, while the cancel branch passes "".
            val split = amsActivity.channelName?.split("-")
            val uid = split?.get(0)
            // A channel with no entry in streamNameMap uses an empty stream name.
            val streamName = amsActivity.streamNameMap.get(amsActivity.channelName) ?: ""

            // Stream type 1 is requested on both OK and CANCELED results, matching the log text.
            amsActivity.rtcChannel?.setRemoteVideoStreamType(
                uid,
                streamName,
                1
            )

            // The remote user's view is re-rendered only when speakerState and videoState are both
            // 1.
            if (amsActivity.channelName == amsActivity.remoteUserKey) {
                if (amsActivity.speakerState == 1) {
                    if (amsActivity.videoState == 1) {
                        amsActivity.renderVideoView(true)
                    }
                }
            } else {
                val item = findItemBySn(amsActivity.channelName, amsActivity.binding.videoShowGroup)
                if (item != null) {
                    val info = item.userInfo
                    if (info != null) {
                        if (amsActivity.channelName == amsActivity.roomId2) {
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
                            // With no result data canReceive is null, which takes the else branch
                            // the same way as true.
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
     * Substring match: the first view whose userInfoSn contains name wins. A null name never
     * matches.
     */
    fun findItemContaining(name: String?, videoShowGroup: VideoShowGroup): VideoShowView? {
        for (item in videoShowGroup.children) {
            if (item is VideoShowView) {
                if (name?.let { item.userInfoSn?.contains(it) } == true) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Exact match, so a null sn matches the first view whose userInfoSn is null.
     */
    fun findItemBySn(sn: String?, videoShowGroup: VideoShowGroup): VideoShowView? {
        for (item in videoShowGroup.children) {
            if (item is VideoShowView) {
                if (item.userInfoSn == sn) {
                    return item
                }
            }
        }
        return null
    }

    fun findItemInUserList(sn: String?, videoShowGroup: VideoShowGroup): VideoShowView? {
        for (item in videoShowGroup.children) {
            if (item is VideoShowView) {
                // Every VideoShowView is expected to carry userInfo with a non-null snList; the !!
                // throws NullPointerException otherwise.
                if (item.userInfo?.snList!!.contains(sn)) {
                    return item
                }
            }
        }
        return null
    }

    private var addressDialog: SweetDialog? = null
    private var addressDialogShowing = false
    /**
     * Either coarse or fine permission is enough. With neither, nothing is requested and
     * getLocation is never called.
     */
    fun requestLocation(context: Context, getLocation: (AMapLocation) -> Unit) {
        val corsePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val finePermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val location = corsePermission == PackageManager.PERMISSION_GRANTED
                || finePermission == PackageManager.PERMISSION_GRANTED
        if (location) {
                AMapLocationUtil
                    .startLocation(false, context, LocationCallback(getLocation))
        }
    }

    fun onForegroundVideo(
        needRequest: Boolean,
        hasPublishVideo: Boolean,
        hasPublishAudio: Boolean,
        rtcEngine: RtcEngine?,
        mySn: String,
        videoShowGroup: VideoShowGroup
    ) {
        // needRequest only chooses the log label; the actions are the same.
        FileStorage.writeLog("视频详情： ${if (needRequest) "onRestart" else "onLifeInForeground"}  ~~~ publish ")
        if (!hasPublishVideo) {
            FileStorage.writeLog("视频详情： ${if (needRequest) "onRestart" else "onLifeInForeground"}  ~~~ 打开我的视频 ， 刷新我的视图 ")
            //开视频
            rtcEngine?.enableLocalVideo(true)
            rtcEngine?.muteLocalVideoStream(false)

            val item = findItemBySn(mySn, videoShowGroup)
            // The local view is set up with an empty stream name and the local sn.
            item?.setupVideoView("", mySn, rtcEngine, amsActivity.rtcChannel)
        }

        // For unpublished audio this only writes a log entry; no audio call is made.
        if (!hasPublishAudio) {
            FileStorage.writeLog("视频详情： ${if (needRequest) "onRestart" else "onLifeInForeground"}  ~~~ 打开我的音频 ")
        }
    }

    /**
     * 后台运行时  关闭视频
     */
    fun onBackgroundVideo(needRequest: Boolean, rtcEngine: RtcEngine?) {
        // needRequest only chooses the log label. Audio is left untouched even though the log
        // mentions it.
        FileStorage.writeLog("视频详情： ${if (needRequest) "onStop" else "onLifeInBackground"} ~~~ 关闭本地音视频 unpublish ")
        //关视频
        rtcEngine?.enableLocalVideo(false)
        rtcEngine?.muteLocalVideoStream(true)
    }

    fun attachActivity(activity: VideoMeetingAmsActivity) {
        amsActivity = activity
    }

    interface MeetingEventListener {
        //rtc引擎的回调
        fun onErrorCode(code: Int)

        fun onStateChanged(state: Int)

        fun onProgress(tx: Int, rx: Int)

        // 获取当前语音大小
        fun onVolumeChanged(speakers: Array<AudioVolumeInfo>?)

        //音频路由切换
        fun onNetworkQuality2(state: Int)

        fun onConnected()

        fun onMessageReceived(sender: String, cmd: String)

        fun onUserJoined3(userId: String)

        fun onUserLeft(userId: String)

        fun onUserUpdated(userId: String, name: String, type: Int)

        fun onUserJoined2(userId: String)

        fun onConnectionLost()

        fun onRemoteVideoStateChanged(userId: String, state: Int, reason: Int)
    }

}
