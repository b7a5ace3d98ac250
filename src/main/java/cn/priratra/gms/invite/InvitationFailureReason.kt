/*
 * Carries the reason string passed to onFailure. The companion holds the known reason codes.
 */
package cn.priratra.gms.invite

class InvitationFailureReason(var reason:String) {
    companion object {
        const val INVITATION_ERR_UNKNOWN = "INVITATION_ERR_UNKNOWN"
        @JvmField
        var INVITATION_ERR_INVITATION_EXPIRE = "INVITATION_ERR_INVITATION_EXPIRE"
        const val INVITATION_ERR_NOT_LOGGED_IN = "INVITATION_ERR_NOT_LOGGED_IN"
    }
}
