/*
 * Declares one callback per trial message type, each with a no-op default, so a listener overrides
 * only what it handles. Events that share a payload class are told apart only by which method is
 * called. Every payload is nullable, so an override must cope with null data.
 */
package app.gms2

import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.ChatGmsEntity
import com.talberio.model.CourtCloseVideoAudioEntity
import com.talberio.model.EmptyEntity
import com.talberio.model.GMSCloseTrial
import com.talberio.model.GMSDeviceChange
import com.talberio.model.GMSIsolate
import com.talberio.model.GMSKickOut
import com.talberio.model.GMSMicrophone
import com.talberio.model.GMSRecordSign
import com.talberio.model.GMSRestTrial
import com.talberio.model.GMSUploadData
import com.talberio.model.GMSVerifyIdentity
import com.talberio.model.GMSVideo
import com.talberio.model.GMSWitnessSign
import com.talberio.model.GMSWitnessSignChange
import com.talberio.model.GmsCountEntity
import com.talberio.model.GmsTrialInfo
import com.talberio.model.JoinTrialEntity
import com.talberio.model.MoveToWaitRoomEntity
import com.talberio.model.RecordPermissionChangeEntity
import com.talberio.model.WitnessRecordChangeEntity
import com.talberio.model.XMSBaseData

/**
 * Business messages of the trial (XMSBaseData by "type", see the two GmsManagers), room messages
 * first, then those addressed to this device. Every method does nothing unless overridden.
 */
interface MessageListener {
    /**
     * The six device events below share GMSDeviceChange; online, offline and unbinding differ only
     * by method.
     */
    fun onClientOnline(data: XMSBaseData<GMSDeviceChange>?) {}
    fun onClientOffline(data: XMSBaseData<GMSDeviceChange>?) {}
    fun onTerminalOnline(data: XMSBaseData<GMSDeviceChange>?) {}
    fun onTerminalOffline(data: XMSBaseData<GMSDeviceChange>?) {}
    fun onTerminalUnbinding(data: XMSBaseData<GMSDeviceChange>?) {}
    fun onPlaceTerminalUnbind(data: XMSBaseData<GMSDeviceChange>?) {}
    fun onControlAudioAndVideo(data: XMSBaseData<CourtCloseVideoAudioEntity>?) {}
    /**
     * Single and all-member switches share a payload: onVoice and onAllVoice take GMSMicrophone,
     * onVideo and onAllVideo take GMSVideo.
     */
    fun onVoice(data: XMSBaseData<GMSMicrophone>?) {}
    fun onAllVoice(data: XMSBaseData<GMSMicrophone>?) {}
    fun onVideo(data: XMSBaseData<GMSVideo>?) {}
    fun onAllVideo(data: XMSBaseData<GMSVideo>?) {}
    fun onChat(data: XMSBaseData<ChatGmsEntity>?) {}
    fun onQuickChat(data: XMSBaseData<ChatGmsEntity>?) {}
    /**
     * These five carry EmptyEntity, so the method called is the whole message.
     */
    fun onOpen(data: XMSBaseData<EmptyEntity>?) {}
    fun onPrepare(data: XMSBaseData<EmptyEntity>?) {}
    fun onCompleteConfirmation(data: XMSBaseData<EmptyEntity>?) {}
    fun onUpdateCourtPlace(data: XMSBaseData<EmptyEntity>?) {}
    fun onExpired(data: XMSBaseData<EmptyEntity>?) {}
    /**
     * Guarantee, confirmation, their sign steps and onYwMessage all take GmsTrialInfo.
     */
    fun onGuarantee(data: XMSBaseData<GmsTrialInfo>?) {}
    fun onGuaranteeSign(data: XMSBaseData<GmsTrialInfo>?) {}
    fun onConfirmation(data: XMSBaseData<GmsTrialInfo>?) {}
    fun onConfirmationSign(data: XMSBaseData<GmsTrialInfo>?) {}
    fun onYwMessage(data: XMSBaseData<GmsTrialInfo>?) {}
    fun onClose(data: XMSBaseData<GMSCloseTrial>?) {}
    fun onPause(data: XMSBaseData<GMSRestTrial>?) {}
    fun onAvoid(data: XMSBaseData<GMSIsolate>?) {}
    /**
     * Shares GMSKickOut with onKickOff below.
     */
    fun onCompensateOffline(data: XMSBaseData<GMSKickOut>?) {}
    fun onReopen(data: XMSBaseData<JoinTrialEntity>?) {}
    fun onMoveToWaitingRoom(data: XMSBaseData<MoveToWaitRoomEntity>?) {}
    fun onSubmit(data: XMSBaseData<GMSUploadData>?) {}
    fun onVerify(data: XMSBaseData<GMSVerifyIdentity>?) {}
    fun onSign(data: XMSBaseData<GMSRecordSign>?) {}
    fun onWritSign(data: XMSBaseData<GMSWitnessSign>?) {}
    fun onWritSignUpdate(data: XMSBaseData<GMSWitnessSignChange>?) {}
    fun onWritUpdate(data: XMSBaseData<WitnessRecordChangeEntity>?) {}
    /**
     * Deleting a record and changing its edit permission both take RecordPermissionChangeEntity.
     */
    fun onWritDel(data: XMSBaseData<RecordPermissionChangeEntity>?) {}
    fun onWritEditPermission(data: XMSBaseData<RecordPermissionChangeEntity>?) {}
    fun onSpectatorsCount(data: XMSBaseData<GmsCountEntity>?) {}
    /**
     * The two note events, onLogout and onAdmittedToTheTrial carry no data at all.
     */
    fun onNoteUpdate() {}
    fun onNoteSignUpdate() {}

    /**
     * The per-device group opens here; onPointAvoid and onPointTerminalOffline take
     * JoinTrialEntity, as onReopen does.
     */
    fun onKickOff(data: XMSBaseData<GMSKickOut>?) {}
    fun onPointAvoid(data: XMSBaseData<JoinTrialEntity>?) {}
    fun onPointTerminalOffline(data: XMSBaseData<JoinTrialEntity>?) {}
    /**
     * Phone, smoke and no-party alerts share BehaviorExceptionEntity, so the kind of behaviour is
     * known from the method, not the payload.
     */
    fun onPhone(data: XMSBaseData<BehaviorExceptionEntity>?) {}
    fun onSmoke(data: XMSBaseData<BehaviorExceptionEntity>?) {}
    fun onNoParty(data: XMSBaseData<BehaviorExceptionEntity>?) {}
    fun onLogout() {}
    fun onAdmittedToTheTrial() {}
}
