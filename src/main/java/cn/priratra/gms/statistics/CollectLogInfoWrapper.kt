/*
 * Builds one field map per login, logout, connection, attribute, channel or socket event and
 * passes it to the LogCollectApi installed in LoganUtilWrapper; if none is installed, the event is
 * dropped. Each map gets a type tag and its event fields first, then every entry of commonArgs is
 * copied over it, so a shared key with the same name replaces the event's value. commonArgs is
 * filled by setCommonLog and emptied by clearCommonLog, and logout blanks the client session id.
 * Join and leave are paired through channelSessionIdMap: a join creates an id for its channel, and
 * the matching leave reports that id and removes it.
 */
package cn.priratra.gms.statistics

import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.connect.Connect
import cn.priratra.gms.statistics.LogTypeConstant.LogEnum
import cn.priratra.gms.statistics.LogTypeConstant.LogKey
import cn.priratra.gms.statistics.LogTypeConstant.LogType
import java.util.HashMap
import java.util.UUID

object CollectLogInfoWrapper {

    /*
        单位：毫秒
     */
    var getServers = -1L
    /**
     * Start time of the server connection in epoch milliseconds. loginResultLogWrap measures
     * connectServer only when this value is above zero.
     */
    var connectServerStartStamp = -1L

    /**
     * Merged into every event map last, so these entries win over event fields that share a key.
     */
    private var commonArgs: HashMap<Any, Any> = hashMapOf()

    /**
     * Maps a channel id to the session id from its latest join. Joining the same channel again
     * replaces the earlier id.
     */
    private var channelSessionIdMap: HashMap<String, String> = hashMapOf()

    fun setCommonLog(key: String, value: String) {
        commonArgs[key] = value
    }

    fun clearCommonLog() {
        commonArgs.clear()
    }

    /**
     * Reports the login outcome with a nested elapsedInfo map. On success with a positive start
     * stamp, connectServer is now minus connectServerStartStamp: a stamp of 1000 and a current
     * time of 1350 give 350. A failed result or an unset stamp gives -1. getServers is passed
     * through unchanged.
     */
    fun loginResultLogWrap(result: Int, errorCode: Int, totalElapsed: Long) {

        LoganUtilWrapper.logCollectApi?.loginResult(hashMapOf<Any, Any>().also { it ->
            it[LogKey.key_type] = LogType.LoginResult
            it[LogKey.key_result] = result
            it[LogKey.key_errorCode] = errorCode
            it[LogKey.key_totalElapsed] = totalElapsed
            it[LogKey.key_elapsedInfo] = hashMapOf<Any, Any>().also {
                it[LogKey.key_getServers] = getServers
                it[LogKey.key_connectServer] =
                    if (result == LogEnum.result_success && connectServerStartStamp > 0)
                        System.currentTimeMillis() - connectServerStartStamp
                    else -1L
            }
        }.also {
            it.putAll(commonArgs)
        })
    }

    /**
     * Puts the LoginParams object itself into the map, not its separate fields.
     */
    fun startLoginLogWrap(loginParams: LoginParams) {

        LoganUtilWrapper.logCollectApi?.whenLogin(hashMapOf<Any, Any>().also { it ->
            it[LogKey.key_type] = LogType.StartLogin
            it[LogKey.key_loginParams] = loginParams
        }.also {
            it.putAll(commonArgs)
        })
    }

    fun logoutLogWrap(result: Int, errorCode: Int, elapsed: Long) {

        LoganUtilWrapper.logCollectApi?.whenLogout(hashMapOf<Any, Any>().also {
            it[LogKey.key_type] = LogType.Logout
            it[LogKey.key_result] = result
            it[LogKey.key_errorCode] = errorCode
            it[LogKey.key_elapsed] = elapsed
        }.also {
            it.putAll(commonArgs)
        })

        // Cleared only after the logout event is written, so the logout record still carries the
        // old session id and later records do not.
        setCommonLog(LogKey.key_clientSessionId, "")
    }

    /**
     * Translates Connect state and reason constants into this module's codes. Any value not listed
     * becomes -1.
     */
    fun connectStateLogWrap(state: Int, reason: Int) {
        val stateCode = when (state) {
            Connect.CONNECTION_STATE_DISCONNECTED -> ConnectCode.Disconnected.code
            Connect.CONNECTION_STATE_CONNECTING -> ConnectCode.Connecting.code
            Connect.CONNECTION_STATE_CONNECTED -> ConnectCode.Connected.code
            Connect.CONNECTION_STATE_RECONNECTING -> ConnectCode.Reconnecting.code
            else -> -1
        }

        val reasonCode = when (reason) {
            // A first login and a reconnect login both report the same Login code.
            Connect.CONNECTION_CHANGE_REASON_LOGINING -> ConnectReason.Login.code
            Connect.CONNECTION_CHANGE_REASON_RECONECT_LOGINING -> ConnectReason.Login.code
            Connect.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS -> ConnectReason.LoginSuccess.code
            Connect.CONNECTION_CHANGE_REASON_LOGIN_FAILURE -> ConnectReason.LoginFailure.code
            Connect.CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT -> ConnectReason.LoginTimeout.code
            Connect.CONNECTION_CHANGE_REASON_INTERRUPTED -> ConnectReason.Interrupted.code
            Connect.CONNECTION_CHANGE_REASON_LOGOUT -> ConnectReason.Logout.code
            Connect.CONNECTION_CHANGE_REASON_REMOTE_LOGIN -> ConnectReason.RemoteLogin.code
            Connect.CONNECTION_CHANGE_REASON_TOKEN-> ConnectReason.TokenError.code
            else -> -1
        }

        LoganUtilWrapper.logCollectApi?.whenConnectState(hashMapOf<Any, Any>().also {
            it[LogKey.key_type] = LogType.ConnectState
            it[LogKey.key_state] = stateCode
            it[LogKey.key_reason] = reasonCode
        }.also {
            it.putAll(commonArgs)
        })
    }

    /**
     * Writes action, interfaceName, result and errorCode exactly as given, under the
     * ChannelAttributes type.
     */
    fun channelAttributesLogWrap(
        action: String,
        interfaceName: String,
        result: Int,
        errorCode: Int
    ) {

        LoganUtilWrapper.logCollectApi?.whenChannelAttributes(hashMapOf<Any, Any>().also { it ->
            it[LogKey.key_type] = LogType.ChannelAttributes
            it[LogKey.key_action] = action
            it[LogKey.key_interfaceName] = interfaceName
            it[LogKey.key_result] = result
            it[LogKey.key_errorCode] = errorCode
        }.also {
            it.putAll(commonArgs)
        })
    }

    /**
     * Same fields as channelAttributesLogWrap, tagged as a user attribute event instead.
     */
    fun userAttributesLogWrap(action: String, interfaceName: String, result: Int, errorCode: Int) {
        LoganUtilWrapper.logCollectApi?.whenUserAttributes(hashMapOf<Any, Any>().also { it ->
            it[LogKey.key_type] = LogType.UserAttributes
            it[LogKey.key_action] = action
            it[LogKey.key_interfaceName] = interfaceName
            it[LogKey.key_result] = result
            it[LogKey.key_errorCode] = errorCode
        }.also {
            it.putAll(commonArgs)
        })
    }

    /**
     * Socket event codes. socketStateChangedLogWrap writes its state argument as given and does
     * not map it through these.
     */
    @Suppress("UNUSED")
    enum class SocketConnectCode(val code: Int) {
        Connect(1),
        ConnectError(2),
        Disconnect(3),
        Error(4),
        Reconnect(5),
        ReconnectAttempt(6),
        ReconnectError(7),
        ReconnectFailed(8),
        Connecting(9)
    }

    @Suppress("UNUSED")
    enum class ConnectCode(val code: Int) {
        Disconnected(1),
        Connecting(2),
        Connected(3),
        Reconnecting(4)
    }

    @Suppress("UNUSED")
    enum class ConnectReason(val code: Int) {
        Login(1),
        LoginSuccess(2),
        LoginFailure(3),
        LoginTimeout(4),
        Interrupted(5),
        Logout(6),
        BanneTscServer(7),
        RemoteLogin(8),
        SessionExpired(9),
        TokenError(10)
    }

    fun joinChannelLogWrap(channelId: String, result: Int, errorCode: Int, elapsed: Long) {
        LoganUtilWrapper.logCollectApi?.whenJoinChannel(hashMapOf<Any, Any>().also {
            it[LogKey.key_type] = LogType.JoinChannel
            it[LogKey.key_channelId] = channelId
            it[LogKey.key_result] = result
            it[LogKey.key_errorCode] = errorCode
            it[LogKey.key_elapsed] = elapsed
            // A new id is created on every join, whatever the result, and it replaces any id
            // already stored for this channel.
            val channelSessionId = createSessionId()
            channelSessionIdMap[channelId] = channelSessionId
            it[LogKey.key_channelSessionId] = channelSessionId
        }.also {
            it.putAll(commonArgs)
        })
    }

    /**
     * Sends the id stored at join. If no join was logged for the channel, it sends an empty
     * string.
     */
    fun leaveChannelLogWrap(channelId: String, result: Int, errorCode: Int, elapsed: Long) {
        LoganUtilWrapper.logCollectApi?.whenLeaveChannel(hashMapOf<Any, Any>().also {
            it[LogKey.key_type] = LogType.LeaveChannel
            it[LogKey.key_channelId] = channelId
            it[LogKey.key_result] = result
            it[LogKey.key_errorCode] = errorCode
            it[LogKey.key_elapsed] = elapsed

            // 需要传channelSessionId, 取出来后移除
            it[LogKey.key_channelSessionId] = channelSessionIdMap.remove(channelId) ?: ""
        }.also {
            it.putAll(commonArgs)
        })
    }

    /**
     * Random UUID in its standard 36-character hyphenated text form.
     */
    fun createSessionId():String = UUID.randomUUID().toString()

    /**
     * reason is free text stored under reasonStr, unlike the numeric reason code in
     * connectStateLogWrap.
     */
    fun socketStateChangedLogWrap(state: Int, reason: String) {
        LoganUtilWrapper.logCollectApi?.whenSocketStateChanged(hashMapOf<Any, Any>().also {
            it[LogKey.key_type] = LogType.SocketState
            it[LogKey.key_state] = state
            it[LogKey.key_reasonStr] = reason
        }.also {
            it.putAll(commonArgs)
        })
    }
}
