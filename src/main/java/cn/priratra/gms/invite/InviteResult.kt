/*
 * Integer result codes from 0 to 4. InvitationManager reports code 1 to callbacks when the user is
 * logged out.
 */
package cn.priratra.gms.invite

object InviteResult {
    val INVITATION_API_CALL_ERR_OK = 0
    var INVITATION_API_CALL_ERR_FAILURE = 1
        private set
    var INVITATION_API_CALL_ERR_INVALID_ARGUMENT = 2
        private set
    var INVITATION_API_CALL_ERR_INVALID_STATE = 3
        private set
    var INVITATION_API_CALL_ERR_PEER_OFFLINE = 4
        private set
}
