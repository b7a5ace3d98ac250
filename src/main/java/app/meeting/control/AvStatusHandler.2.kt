package app.meeting.control

import com.talberio.model.CourtCloseVideoAudioEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.exqoo.court.R
import app.binding.VideoDetailBinding

/**
 * 音视频状态管理器
 * 负责法庭音视频同步状态变更的业务处理及 UI 刷新。
 */
class AvStatusHandler(private val amsActivity: VideoMeetingAmsActivity) {

    /**
     * 法庭通知用户静音/视频变更，修改状态后在 UI 显示
     */
    fun applyAvStatus(avEntity: CourtCloseVideoAudioEntity) {
        val sn = avEntity.sn
        // A matching sn means the notice targets this device; any other sn refers to a participant
        // tile in videoShowGroup.
        if (sn == amsActivity.remoteUserKey) {
            // Type "1" changes the microphone and "2" the camera; any other value is ignored.
            if (avEntity.controlType == "1") {
                // Only an explicit true closes; a null isClosed counts as open (1).
                amsActivity.micState = if (avEntity.isClosed == true) 0 else 1
                amsActivity.updateMicIcon()
                if (amsActivity.isLocalVideoMode) {
                    // Audio is unmuted only when audioState and micState are both 1; every other
                    // combination mutes and shows the closed-mic toast.
                    if (amsActivity.audioState == 1 && amsActivity.micState == 1) {
                        amsActivity.setMicMuted(false)
                        (amsActivity.getBinding() as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                        amsActivity.isAudioEnabled = false
                        amsActivity.rtcEngine?.muteLocalAudioStream(false)
                    } else {
                        amsActivity.setMicMuted(true)
                        (amsActivity.getBinding() as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
                        amsActivity.isAudioEnabled = true
                        amsActivity.rtcEngine?.muteLocalAudioStream(true)
                        CloudUtil.showToast("您的麦克风已被关闭")
                    }
                }
            } else if (avEntity.controlType == "2") {
                amsActivity.isLocalMuted = avEntity.isClosed != true
                amsActivity.cameraState = if (avEntity.isClosed == true) 0 else 1
                amsActivity.showStatusView(2)
            }
        } else {
            // If no tile matches this sn, the notice is dropped.
            val itemView = findItemBySn(sn, (amsActivity.getBinding() as VideoDetailBinding).videoShowGroup)
            if (itemView != null) {
                val userInfo = itemView.userInfo
                if (avEntity.controlType == "1") {
                    userInfo?.setMicState(if (avEntity.isClosed == true) 0 else 1)
                    itemView.showMuteIcon()
                    // For a participant in roomId2, the local microphone follows that
                    // participant's audio and mic state.
                    if (userInfo?.getRoomId() == amsActivity.roomId2) {
                        if (userInfo?.getAudioState() == 1 && userInfo?.getMicState() == 1) {
                            amsActivity.setMicMuted(false)
                            (amsActivity.getBinding() as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_open)
                            amsActivity.isAudioEnabled = false
                            amsActivity.rtcEngine?.muteLocalAudioStream(false)
                        } else {
                            amsActivity.setMicMuted(true)
                            (amsActivity.getBinding() as VideoDetailBinding).downloadIv.setImageResource(R.drawable.icon_mic_close)
                            amsActivity.isAudioEnabled = true
                            amsActivity.rtcEngine?.muteLocalAudioStream(true)
                            CloudUtil.showToast("您的麦克风已被关闭")
                        }
                    }
                } else if (avEntity.controlType == "2") {
                    userInfo?.setCameraState(if (avEntity.isClosed == true) 0 else 1)
                    // The stream name is null when sn has no entry in streamNameMap.
                    val streamName = amsActivity.streamNameMap[sn] as String?
                    itemView.refreshStatus(streamName, amsActivity.rtcEngine, amsActivity.rtcChannel)
                }
            }
        }
    }

}
