package transport

import app.gms.ConnectionStateHolder
import app.gms.SocketManager
import callback.ChannelStateListener
import dispatch.TaskDispatcher
import io.socket.client.Socket
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Connection state machine of the AMS socket. The token travels in the connection query; the
 * server answers a good one with "loginSuccess", a bad one with "disconnectReason" and a
 * disconnect. It reports 4 for the first login, 8 for a login again after a drop, 16 for a drop,
 * 32 when the first login fails and 1 when the session goes idle; a dropped connection (not a
 * refused login) is reconnected after RECONNECT_DELAY with a freshly built query.
 */
class SocketChannel(
    private val socket: Socket?,
    private val connector: SocketConnector,
    private val callback: EventBridge.Callback,
    private val stateHolder: ConnectionStateHolder,
    private val manager: SocketManager?
) : Runnable {

    private val stateListeners = ConcurrentLinkedQueue<ChannelStateListener>()

    /** True until the first accepted connection of a login. */
    @Volatile
    private var firstConnect = true

    /** The last reason the server gave before it disconnected us; empty when none. */
    @Volatile
    private var disconnectReason = ""

    private val onConnect = io.socket.emitter.Emitter.Listener {
        connector.onConnected()
    }

    private val onDisconnectReason = io.socket.emitter.Emitter.Listener { args ->
        disconnectReason = args.firstOrNull()?.toString() ?: ""
    }

    private val onLoginSuccess = io.socket.emitter.Emitter.Listener {
        stopReconnect()
        disconnectReason = ""
        stateHolder.setConnected()
        if (firstConnect) {
            firstConnect = false
            onStateChange(STATE_LOGINED, "connect")
        } else {
            onStateChange(STATE_RECONNECTED, "reconnect")
        }
    }

    private val onDisconnect = io.socket.emitter.Emitter.Listener { args ->
        val reason = args.firstOrNull()?.toString() ?: ""
        connector.onDisconnected(reason)
        // A disconnect the client asked for is not reported and not retried.
        if (reason == CLIENT_DISCONNECT) return@Listener
        val refused = disconnectReason
        disconnectReason = ""
        if (refused.startsWith(LOGIN_FAIL)) {
            // A refused login is not retried: the first one fails the login, a later one drops it.
            stateHolder.setFailed()
            onStateChange(if (firstConnect) STATE_LOGIN_FAILED else STATE_DISCONNECT, refused)
            return@Listener
        }
        onStateChange(STATE_DISCONNECT, reason)
        startReconnect()
    }

    private val onConnectError = io.socket.emitter.Emitter.Listener { args ->
        val reason = args.firstOrNull()?.toString() ?: ""
        if (firstConnect) {
            stateHolder.setFailed()
            onStateChange(STATE_LOGIN_FAILED, reason)
        } else {
            startReconnect()
        }
    }

    init {
        socket?.on(Socket.EVENT_CONNECT, onConnect)
        socket?.on(LOGIN_SUCCESS, onLoginSuccess)
        socket?.on(DISCONNECT_REASON, onDisconnectReason)
        socket?.on(Socket.EVENT_DISCONNECT, onDisconnect)
        socket?.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
        socket?.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
    }

    /** Marks the next accepted connection as a first login (reported as 4, failures as 32). */
    fun setFirstConnect(first: Boolean) {
        firstConnect = first
    }

    fun addStateListener(listener: ChannelStateListener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
        }
    }

    fun removeStateListener(listener: ChannelStateListener) {
        stateListeners.remove(listener)
    }

    /** Tells every state listener, over a snapshot so listeners may unregister meanwhile. */
    fun onStateChange(state: Int, info: String) {
        stateListeners.toList().forEach { it.onStateChange(state, info) }
    }

    fun startReconnect() {
        TaskDispatcher.getInstance().postDelayed(this, RECONNECT_DELAY)
    }

    fun stopReconnect() {
        TaskDispatcher.getInstance().remove(this)
    }

    /** Drops this channel's socket handlers and listeners and cancels a pending reconnect. */
    fun release() {
        stopReconnect()
        socket?.off(Socket.EVENT_CONNECT, onConnect)
        socket?.off(LOGIN_SUCCESS, onLoginSuccess)
        socket?.off(DISCONNECT_REASON, onDisconnectReason)
        socket?.off(Socket.EVENT_DISCONNECT, onDisconnect)
        socket?.off(Socket.EVENT_CONNECT_ERROR, onConnectError)
        socket?.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
        stateListeners.clear()
    }

    /** The delayed reconnect: only while the session is still wanted (not reset to offline). */
    override fun run() {
        if (socket == null || socket.connected() || stateHolder.isOffline()) return
        manager?.configureUrl()
        socket.connect()
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_LOGINED = 4
        const val STATE_RECONNECTED = 8
        const val STATE_DISCONNECT = 16
        const val STATE_LOGIN_FAILED = 32
        private const val CLIENT_DISCONNECT = "io client disconnect"
        private const val LOGIN_SUCCESS = "loginSuccess"
        private const val DISCONNECT_REASON = "disconnectReason"
        private const val LOGIN_FAIL = "loginFail"
        private const val RECONNECT_DELAY = 2000L
    }
}
