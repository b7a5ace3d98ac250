/*
 * Keeps error codes with their message strings for channel messages, peer messages, member-count
 * queries and parameter checks, as properties only this object can reassign. Codes are not unique:
 * 1000 and 1005 each stand for different errors depending on the group, so a code needs its
 * message string to be told apart.
 */
package cn.priratra.gms.error

object ErrorConstant {
    var CHANNEL_MESSAGE_ERR_INVALID_MESSAGE = "CHANNEL_MESSAGE_ERR_INVALID_MESSAGE"
        private set
    /**
     * Channel invalid-message is 1000 here, while the peer group below uses 1000 for over-limit,
     * and 1005 is swapped the same way.
     */
    var CHANNEL_MESSAGE_ERR_INVALID_MESSAGE_CODE = 1000
        private set
    var CHANNEL_MESSAGE_ERR_OVERLIMIT = 1005
        private set
    var CHANNEL_MESSAGE_ERR_OVERLIMIT_MESSAGE = "CHANNEL_MESSAGE_ERR_OVERLIMIT"
        private set
    var GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT = "GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT"
        private set
    var GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT_CODE = 1005
        private set
    var PARAMS_NOT_MATCH_CODE = 1010
        private set
    var PARAMS_NOT_MATCH_REASON = "params not matches rules"
        private set
    var PEER_MESSAGE_ERR_OVERLIMIT = 1000
        private set
    var PEER_MESSAGE_ERR_OVERLIMIT_MESSAGE = "PEER_MESSAGE_ERR_OVERLIMIT"
        private set
    var PEER_MESSAGE_ERR_INVALID_MESSAGE_CODE = 1005
        private set
    var PEER_MESSAGE_ERR_INVALID_MESSAGE = "PEER_MESSAGE_ERR_INVALID_MESSAGE"
        private set
    /**
     * Runs after the property initializers above and writes the same values again, so the final
     * state matches the declarations.
     */
    init {
        CHANNEL_MESSAGE_ERR_INVALID_MESSAGE_CODE = 1000
        CHANNEL_MESSAGE_ERR_INVALID_MESSAGE = "CHANNEL_MESSAGE_ERR_INVALID_MESSAGE"
        CHANNEL_MESSAGE_ERR_OVERLIMIT = 1005
        CHANNEL_MESSAGE_ERR_OVERLIMIT_MESSAGE = "CHANNEL_MESSAGE_ERR_OVERLIMIT"
        GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT_CODE = 1005
        GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT = "GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT"
        PARAMS_NOT_MATCH_CODE = 1010
        PARAMS_NOT_MATCH_REASON = "params not matches rules"
        PEER_MESSAGE_ERR_OVERLIMIT = 1000
        PEER_MESSAGE_ERR_OVERLIMIT_MESSAGE = "PEER_MESSAGE_ERR_OVERLIMIT"
        PEER_MESSAGE_ERR_INVALID_MESSAGE_CODE = 1005
        PEER_MESSAGE_ERR_INVALID_MESSAGE = "PEER_MESSAGE_ERR_INVALID_MESSAGE"
    }
}
