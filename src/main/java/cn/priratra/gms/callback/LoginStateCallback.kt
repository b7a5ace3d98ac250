/*
 * Each state constant is a distinct bit (1, 2, 4, 8, 16, 32), so one test can match several
 * states, e.g. (state and (STATE_LOGINED or STATE_RECONNECT_SUCCESS)) != 0 for any successful
 * login.
 */
package cn.priratra.gms.callback

/**
 * 登录状态变化的回调。状态值各占一位，LoginStateConstant.STATE_CONSTANT 是全部状态的掩码。
 */
interface LoginStateCallback {

    fun onStateChange(state: Int, info: String)

    companion object {
        /** 未登录（空闲） */
        const val STATE_IDEL = 1
        /** 登录中 */
        const val STATE_LOGINING = 2
        /** 已登录 */
        const val STATE_LOGINED = 4
        /** 断线后重连登录成功 */
        const val STATE_RECONNECT_SUCCESS = 8
        /** 连接断开 */
        const val STATE_DISCONNECT = 16
        /** 登录失败 */
        const val STATE_LOGIN_Failed = 32
    }
}
