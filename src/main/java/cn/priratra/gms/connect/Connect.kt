/*
 * Holds the integer codes for connection states (1, 5, 10, 15) and for the reasons a state changed
 * (0 to 40 in steps of 5).
 */
package cn.priratra.gms.connect

object Connect {


    @JvmField
    var CONNECTION_STATE_DISCONNECTED = 1
    var CONNECTION_STATE_CONNECTING = 5
        private set
    var CONNECTION_STATE_CONNECTED = 10
        private set
    var CONNECTION_STATE_RECONNECTING = 15
        private set

    /**
     * State and reason codes overlap: 10 is both CONNECTED and LOGIN_SUCCESS, so a number alone
     * does not show which kind it is.
     */
    val CONNECTION_CHANGE_REASON_LOGINING = 0
    var CONNECTION_CHANGE_REASON_RECONECT_LOGINING = 5
        private set
    var CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 10        //登录成功
        private set
    var CONNECTION_CHANGE_REASON_LOGIN_FAILURE = 15     //登录失败
        private set
    var CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT = 20        //登录超时
        private set
    var CONNECTION_CHANGE_REASON_INTERRUPTED = 25       //断开连接
        private set
    var CONNECTION_CHANGE_REASON_LOGOUT = 30        //登出
        private set
    var CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 35      //远程登录此账号
        private set
    var CONNECTION_CHANGE_REASON_TOKEN = 40
        private set
}
