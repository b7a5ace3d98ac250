/*
 * Wraps a socket.io Socket that TsSocketFactory builds, and routes its traffic. initTSSocket must
 * run first, because it creates the factory, the socket and the NetStateCenter that the other
 * methods use. After that, prepareConnect stores the login parameters and startConnect or
 * reconnect opens the connection. For incoming traffic, each registered event name gets a
 * SocketEventListener that calls back into onEventCall, which runs the callbacks stored in
 * tsSocketEventFactory. Outgoing messages all go out through emit.
 */
package cn.priratra.gms.connect

import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.callback.LoginStateCallback
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.utils.LogUtils
import io.socket.client.Socket
import org.json.JSONObject

class TsSocketClient : SocketEventListener.Listener {
    /**
     * Every outgoing message is emitted under this one event name, with msg as its first argument.
     */
    private val EVENT = "command"

    private lateinit var sSocketInstance: Socket

    private var tsSocketFactory: TsSocketFactory? = null

    private lateinit var netStateCenter: NetStateCenter

    private var userModelInfo: UserModel? = null

    private var loginParams: LoginParams? = null

    private val tsSocketEventFactory = TsSocketEventFactory()

    //向外部提供socket连接状态变更的回调，向外部提供登录登出的回调使用LoginStateCallback
    private var listener: TsSocketClientListener? = null

    private fun checkObjNull() {
        if (sSocketInstance == null)
            throw NullPointerException("socket为null,请先初始化后再发送消息")
    }

    private fun removeAllEventListeners() {
        checkObjNull()
        // off() with no arguments removes every socket listener, and the registry is cleared as
        // well, so later registrations attach fresh socket listeners.
        sSocketInstance!!.off()

        tsSocketEventFactory.clear()
    }

    fun changeAutoUrl() {
        tsSocketFactory?.changeUrlAuto()
    }

    fun destroy() {
        tsSocketFactory?.release()
        netStateCenter.release()
        removeAllEventListeners()
        ErrorInfoMap.clearErrorInfoMap()
    }

    fun disconnect() {
        userModelInfo?.logout()
        if (this::netStateCenter.isInitialized) {
            // Stopping the reconnect thread before the socket disconnects keeps NetStateCenter
            // from dialing again after logout.
            netStateCenter.stopReconnectThread()
            netStateCenter.onStateChange(LoginStateCallback.STATE_IDEL, "logout")
        }
        if (this::sSocketInstance.isInitialized) {
            sSocketInstance.disconnect()
        }
    }

    fun forceUpdateQuery(params: LoginParams) =
        tsSocketFactory?.reconnectAndUpdateQuery(params) ?: true

    fun getSocketConnectID(): String {
        return if (netStateCenter.getConnectId() != null)
            netStateCenter.getConnectId()!!
        else
            ""
    }

    fun getTavernServer(): String = tsSocketFactory?.getTavernServer() ?: ""

    fun initTSSocket(listener: TsSocketClientListener?, _userModelInfo: UserModel) {
        userModelInfo = _userModelInfo
        this.listener = listener
        // A new factory, listener and user model are stored even when the connected socket and its
        // NetStateCenter are kept below.
        tsSocketFactory = TsSocketFactory()
        // an already connected socket is kept
        if (this::sSocketInstance.isInitialized && sSocketInstance.connected()) return
        sSocketInstance = tsSocketFactory?.getSocketInstance()!!
        netStateCenter =
            NetStateCenter(sSocketInstance, listener, this, _userModelInfo, tsSocketFactory)
    }

    fun notifyConnectionState(oldState: Int, newState: Int) {
        listener?.onConnectionStateChanged(oldState, newState)
    }

    override fun onEventCall(event: String?, vararg objects: Any?) {
        // Runs every callback registered for the event in list order. An
        // ArrayIndexOutOfBoundsException from one callback skips the rest.
        val list = tsSocketEventFactory.getEvent(event)
        if (list != null) {
            val size = list.size
            for (index in 0 until size) {
                try {
                    list[index]?.invoke(arrayOf(*objects))

                } catch (e: ArrayIndexOutOfBoundsException) {
                    LogUtils.e(e.message)
                    break
                }
            }
        }
    }

    fun prepareConnect(loginParams: LoginParams) {
        this.loginParams = loginParams
        // loginParams is stored before this check, so a failed call still replaces the earlier
        // parameters.
        if (loginParams.uid.isEmpty()) throw NullPointerException("参数userId不能为null")
        netStateCenter.firstConnect = true
        tsSocketFactory?.updateUrl()
        tsSocketFactory?.prepareConnect(loginParams)
    }

    fun reconnect() {
        tsSocketFactory?.updateUrl()
        tsSocketFactory?.prepareConnect(loginParams)
        // Reuses the parameters stored by the last prepareConnect call.
        sSocketInstance!!.connect()
    }

    fun registerEventListener(registerEventType: String, listener: EventInterface) {
        checkObjNull()
        tsSocketEventFactory.addEventInterface(registerEventType, listener)
        // Only one socket listener is attached per event name, while any number of callbacks can
        // share that name in the registry.
        if (!sSocketInstance!!.hasListeners(registerEventType))
            sSocketInstance!!.on(registerEventType, SocketEventListener(registerEventType, this))
    }

    fun registerLoginStateListener(loginStateCallback: LoginStateCallback) {
        netStateCenter.registerLoginStateListener(loginStateCallback)
    }

    fun registerSocketEventListener(registerEventType: String, listener: EventInterface) {
        checkObjNull()
        tsSocketEventFactory.addEventInterface(registerEventType, listener)
        // Attaches a socket listener on every call, and each attached listener triggers
        // onEventCall separately.
        sSocketInstance!!.on(registerEventType, SocketEventListener(registerEventType, this))
    }

    fun removeEventListenerByTag(tag: String) {
        tsSocketEventFactory.removeEventInterfaceByTag(tag)
    }

    fun sendSocketMsg(msg: String?, json: JSONObject?, listener: TSAck?) {
        checkObjNull()
        sSocketInstance?.emit(EVENT, msg, json, listener)
    }

    fun startConnect(uid: String, autoUrl: Boolean = false) {
        if (autoUrl)
            // With autoUrl set, the factory switches the URL before connecting.
            tsSocketFactory?.changeUrlAuto()
        sSocketInstance!!.connect()
    }

    fun unRegisterLoginStateListener(loginStateCallback: LoginStateCallback) {
        netStateCenter.unRegisterLoginStateListener(loginStateCallback)
    }

}
