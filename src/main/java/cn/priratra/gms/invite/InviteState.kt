/*
 * Integer states stored in Invitation.state. 0, idle, is the initial value, and the timer task
 * sets FAILURE on expiry.
 */
package cn.priratra.gms.invite

object InviteState {
    val INVITATION_STATE_IDLE = 0
    var INVITATION_STATE_FAILURE = 1
        private set
    var INVITATION_STATE_ARRIVED = 2
        private set
    var INVITATION_STATE_CANCELED = 3
        private set
    var INVITATION_STATE_ACCEPTED = 4
        private set
    var INVITATION_STATE_REFUSED = 5
        private set
}
