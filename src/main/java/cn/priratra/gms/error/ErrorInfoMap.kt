/*
 * Maps an operation's error type name and a numeric code to a stored ErrorInfo entry, and falls
 * back to a generic "has errors" entry when nothing matches. The single shared errorInfoMap starts
 * empty and is filled lazily. The first getErrorMsg call for a known type runs that type's private
 * helper, which stores the full list of known codes for it. Later calls for the same type only
 * search the stored list. clearErrorInfoMap empties the table, and the next lookup of each type
 * rebuilds that type's entry, so the two public methods can be called in any order.
 */
package cn.priratra.gms.error

import cn.priratra.gms.ErrorInfo

/**
 * As a Kotlin object there is one instance per process, so every caller reads and fills the same
 * table.
 */
object ErrorInfoMap {

    /**
     * Keys are the TYPE_ strings below and each value lists the ErrorInfo entries known for that
     * operation. The map is public and mutable, so entries written from outside are also seen by
     * getErrorMsg.
     */
    var errorInfoMap: HashMap<String, ArrayList<ErrorInfo>> = HashMap<String, ArrayList<ErrorInfo>>()

    /**
     * These strings serve twice: as map keys and as the values getErrorMsg compares the caller's
     * type against. The private setter lets other code read them but not change them.
     */
    var TYPE_LeaveChannelError = "LeaveChannelError"
        private set
    var TYPE_JoinChannelError = "JoinChannelError"
        private set
    var TYPE_GetChannelMemberCountError = "GetChannelMemberCountError"
        private set
    var TYPE_GetChannelMembersError = "GetChannelMembersError"
        private set
    var TYPE_SetChannelAttributesError = "SetChannelAttributesError"
        private set
    var TYPE_SendChannelMessageError = "SendChannelMessageError"
        private set
    var TYPE_SetLocalUserAttributes = "SetLocalUserAttributes"
        private set
    var TYPE_AddOrUpdateLocalUserAttributes = "AddOrUpdateLocalUserAttributes"
        private set
    var TYPE_PeerMessageError = "PeerMessageError"
        private set
    var TYPE_addOrUpdateChannelAttributes = "addOrUpdateChannelAttributes"
        private set
    var TYPE_getUserAttributesByKeys = "getUserAttributesByKeys"
        private set
    var TYPE_getUserAttributes = "getUserAttributes"
        private set
    var TYPE_invitationOp = "invitationOp"
        private set
    /**
     * Unlike the ones above, these four have public setters. getErrorMsg compares against their
     * current value, so reassigning one changes the key that its helper registers under.
     */
    var TYPE_deleteChannelAttributesByKeys = "deleteChannelAttributesByKeys"
    var TYPE_deleteLocalUserAttributesByKeys = "deleteLocalUserAttributesByKeys"
    var TYPE_SubscribePeersOnlineStatus = "subscribePeersOnlineStatus"
    var TYPE_SubscribePeersAttrs = "subscribePeersAttrs"


    private fun subscribePeersAttrs() {
        // put replaces any list already stored under this key rather than merging with it. The
        // helpers are only reached from getErrorMsg when the key is absent, so in practice each
        // one writes a fresh entry.
        errorInfoMap?.put(
            TYPE_SubscribePeersAttrs,
            arrayListOf(
                ErrorInfo(
                    6, "SUBSCRIPTION_ERR_OVER_LIMIT"
                )
            )
        )
    }

    private fun subscribePeersOnlineStatus() {
        errorInfoMap?.put(
            TYPE_SubscribePeersOnlineStatus,
            arrayListOf(
                ErrorInfo(
                    6, "SUBSCRIPTION_ERR_OVER_LIMIT"
                )
            )
        )
    }

    private fun deleteChannelAttributesByKeys() {
        errorInfoMap?.put(
            TYPE_deleteChannelAttributesByKeys,
            arrayListOf(
                ErrorInfo(
                    3, "TYPE_deleteChannelAttributesByKeys invalued argument"
                )
            )
        )
    }

    private fun deleteLocalUserAttributesByKeys() {
        errorInfoMap?.put(
            TYPE_deleteLocalUserAttributesByKeys,
            arrayListOf(
                ErrorInfo(
                    3, "TYPE_deleteLocalUserAttributesByKeys invalued argument"
                )
            )
        )
    }

    private fun invitationOp() {
        // This type holds two entries, so codes 3 and 4 each get their own message and any other
        // code falls through to the generic result.
        errorInfoMap?.put(
            TYPE_invitationOp,
            arrayListOf(
                ErrorInfo(
                    3, "TYPE_invitationOp invalued state"
                ),
                ErrorInfo(
                    4, "TYPE_invitationOp USER OFFLINE"
                )
            )
        )
    }

    private fun getUserAttributes() {
        errorInfoMap?.put(
            TYPE_getUserAttributes,
            arrayListOf(
                ErrorInfo(
                    6, "getUserAttributesByKeys not exits user"
                )
            )
        )
    }

    private fun getUserAttributesByKeys() {
        // getErrorMsg returns the first entry whose code matches. List order therefore matters
        // only if two entries share a code, which none of the lists here do.
        errorInfoMap?.put(
            TYPE_getUserAttributesByKeys,
            arrayListOf(
                ErrorInfo(
                    6, "getUserAttributesByKeys not exits user"
                ),
                ErrorInfo(
                    3, "getUserAttributesByKeys invalued argument"
                )
            )
        )
    }

    private fun addOrUpdateChannelAttributes() {
        errorInfoMap?.put(
            TYPE_addOrUpdateChannelAttributes,
            arrayListOf(
                ErrorInfo(
                    4, "ADD_OR_UPDATE_LOCAL_USER_ATTRIBUTES_EXCEED_LIMIT"
                )
            )
        )
    }


    /**
     * This is the longest list, with four entries. A lookup for code 7 checks codes 3, 4 and 6
     * first before matching the last entry.
     */
    private fun addPeerMessageError() {
        errorInfoMap?.put(
            TYPE_PeerMessageError,
            arrayListOf(
                ErrorInfo(
                    3, "PEER_MESSAGE_ERR_PEER_UNREACHABLE"
                ),
                ErrorInfo(
                    4, "PEER_MESSAGE_ERR_CACHED_BY_SERVER"
                ),
                ErrorInfo(
                    6, "PEER_MESSAGE_ERR_INVALID_USERID"
                ),
                ErrorInfo(
                    7, "PEER_MESSAGE_ERR_INVALID_MESSAGE"
                )
            )
        )
    }

    private fun addAddOrUpdateLocalUserAttributes() {
        errorInfoMap?.put(
            TYPE_AddOrUpdateLocalUserAttributes,
            arrayListOf(
                ErrorInfo(
                    4, "ADD_OR_UPDATE_LOCAL_USER_ATTRIBUTES_EXCEED_LIMIT"
                )
            )
        )
    }

    private fun addSetLocalUserAttributes() {
        errorInfoMap?.put(
            TYPE_SetLocalUserAttributes,
            arrayListOf(
                ErrorInfo(
                    4, "SET_LOCAL_USER_ATTRIBUTES_EXCEED_LIMIT"
                )
            )
        )
    }

    private fun addSendChannelMessageError() {
        errorInfoMap?.put(
            TYPE_SendChannelMessageError,
            arrayListOf(
                ErrorInfo(
                    4, "SEND_CHANNEL_MESSAGE_ERROR_EXCEED_LIMIT"
                ),
                ErrorInfo(
                    5, "SEND_CHANNEL_MESSAGE_ERROR_NOT_JOIN"
                )
            )
        )

    }

    private fun addSetChannelAttributesError() {
        errorInfoMap?.put(
            TYPE_SetChannelAttributesError,
            arrayListOf(
                ErrorInfo(
                    4, "SET_CHANNEL_ATTRIBUTES_ERROR_EXCEED_LIMIT"
                )
            )
        )

    }

    private fun addGetChannelMembersError() {
        errorInfoMap?.put(
            TYPE_GetChannelMembersError,
            arrayListOf(
                ErrorInfo(
                    5, "GET_CHANNEL_MEMBERS_ERROR_NOT_JOIN"
                )
            )
        )
    }

    private fun addGetChannelMemberCountError() {
        // The codes in this list are 2 and 5. A request for code 3 under this type finds no match
        // and gets the generic fallback.
        errorInfoMap?.put(
            TYPE_GetChannelMemberCountError,
            arrayListOf(
                ErrorInfo(
                    2, "GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT"
                ),
                ErrorInfo(
                    5, "GET_CHANNEL_MEMBER_COUNT_ERR_OVERLIMIT_32"
                )
            )
        )
    }

    private fun addJoinChannelError() {
        errorInfoMap?.put(
            TYPE_JoinChannelError,
            arrayListOf(
                ErrorInfo(
                    3, "JOIN_CHANNEL_ERR_INVALID_ARGUMENT"
                ),
                ErrorInfo(
                    5, "JOIN_CHANNEL_ERR_EXCEED_LIMIT"
                ),
                ErrorInfo(
                    6, "JOIN_CHANNEL_ERR_ALREADY_JOINED"
                )

            )
        )
    }

    private fun addLeaveChannelError() {
        errorInfoMap?.put(
            TYPE_LeaveChannelError,
            arrayListOf(
                ErrorInfo(
                    3, "JOIN_CHANNEL_ERR_INVALID_ARGUMENT"
                ),
                ErrorInfo(
                    6, "LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL"
                )
            )
        )
    }


    /**
     * Only the cached lists are dropped; the TYPE_ strings are untouched. Each type's helper runs
     * again on its next getErrorMsg call.
     */
    fun clearErrorInfoMap() {
        errorInfoMap?.clear()
    }

    /**
     * Returns the stored ErrorInfo whose errorCode equals code. Otherwise it builds a new
     * ErrorInfo carrying the caller's code and "has errors". It never returns null and never
     * throws for an unknown type or code.
     */
    fun getErrorMsg(typeError: String, code: Int): ErrorInfo {

        // The known codes of a type are registered the first time that type is looked up
        if (errorInfoMap?.get(typeError) == null) {
            // Plain string equality decides which helper runs. A type name matching none of the
            // branches leaves the map unchanged, so every later call with that name repeats this
            // whole chain.
            if (typeError == TYPE_LeaveChannelError) {
                addLeaveChannelError()
            } else if (typeError == TYPE_JoinChannelError) {
                addJoinChannelError()
            } else if (typeError == TYPE_GetChannelMemberCountError) {
                addGetChannelMemberCountError()
            } else if (typeError == TYPE_GetChannelMembersError) {
                addGetChannelMembersError()
            } else if (typeError == TYPE_SetChannelAttributesError) {
                addSetChannelAttributesError()
            } else if (typeError == TYPE_SendChannelMessageError) {
                addSendChannelMessageError()
            } else if (typeError == TYPE_SetLocalUserAttributes) {
                addSetLocalUserAttributes()
            } else if (typeError == TYPE_AddOrUpdateLocalUserAttributes) {
                addAddOrUpdateLocalUserAttributes()
            } else if (typeError == TYPE_PeerMessageError) {
                addPeerMessageError()
            } else if (typeError == TYPE_addOrUpdateChannelAttributes) {
                addOrUpdateChannelAttributes()
            } else if (typeError == TYPE_getUserAttributesByKeys) {
                getUserAttributesByKeys()
            } else if (typeError == TYPE_getUserAttributes) {
                getUserAttributes()
            } else if (typeError == TYPE_invitationOp) {
                invitationOp()
            } else if (typeError == TYPE_deleteChannelAttributesByKeys) {
                deleteChannelAttributesByKeys()
            } else if (typeError == TYPE_deleteLocalUserAttributesByKeys) {
                deleteLocalUserAttributesByKeys()
            } else if (typeError == TYPE_SubscribePeersOnlineStatus) {
                subscribePeersOnlineStatus()
            } else if (typeError == TYPE_SubscribePeersAttrs) {
                subscribePeersAttrs()
            }
        }

        // Reached for a type that has no helper, for example "Foo". With code 9 the result is
        // ErrorInfo(9, "has errors"), and the map stays empty for "Foo".
        val errorInfos = errorInfoMap?.get(typeError) ?: return ErrorInfo(
            code, "has errors"
        )
        // This is a linear scan of a short list. For example, getErrorMsg(TYPE_JoinChannelError,
        // 5) first fills the JoinChannelError list, then skips the code 3 entry and returns the
        // code 5 entry with "JOIN_CHANNEL_ERR_EXCEED_LIMIT".
        for (errorInfo in errorInfos) {
            if (errorInfo.errorCode == code) {
                return errorInfo
            }
        }
        // Reached when the type is known but the code is not in its list. For example,
        // TYPE_JoinChannelError with code 1 yields ErrorInfo(1, "has errors"), and the stored list
        // is left unchanged.
        return ErrorInfo(
            code, "has errors"
        )
    }

}
