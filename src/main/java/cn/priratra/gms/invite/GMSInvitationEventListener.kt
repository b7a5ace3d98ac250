/*
 * Callbacks for when an invitation arrives, is canceled, accepted, refused or fails with a reason.
 */
package cn.priratra.gms.invite

interface GMSInvitationEventListener {
    fun onArrived(invitation: Invitation)
    fun onCanceled(invitation: Invitation)
    fun onAccepted(invitation: Invitation)
    fun onRefused(invitation: Invitation)
    fun onFailure(invitation: Invitation, reason: InvitationFailureReason)
}
