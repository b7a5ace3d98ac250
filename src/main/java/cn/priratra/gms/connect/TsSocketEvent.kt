/*
 * Holds the string names of socket events in one singleton, so every caller uses the same
 * spelling. Values from CALL_JOIN through DISCONNECT_REASON are lower camelCase. Those from
 * MEMBER_JOINED onward start with a capital letter, and their comments describe things that
 * happened, such as a member joining or a message arriving. A nested object adds integer result
 * codes for the peer user attribute lookup.
 */
package cn.priratra.gms.connect

/**
 * Socket 事件类型
 */
object TsSocketEvent {
    /** 加入频道 */
    var CALL_JOIN = "join"
        /**
         * Each property is a var with a private setter, so only this object could change it, and
         * nothing here does. They are not const val, so they cannot be used where a compile-time
         * constant is required, such as an annotation argument.
         */
        private set
    /** 离开频道 */
    var LEAVE = "leave"
        private set
    /** 登录成功 */
    var LOGIN_SUCCESS = "loginSuccess"
        private set
    /** 设置频道属性 */
    var SET_CHANNEL_ATTRIBUTES = "setChannelAttributes"
        private set
    /** 新增或更新频道属性 */
    var ADD_OR_UPDATE_CHANNEL_ATTRIBUTES = "addOrUpdateChannelAttributes"
        private set
    /** 根据 key 删除频道属性 */
    var DELETE_CHANNEL_ATTRIBUTES_BY_KEYS = "deleteChannelAttributesByKeys"
        private set
    /** 清空频道属性 */
    var CLEAR_CHANNEL_ATTRIBUTES = "clearChannelAttributes"
        private set
    /** 获取频道属性 */
    var GET_CHANNEL_ATTRIBUTES = "getChannelAttributes"
        private set
    /** 根据 key 获取频道属性 */
    var GET_CHANNEL_ATTRIBUTES_BY_KEYS = "getChannelAttributesByKeys"
        private set
    /** 发送频道消息 */
    var SEND_CHANNEL_MESSAGE = "sendChannelMessage"
        private set
    /** 发送点对点消息 */
    var SEND_MESSAGE_TO_PEER = "sendMessageToPeer"
        private set
    /** 获取频道人数 */
    var GET_CHANNEL_MEMBER_COUNT = "getChannelMemberCount"
        private set
    /** 获取频道成员 */
    var GET_CHANNEL_MEMBER = "getChannelMembers"
        /**
         * The property name is singular, but the string is "getChannelMembers"; the string is what
         * names the event.
         */
        private set
    /** 频道心跳 */
    var CHANNEL_PING = "channelHeartbeat"
        /**
         * The name says ping, but the event string is "channelHeartbeat".
         */
        private set
    /** 设置本地用户属性 */
    var SET_LOCAL_USER_ATTRIBUTES = "setLocalUserAttributes"
        private set
    /** 新增或更新本地用户属性 */
    var ADD_OR_UPDATE_LOCAL_USER_ATTRIBUTES = "addOrUpdateLocalUserAttributes"
        private set
    /** 根据 key 删除本地用户属性 */
    var DELETE_LOCAL_USER_ATTRIBUTES_BY_KEYS = "deleteLocalUserAttributesByKeys"
        private set
    /** 清空本地用户属性 */
    var CLEAR_LOCALUSER_ATTRIBUTES = "clearLocalUserAttributes"
        private set
    /** 获取用户属性 */
    var GET_USER_ATTRIBUTES = "getUserAttributes"
        private set
    /** 根据 key 获取用户属性 */
    var GET_USER_ATTRIBUTES_BY_KEYS = "getUserAttributesByKeys"
        private set
    /** 查询用户在线状态 */
    var QUERY_PEERS_ONLINE_STATUS = "queryPeersOnlineStatus"
        private set
    /** 设置用户在线状态订阅 */
    var SUBSCRIBE_PEERS_ONLINE_STATUS = "subscribePeersOnlineStatus"
        private set
    /** 取消用户在线状态订阅 */
    var UN_SUBSCRIBE_PEERS_ONLINE_STATUS = "unsubscribePeersOnlineStatus"
        private set
    /** 设置用户属性订阅 */
    var SUBSCRIBE_PEERS_USER_ATTRIBUTES = "subscribePeersUserAttributes"
        private set
    /** 取消用户属性订阅 */
    var UN_SUBSCRIBE_PEERS_USER_ATTRIBUTES = "unsubscribePeersUserAttributes"
        private set
    /** 获取用户属性 */
    var GET_PEERS_USER_ATTRIBUTES = "getPeersUserAttributes"
        private set
    /** 根据 key 获取用户属性 */
    var GET_PEERS_USER_ATTRIBUTES_BY_KEYS = "getPeersUserAttributesByKeys"
        private set
    /** 查询用户（按订阅选项） */
    var QUERY_PEERS_BY_SUBSCRTPTION_OPTION = "queryPeersBySubscriptionOption"
        private set
    /** 邀请操作 */
    var INVITATION_OP = "invitationOp"
        private set
    /** 断开原因 */
    var DISCONNECT_REASON = "disconnectReason"
        private set
    /** 成员加入 */
    var MEMBER_JOINED = "MemberJoined"
        /**
         * The capitalized values start here, and a case-sensitive comparison would not match
         * "memberJoined" to "MemberJoined".
         */
        private set
    /** 成员离开 */
    var MEMBER_LEFT = "MemberLeft"
        private set
    /** 频道成员数量 */
    var ChannelMemberCount = "ChannelMemberCount"
        private set
    /** 频道属性更新 */
    var CHANNEL_ATTRIBUTES_UPDATED = "ChannelAttributesUpdated"
        private set
    /** 频道消息 */
    var CHANNEL_MESSAGE_RECEIVED = "ChannelMessageReceived"
        private set
    /** 用户在线状态更新 */
    var PEERS_ONLINE_STATUS_CHANGED = "PeersOnlineStatusChanged"
        private set
    /** 点对点消息 */
    var MESSAGE_TO_PEER_RECEIVED = "MessageToPeerReceived"
        private set
    /** 用户属性更新 */
    var PEERS_ATTRIBUTES_CHANGED = "PeersUserAttributesChanged"
        /**
         * The string contains "UserAttributes" although the property name does not.
         */
        private set
    /** 邀请通知 */
    var INVITATION_NOTIFY = "InvitationNotify"
        private set

    /**
     * Plain Int constants rather than an enum, so a raw code can be compared directly with these
     * values.
     */
    object GetPeersUserAttributesResultCode {
        const val SUCCESS = 0
        const val FAIL = 1
        /**
         * The codes are not contiguous: after 0 and 1 comes 6, so a range check such as code in
         * 0..1 would miss NOT_FOUND.
         */
        const val NOT_FOUND = 6
    }
}
