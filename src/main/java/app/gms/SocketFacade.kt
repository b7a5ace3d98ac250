/*
 * Wraps a socket.io client behind connect, pause/resume, emit and listener methods. The engine,
 * channel and manager that connect creates are kept in fields, and the other methods reach them
 * through safe calls, so they do nothing before connect. Handlers added with addListener are
 * stored in a ListenerRegistry while one EventBridge per event is installed on the engine. The
 * bridge calls back into onEventCall, which hands the raw args to each stored handler for that
 * event.
 */
package app.gms

import callback.ChannelStateListener
import io.socket.client.Socket
import io.socket.emitter.Emitter
import transport.AckCallback
import transport.EventBridge
import transport.SocketChannel
import transport.SocketConnector

class SocketFacade : EventBridge.Callback {
    private var socketEngine: Socket? = null
    private var stateHolder: ConnectionStateHolder? = null
    private var connector: SocketConnector? = null
    private var channel: SocketChannel? = null

    private var manager: SocketManager? = null

    private val listeners = ListenerRegistry()
    private val commandName = "command"

    fun close() {
        manager?.closeClient()
        channel?.release()
        removeAllListeners()
    }

    /**
     * The state is reset and reconnection stopped before the channel is told of state 1 and the
     * engine disconnects.
     */
    fun disconnect() {
        stateHolder?.reset()
        channel?.stopReconnect()
        channel?.onStateChange(1, "disconnect")
        socketEngine?.disconnect()
    }

    /**
     * Each call builds a new SocketManager, so getClient returns a freshly created client rather
     * than the earlier one.
     */
    fun connect(connector: SocketConnector, stateHolder: ConnectionStateHolder) {
        this.stateHolder = stateHolder
        this.connector = connector
        manager = SocketManager()
        socketEngine = manager?.getClient()
        // When the socket is connected, this returns before creating a channel, so any earlier channel is
        // kept.
        if (socketEngine?.connected() == true) {
            return
        }
        channel = SocketChannel(this.socketEngine, connector, this, stateHolder, manager)
    }

    fun pause() {
        channel?.setFirstConnect(true)
        manager?.configureUrl()
    }

    fun resume() {
        // The query is rebuilt from current stored values before connecting.
        manager?.configureUrl()
        socketEngine?.connect()
    }

    fun on(registerEventType: String, listener: Emitter.Listener) {
        socketEngine?.on(registerEventType, listener)
    }

    fun addStatusCallback(callBack: ChannelStateListener) {
        channel?.addStateListener(callBack)
    }

    fun addListener(registerEventType: String, listener: TaggedHandler) {
        listeners.register(registerEventType, listener)
        // Only one EventBridge is installed per event type; later handlers for the same event just
        // join the registry list.
        if (socketEngine?.listeners(registerEventType)?.any { it is EventBridge } != true) {
            socketEngine?.on(registerEventType, EventBridge(registerEventType, this))
        }
    }

    fun removeAllListeners() {
        socketEngine?.off()
        listeners.clear()
    }

    fun emit(event: String?, data: Any?, callback: AckCallback?) {
        socketEngine?.emit(event, data, callback)
    }

    fun reconnect() {
        socketEngine?.connect()
    }

    /**
     * This also removes the EventBridge, but the registry still holds the handlers, so a later
     * addListener for this event reinstalls a bridge and they receive events again.
     */
    fun removeListener(registerEventType: String) {
        socketEngine?.off(registerEventType)
    }

    fun removeStatusCallback(callback: ChannelStateListener) {
        channel?.removeStateListener(callback)
    }

    override fun onEventCall(eventName: String, vararg args: Any?) {
        listeners.getListeners(eventName)?.forEach {
            it.handleEvent(*args)
        }
    }
}
