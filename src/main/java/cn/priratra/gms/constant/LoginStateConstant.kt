/*
 * Holds the reason strings that say why a login session ended or a login failed, plus one derived
 * state number, all exposed to Java as static fields.
 */
package cn.priratra.gms.constant

import cn.priratra.gms.callback.LoginStateCallback

object LoginStateConstant {
    @JvmField
    var STATE_CONSTANT = (LoginStateCallback.STATE_IDEL shl 7) - 0x01
    @JvmField
    val STATE_KICK_OFF_REASON = "KickOff".trim()
    @JvmField
    val STATE_SERVER_DISCONNECT_REASON = "io server disconnect".trim()
    @JvmField
    val STATE_CLIENT_DISCONNECT_REASON = "io client disconnect".trim()
    @JvmField
    val STATE_SERVER_EXIT_REASON = "serverExit".trim()
    @JvmField
    val STATE_SESSION_EXPIRE_REASON = "ExpireSession".trim()
    @JvmField
    val STATE_SERVER_TOKENEXPIRED_REASON = "loginFail: ExpiredToken".trim()
    @JvmField
    val STATE_SERVER_TOKENINVALED_REASON = "loginFail: InvalidToken".trim()
    @JvmField
    val STATE_SERVER_LOGIN_ERROR = "loginFail: server error".trim()
    @JvmField
    val STATE_SERVER_TOKENFAIL_REASON = "loginFail: AuthFail".trim()
    @JvmField
    val STATE_SERVER_TOKEN_InvalidAppid_REASON = "loginFail: InvalidAppId".trim()
    @JvmField
    val STATE_SERVER_TOKEN_InvalArgs_REASON = "loginFail: InvalidArgument".trim()
    @JvmField
    val STATE_SERVER_APP_FORBIDDEN_REASON = "loginFail: AppForbidden".trim()
}
