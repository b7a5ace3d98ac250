package app.meeting.control

import android.text.TextUtils
import com.talberio.model.GMSMicrophone
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.exqoo.court.R
import app.audio.AudioStreamer
import app.binding.VideoDetailBinding
import storage.FileStorage
import app.meeting.MeetingState

// Reacts to microphone changes by muting or unmuting the local and remote audio
// and updating the mic icons and the volume display.
class AvStatusHandler {
    private lateinit var amsActivity: VideoMeetingAmsActivity

    /**
     * Devices whose closed state is unknown are ignored. A remote-user match in the Normal state
     * is handled first and returns early. Otherwise a matching trial code marks the local
     * microphone, and any other device has its remote stream changed and its list icon updated.
     */
    fun onMicrophoneChanged(device: GMSMicrophone) {
        val microphoneClosed = device.isClosed
        if (microphoneClosed == null) {
            return
        }
        if (!microphoneClosed) {
            if (TextUtils.equals(device.serialNumber, amsActivity.remoteUserKey) &&
                amsActivity.meetingState == MeetingState.Normal
            ) {
                if (amsActivity.hasLocalMicrophone &&
                    TextUtils.equals(amsActivity.localSerialNumber, device.serialNumber)
                ) {
                    amsActivity.isAudioEnabled = false
                    amsActivity.isMicMuted = false
                    AudioStreamer.setAudioEnabled(false)
                    (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                    CloudUtil.showToast("您的麦克风已被开启")
                }
                amsActivity.audioState = 1
                // The remote user id is the part of the key before the first "-"
                val voicePassId = amsActivity.remoteUserKey?.split("-")?.get(0)
                // Only roleIndex 0 changes remote streams. An empty id, or one of 33 or more
                // characters, is skipped.
                if (amsActivity.roleIndex != 0 || TextUtils.isEmpty(voicePassId) || (voicePassId?.length ?: 0) >= 33) {
                    return
                }
                try {
                    amsActivity.rtcChannel?.muteRemoteAudioStream(voicePassId, false)

                    // Returning here skips the volume-icon update at the end of the open path.
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    FileStorage.writeLog("视频详情：channelDoSelfMicrophone 3 Exception:${e.message}")
                    // Any failure of the channel call ends the meeting.
                    amsActivity.leaveMeeting(true, true)
                    return
                }
            }
            // A trial code equal to the saved sign request's code marks the local microphone, so
            // the local stream is unmuted along with both icons.
            if (TextUtils.equals(device.trialCode, getSignSaveRequest()?.trialCode)) {

                amsActivity.isAudioEnabled = false
                amsActivity.isMicMuted = false
                AudioStreamer.setAudioEnabled(false)
                amsActivity.rtcEngine?.muteLocalAudioStream(false)

                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(R.drawable.icon_mic_open)
                CloudUtil.showToast("您的麦克风已被开启")

            } else {

                val voicePassId = device.serialNumber?.split("-")?.get(0)
                if (amsActivity.roleIndex == 0 && !TextUtils.isEmpty(voicePassId) && (voicePassId?.length ?: 0) < 33) {
                    try {
                        amsActivity.rtcChannel?.muteRemoteAudioStream(voicePassId, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FileStorage.writeLog("视频详情：channelDoSelfMicrophone 4 Exception:${e.message}")
                        // Unlike the other failure paths, this passes one argument to
                        // leaveMeeting, and the volume icon below is still updated.
                        amsActivity.leaveMeeting(true)
                    }
                }
            }
            // 1 marks the device as open; the closed path uses -1.
            findItemBySn(device.serialNumber, (amsActivity.binding as VideoDetailBinding).showGroup)?.updateVolumeIcon(1)
            return
        }
        if (TextUtils.equals(device.serialNumber, amsActivity.remoteUserKey) &&
            amsActivity.meetingState == MeetingState.Normal
        ) {
            if (amsActivity.hasLocalMicrophone &&
                TextUtils.equals(amsActivity.localSerialNumber, device.serialNumber)
            ) {
                amsActivity.isAudioEnabled = true
                amsActivity.isMicMuted = true
                AudioStreamer.setAudioEnabled(true)
                // This flag is set only on close; the open paths leave it unchanged.
                amsActivity.isMicForceClosed = true
                CloudUtil.showToast("您的麦克风已被关闭")
                (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
            }
            amsActivity.audioState = 0
            (amsActivity.binding as VideoDetailBinding).nextIv.setImageResource(R.drawable.ico_voice_mute)
            // For a key "abc-01", the id is "abc".
            val voicePassId = amsActivity.remoteUserKey?.split("-")?.get(0)
            if (amsActivity.roleIndex != 0 || TextUtils.isEmpty(voicePassId) || (voicePassId?.length ?: 0) >= 33) {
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
        if (TextUtils.equals(device.trialCode, getSignSaveRequest()?.trialCode)) {

            amsActivity.isAudioEnabled = true
            amsActivity.isMicMuted = true
            AudioStreamer.setAudioEnabled(true)
            amsActivity.isMicForceClosed = true
            amsActivity.rtcEngine?.muteLocalAudioStream(true)
            CloudUtil.showToast("您的麦克风已被关闭")

            (amsActivity.binding as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
            (amsActivity.binding as VideoDetailBinding).favoriteIv.setImageResource(R.drawable.icon_mic_close)

        } else {
            val voicePassId = device.serialNumber?.split("-")?.get(0)
            if (amsActivity.roleIndex != 0 || TextUtils.isEmpty(voicePassId) || (voicePassId?.length ?: 0) >= 33) {
                // The icon is updated here because this early return skips the update at the end.
                findItemBySn(device.serialNumber, (amsActivity.binding as VideoDetailBinding).showGroup)?.updateVolumeIcon(-1)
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
        // This is also reached after a failed mute, so the icon shows closed even while the
        // meeting is being left.
        findItemBySn(device.serialNumber, (amsActivity.binding as VideoDetailBinding).showGroup)?.updateVolumeIcon(-1)
    }
}
