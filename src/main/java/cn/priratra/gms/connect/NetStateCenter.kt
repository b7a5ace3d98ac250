/*
 * Turns the socket's lifecycle events into login-state callbacks and schedules reconnect attempts
 * for one user session. The init block registers every handler on tsSocketClient under TAG, so
 * release can later remove them as a group. The "disconnect" and "connect_error" handlers choose
 * between reporting a failed login and reporting a disconnect with a reconnect. That choice rests
 * on firstConnect, the user model's state and a reason saved earlier by the DISCONNECT_REASON
 * event. The class is itself the Runnable handed to TaskDispatcher. LOGIN_SUCCESS cancels that
 * Runnable and resets the counters, so event callbacks and the dispatcher thread share
 * firstConnect, disconnectReason and autoConnectTimes.
 */
package cn.priratra.gms.connect

import dispatch.TaskDispatcher
import cn.priratra.gms.callback.LoginStateCallback
import cn.priratra.gms.constant.LoginStateConstant
import cn.priratra.gms.utils.LogUtils
import io.socket.client.Socket
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Handlers are registered during construction, so events the client raises after this object is
 * built reach it; the constructor's user model is kept in a nullable field.
 */
class NetStateCenter(
    private var socketInstance: Socket,
    private var listener: TsSocketClientListener?,
    private var tsSocketClient: TsSocketClient,
    _userModelInfo: UserModel,
    private var tsSocketFactory: TsSocketFactory?
):Runnable {

     /**
      * Set to the socket id on LOGIN_SUCCESS and cleared only by a client-initiated disconnect;
      * getConnectId returns whatever is held, possibly null.
      */
     private var connectId: String? = null
     /**
      * Also passed to every EventInterface below, which is what lets clearSocketEvent remove this
      * class's handlers by tag.
      */
     private var TAG = "NetStateCenter"
     /**
      * Stays true until the first LOGIN_SUCCESS; while true, server disconnects and connect errors
      * report STATE_LOGIN_Failed rather than scheduling a reconnect.
      */
     var firstConnect = true               //when Start up app network first  connect

     private var startReconnectThread = true

     private val RECONNECT_TIME_DELAY = 1000 * 10L
     /**
      * Filled by the DISCONNECT_REASON event and read by the next server-side "disconnect"; empty
      * means that disconnect is ignored, and it is reset to empty once handled.
      */
     private var disconnectReason = ""
     private var hasStartCheckThread = true

     private val AUTO_CONNECT_TIME=6

    /**
     * Incremented by each run that calls reconnect, and set back to 0 by LOGIN_SUCCESS and
     * stopReconnectThread.
     */
    private var autoConnectTimes=0 //  connect fail to connect server times auto

     private var userModelInfo: UserModel? = _userModelInfo

     /**
      * A concurrent queue so listeners can be added or removed from other threads while
      * onStateChange walks a snapshot.
      */
     private var loginStateCallbackLists: ConcurrentLinkedQueue<LoginStateCallback>? = ConcurrentLinkedQueue<LoginStateCallback>()


    init {
        initSocketListener()
    }

     private fun clearLoginStateListeners() {
        loginStateCallbackLists?.clear()
    }

     private fun clearSocketEvent() {
        tsSocketClient.removeEventListenerByTag(TAG)
    }

     private fun initSocketListener() {
        tsSocketClient.registerSocketEventListener(
            "connect",
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    LogUtils.i("LOG_TYPE_CONNECT : ", "EVENT_CONNECT: ")
                    cn.priratra.gms.statistics.CollectLogInfoWrapper.socketStateChangedLogWrap(
                        cn.priratra.gms.statistics.CollectLogInfoWrapper.SocketConnectCode.Connect.code,
                        ""
                    )
                }
            })


        tsSocketClient.registerSocketEventListener(
            "connecting",
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    LogUtils.i("LOG_TYPE_CONNECT : ", "EVENT_CONNECTING: ")

                }
            })

        // The cast and !! throw if the first argument is not a Throwable or has no message; the
        // empty catch then swallows it and nothing is reported.
        tsSocketClient.registerSocketEventListener("error", object : EventInterface(TAG) {
            override fun invoke(obj: Array<Any?>) {
                try{
                    val err = (obj[0] as Throwable).message!!
                    LogUtils.i("LOG_TYPE_CONNECT : ", "EVENT_ERROR: " + err)
                    cn.priratra.gms.statistics.CollectLogInfoWrapper.socketStateChangedLogWrap(
                        cn.priratra.gms.statistics.CollectLogInfoWrapper.SocketConnectCode.Error.code,
                        err
                    )
                }catch (e:Exception){

                }

            }
        })

        tsSocketClient.registerSocketEventListener(
            "reconnect_failed",
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    LogUtils.i("LOG_TYPE_CONNECT : ", "EVENT_RECONNECT_FAILED: ")
                    cn.priratra.gms.statistics.CollectLogInfoWrapper.socketStateChangedLogWrap(
                        cn.priratra.gms.statistics.CollectLogInfoWrapper.SocketConnectCode.ReconnectFailed.code,
                        ""
                    )
                }
            })

        tsSocketClient.registerSocketEventListener(
            "reconnect_error",
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    LogUtils.i("LOG_TYPE_CONNECT : ", "EVENT_RECONNECT_ERROR: ")
                    cn.priratra.gms.statistics.CollectLogInfoWrapper.socketStateChangedLogWrap(
                        cn.priratra.gms.statistics.CollectLogInfoWrapper.SocketConnectCode.ReconnectError.code,
                        ""
                    )
                }
            })

        tsSocketClient.registerSocketEventListener(
            "reconnect",
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    LogUtils.i("LOG_TYPE_CONNECT : ", "EVENT_RECONNECT: " + obj[0])
                    cn.priratra.gms.statistics.CollectLogInfoWrapper.socketStateChangedLogWrap(
                        cn.priratra.gms.statistics.CollectLogInfoWrapper.SocketConnectCode.Reconnect.code,
                        ""
                    )
                }
            })

        tsSocketClient.registerSocketEventListener(
            "disconnect",
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    // Expects a String reason; any other first argument throws out of this
                    // handler.
                    val r: String = obj[0] as String
                    LogUtils.e("LOG_TYPE_CONNECT : ", "EVENT_DISCONNECT: " + r)


                    cn.priratra.gms.statistics.CollectLogInfoWrapper.socketStateChangedLogWrap(
                        cn.priratra.gms.statistics.CollectLogInfoWrapper.SocketConnectCode.Disconnect.code,
                        r
                    )

                    // A server-side disconnect is acted on only when DISCONNECT_REASON already
                    // stored a reason; with an empty reason nothing happens.
                    if (r.equals(LoginStateConstant.STATE_SERVER_DISCONNECT_REASON)) {

                        if (disconnectReason != "") {

                            // Before any successful login, a server disconnect counts as a failed
                            // login and no reconnect is scheduled.
                            if (firstConnect) {

                                userModelInfo?.loginFailed()

                                //first status connect fail login
                                onStateChange(
                                    LoginStateCallback.STATE_LOGIN_Failed,disconnectReason)

                            } else {

                                onStateChange(
                                    LoginStateCallback.STATE_DISCONNECT,disconnectReason)
                                // For these reasons only STATE_DISCONNECT is sent; the user model
                                // is not marked disconnected, so no reconnect is started.
                                if (disconnectReason == LoginStateConstant.STATE_SERVER_TOKEN_InvalArgs_REASON
                                    || disconnectReason == LoginStateConstant.STATE_SERVER_TOKEN_InvalidAppid_REASON
                                    || disconnectReason == LoginStateConstant.STATE_SERVER_TOKENFAIL_REASON
                                    || disconnectReason == LoginStateConstant.STATE_SERVER_TOKENINVALED_REASON
                                    || disconnectReason == LoginStateConstant.STATE_KICK_OFF_REASON
                                ) {
                                    //token errors and kick off: no reconnect
                                } else {
                                    // Marks the model disconnected before scheduling, because run
                                    // checks isLoginDisconnect after its delay and skips the
                                    // reconnect otherwise.
                                    userModelInfo?.loginDisconnect()

                                    startReconnectThread()
                                }
                            }
                            //clear disconnectReason
                            disconnectReason = ""
                        }

                    } else if (r.equals(LoginStateConstant.STATE_CLIENT_DISCONNECT_REASON)) {
                        // A client-initiated disconnect only drops connectId: no callback and no
                        // reconnect.
                        connectId = null
                        LogUtils.e("EVENT_DISCONNECT ", "LOGOUT  STATE_CLIENT_DISCONNECT_REASON")
                    }else{
                        // Any other reason, such as a transport drop, reports STATE_DISCONNECT
                        // with the raw reason and schedules a reconnect.
                        userModelInfo?.loginDisconnect()
                        onStateChange(
                            LoginStateCallback.STATE_DISCONNECT,r)

                        //other reason
                        startReconnectThread()
                    }
                }
            })

        tsSocketClient.registerSocketEventListener(
            "connect_error",
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    try {
                        // Same cast and !! as the error handler; if either throws, the catch skips
                        // both the failed-login report and the reconnect.
                        val r = (obj[0] as Throwable).message!!
                        LogUtils.e("LOG_TYPE_CONNECT : ", "EVENT_CONNECT_ERROR: $r")
                        cn.priratra.gms.statistics.CollectLogInfoWrapper.socketStateChangedLogWrap(
                            cn.priratra.gms.statistics.CollectLogInfoWrapper.SocketConnectCode.ConnectError.code,
                            r
                        )

                        // Example: the first connect fails with "timeout", so the model is marked
                        // failed and listeners get STATE_LOGIN_Failed with "timeout".
                        if (firstConnect) {
                            userModelInfo?.loginFailed()
                            //first status connect fail login
                             onStateChange(
                                LoginStateCallback.STATE_LOGIN_Failed,r
                            )
                        } else {
                            // After a first login, this schedules run without changing the model's
                            // state, so a reconnect happens only if the model already reports
                            // disconnected.
                            LogUtils.e("LOG_TYPE_CONNECT : ","发生错误, 关闭连接, 重新连接")
                            startReconnectThread()
                        }
                    }catch (e:Exception){

                    }
                }
            })


        tsSocketClient.registerSocketEventListener(
            "reconnect_attempt",
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    // The attempt number passed to the factory to adjust the reconnect delay;
                    // attempt 1 also sends CONNECTION_STATE_RECONNECTING, so that state goes out
                    // once per reconnect sequence.
                    val r = obj[0] as Int
                    LogUtils.e(
                        "LOG_TYPE_CONNECT : ",
                        "EVENT_RECONNECT_ATTEMPT: $r"
                    )
                    cn.priratra.gms.statistics.CollectLogInfoWrapper.socketStateChangedLogWrap(
                        cn.priratra.gms.statistics.CollectLogInfoWrapper.SocketConnectCode.ReconnectAttempt.code,
                        ""
                    )

                    tsSocketFactory?.setReconnectDelayTimeByTimes(r)

                    if (r == 1) {
                        tsSocketClient.notifyConnectionState(
                            Connect.CONNECTION_STATE_RECONNECTING,
                            Connect.CONNECTION_CHANGE_REASON_INTERRUPTED
                        )
                    }
                }
            })

        tsSocketClient.registerEventListener(
            TsSocketEvent.LOGIN_SUCCESS,
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    // The socket id is read at login success, so it matches the connection that
                    // logged in.
                    connectId = socketInstance.id()

                    userModelInfo?.loginSuccess()

                    // Success resets the attempt counter and cancels any pending reconnect task.
                    autoConnectTimes=0

                    //stopReconnectThread at LOGIN_SUCCESS event
                    stopReconnectThread()

                    // Clearing firstConnect here means later successes send
                    // STATE_RECONNECT_SUCCESS and later connect errors take the reconnect path.
                    if (firstConnect) {
                        firstConnect = false
                        LogUtils.i(TAG, "login_success")
                        onStateChange(LoginStateCallback.STATE_LOGINED)

                    } else {
                        LogUtils.i(TAG,"reconnect_login_success")
                        onStateChange(LoginStateCallback.STATE_RECONNECT_SUCCESS)
                    }
                }
            })

        //store disconnect reason
        tsSocketClient.registerEventListener(
            TsSocketEvent.DISCONNECT_REASON,
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    // Must arrive before the matching "disconnect" event, which reads and then
                    // clears this value.
                    disconnectReason = obj[0] as String
                    LogUtils.e(TAG,"disconnectReason",disconnectReason)
                }
            })
    }

    /**
     * True only when a user model exists and reports failed or disconnected; false otherwise.
     */
    private fun needConnect(): Boolean {
        return if (tsSocketClient != null && userModelInfo != null) {
            userModelInfo!!.isloginFailed() || userModelInfo!!.isLoginDisconnect()
        } else {
            false
        }
    }

    fun getConnectId() = connectId


    /**
     * Iterates a toList snapshot, so a listener that registers or unregisters during dispatch does
     * not change the current round; info defaults to "".
     */
    fun onStateChange(state:Int,info:String="") {
        loginStateCallbackLists?.toList()?.forEach {
            it.onStateChange(state,info)
        }
    }

    /**
     * Recreates the queue if it is null and ignores a listener that is already registered.
     */
    fun registerLoginStateListener(loginStateCallback:LoginStateCallback){
        if(loginStateCallbackLists == null){
            loginStateCallbackLists = ConcurrentLinkedQueue<LoginStateCallback>()
        }
        if(!loginStateCallbackLists!!.contains(loginStateCallback)){
            loginStateCallbackLists!!.add(loginStateCallback)
        }
    }


    /**
     * Removes this class's socket handlers and all login-state listeners, so no further callbacks
     * are sent.
     */
    fun release() {
        clearSocketEvent()
        clearLoginStateListeners()
    }

    /**
     * Runs on a TaskDispatcher thread: it sleeps 2 seconds there, then reconnects only if the
     * model still reports disconnected, so a run whose state changed during the wait does nothing.
     */
    override fun run() {
        Thread.sleep((2 * 1000).toLong())
        if(userModelInfo?.isLoginDisconnect()==true){
            LogUtils.e("正在重连 $autoConnectTimes")
            autoConnectTimes++
            tsSocketClient.reconnect()
        }
    }



    /**
     * Returns false when there is no user model; otherwise it returns startLogin's result.
     */
    fun startConnect(uid: String):Boolean {
        var reuslt:Boolean=false

        if(userModelInfo!=null){
            reuslt=userModelInfo!!.startLogin(uid)
        }
        return reuslt
    }



    /**
     * Submits this same Runnable each time, so several disconnects can queue several runs.
     */
    fun startReconnectThread() { //connect with timing

        startReconnectThread = true
        TaskDispatcher.getInstance().execute(this)
    }

    /**
     * Cancels by the same instance that startReconnectThread submitted and resets the attempt
     * counter.
     */
    fun stopReconnectThread() { //stop connect with timing

        startReconnectThread = false
        TaskDispatcher.getInstance().cancel(this)

        autoConnectTimes=0
    }

    /**
     * Removes the listener only if it is present; an unknown listener is ignored.
     */
    fun unRegisterLoginStateListener(loginStateCallback: LoginStateCallback) {
        if (loginStateCallbackLists != null && LoginStateCallback != null) {
            if(loginStateCallbackLists!!.contains(loginStateCallback)){
                loginStateCallbackLists!!.remove(loginStateCallback)
            }
        }

    }

}
