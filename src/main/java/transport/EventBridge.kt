package transport

import io.socket.emitter.Emitter

/**
 * Hands one socket event, with its name, on to a Callback.
 */
class EventBridge(private val eventName: String, private val callback: Callback) : Emitter.Listener {

    interface Callback {
        fun onEventCall(eventName: String, vararg args: Any?)
    }

    override fun call(vararg args: Any?) {
        callback.onEventCall(eventName, *args)
    }
}
