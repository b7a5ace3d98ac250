/*
 * Gives the client its logged-out behaviour as a GMSClient that has no session of its own.
 * Lifecycle and factory calls are forwarded to a GMSClientImplLoginState held in a lateinit field,
 * so setClientLoginState must run before any of them. These calls are debug info, channel and
 * message creation, login, logout, release and token renewal. Every attribute, subscription,
 * query, peer-message and channel-attribute call instead fails at once through its callback, with
 * Connect.CONNECTION_CHANGE_REASON_LOGOUT as the code and a not-logged-in text naming the
 * operation. getGMSCallManager returns null.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.SendMessageOptions
import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.gms.channel.GMSChannelListener
import cn.priratra.gms.channel.bean.ChannelAttributeOptions
import cn.priratra.gms.channel.bean.GMSChannelAttribute
import cn.priratra.gms.client.GMSClient
import cn.priratra.gms.connect.Connect
import cn.priratra.gms.connect.bean.ClientDebugInfo
import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.invite.InvitationManager
import cn.priratra.gms.user.GMSAttribute
import java.nio.ByteBuffer

/**
 * Keeps no state besides the reference to the login-state object; every answer either comes from
 * that object or is a fixed failure.
 */
class GMSClientImlLogoutState : GMSClient() {

    // 登录状态
    private lateinit var gmsClientImplLoginState: GMSClientImplLoginState

    /**
     * Must be called before any forwarding method, or reading the unset lateinit field throws
     * UninitializedPropertyAccessException. A later call replaces the target, and forwarded calls
     * from then on go to the new instance.
     */
    fun setClientLoginState(gmsClientImplLoginState: GMSClientImplLoginState) {
        this.gmsClientImplLoginState = gmsClientImplLoginState
    }

    /**
     * Returns whatever the login-state object reports; nothing is added or changed here.
     */
    override fun getDebugInfo(): ClientDebugInfo {
        return gmsClientImplLoginState.getDebugInfo()
    }

    /**
     * No invitation manager is offered in this state, so callers must handle null.
     */
    override fun getGMSCallManager(): InvitationManager? = null
    /**
     * Channel creation is not refused here; the channel, or null, comes from the login-state
     * object with the same id and listener.
     */
    override fun createChannel(channelId: String, listener: GMSChannelListener): GMSChannel? {
        return gmsClientImplLoginState.createChannel(channelId, listener)
    }

    /**
     * This and the other two createMessage overloads pass their argument through unchanged and
     * return the login-state object's result.
     */
    override fun createMessage(buffer: ByteBuffer): GMSMessage {
        return gmsClientImplLoginState.createMessage(buffer)
    }

    override fun createMessage(): GMSMessage {
        return gmsClientImplLoginState.createMessage()
    }

    override fun createMessage(text: String): GMSMessage {
        return gmsClientImplLoginState.createMessage(text)
    }

    /**
     * The callback is passed through, so success or failure of the login is reported by the
     * login-state object, not by this class.
     */
    override fun login(loginParams: LoginParams, result: ResultCallback<Void?>) {
        gmsClientImplLoginState.login(loginParams, result)
    }

    /**
     * Logout is forwarded even from this state; what happens then is decided by the login-state
     * object.
     */
    override fun logout(result: ResultCallback<Void?>) {
        gmsClientImplLoginState.logout(result)
    }

    /**
     * Release is forwarded as is.
     */
    override fun release() {
        gmsClientImplLoginState.release()
    }

    /**
     * Token renewal is forwarded with the same params and callback.
     */
    override fun renewToken(params: LoginParams, resultCallback: ResultCallback<Void?>) {
        gmsClientImplLoginState.renewToken(params, resultCallback)
    }

    /**
     * From here on each method fails synchronously: onFailure runs on the caller's thread before
     * the method returns, and no argument is read. Code that expects the callback to arrive later
     * must not depend on that.
     */
    override fun setLocalUserAttributes(attrs: List<GMSAttribute>, resultCallback: ResultCallback<Void?>) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * Shares its error text with the other local and channel attribute operations, so the text
     * alone does not say which call failed.
     */
    override fun addOrUpdateLocalUserAttributes(
        attrs: List<GMSAttribute>,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    override fun deleteLocalUserAttributesByKeys(
        attrs: List<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    override fun clearLocalUserAttributes(resultCallback: ResultCallback<Void?>) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * Reading another user's attributes gets the same text as local writes; userId is not checked,
     * so an empty id fails the same way.
     */
    override fun getUserAttributes(userId: String, resultCallback: ResultCallback<List<GMSAttribute>?>) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    override fun getUserAttributesByKeys(
        userId: String,
        attributeKeys: List<String>,
        resultCallback: ResultCallback<List<GMSAttribute>?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * Peer subscriptions use their own error texts, one per operation, unlike the shared attribute
     * text above.
     */
    override fun subscribePeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "PEER_SUBSCRIPTION_STATUS_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * The result map is never built; callers get only the failure, even for an empty userIds set.
     */
    override fun getPeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Map<String, List<GMSAttribute>?>?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "GET_PEERS_ATTRIBUTES_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * Neither userIds nor keys is inspected, so empty sets fail the same way as full ones.
     */
    override fun getPeersUserAttributesByKeys(
        userIds: Set<String>,
        keys: Set<String>,
        resultCallback: ResultCallback<Map<String, List<GMSAttribute>?>?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "GET_PEERS_ATTRIBUTES_BY_KEYS_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    override fun subscribePeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "PEERS_SUBSCRIPTION_ATTRIBUTES_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * Unsubscribing fails as well, so nothing is removed while logged out.
     */
    override fun unsubscribePeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "PEER_UNSUBSCRIPTION_STATUS_ERR_USER_NOT_LOGGED_IN"
            )
        )    }

    override fun unSubscribePeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "PEERS_UNSUBSCRIPTION_ATTRIBUTES_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * onSuccess is never called here; the status map stays unset for any input.
     */
    override fun queryPeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Map<String, Boolean>>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "PEER_QUERY_ONLINE_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * option is not checked, so any value, valid or not, gives the same failure.
     */
    override fun queryPeersBySubscriptionOption(
        option: Int,
        resultCallback: ResultCallback<Set<String>?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "PEER_QUERY_SUBSCRIPTION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * Member counts are never fetched; the channelIds list is ignored.
     */
    override fun getChannelMemberCount(
        channelIds: List<String>,
        resultCallback: ResultCallback<Map<String, Int>>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "GET_CHANNEL_MEMBER_COUNT_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * peerId, message and options are ignored, so the message is neither checked nor changed and
     * the caller still holds it as it was.
     */
    override fun sendMessageToPeer(
        peerId: String,
        message: GMSMessage,
        options: SendMessageOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * This and the channel attribute methods below reuse the shared attribute error text; their
     * options are never read.
     */
    override fun addOrUpdateChannelAttributes(
        channelId: String,
        gmsChannelAttribute: GMSChannelAttribute,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    override fun getChannelAttributesByKeys(
        channelId: String,
        attributeKeys: List<String>,
        resultCallback: ResultCallback<List<GMSChannelAttribute>?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    override fun deleteChannelAttributesByKeys(
        channelId: String,
        attributeKeys: List<String>,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    override fun clearChannelAttributes(
        channelId: String,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    override fun getChannelAttributes(
        channelId: String,
        resultCallback: ResultCallback<List<GMSChannelAttribute>?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }

    /**
     * Fails even for an empty list, since the list is not inspected.
     */
    override fun setChannelAttributes(
        channelId: String,
        list: List<GMSChannelAttribute>,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        resultCallback.onFailure(
            ErrorInfo(
                Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN"
            )
        )
    }
}
