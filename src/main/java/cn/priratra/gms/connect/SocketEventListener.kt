/*
 * Adapts a Socket.IO emitter listener to Listener, passing the event name it was created with
 * along with the raw arguments.
 */
package cn.priratra.gms.connect

import io.socket.emitter.Emitter

/**
 * 把 socket 上某个事件转交给 Listener，并带上事件名
 */
class SocketEventListener(private val event: String, private val listener: Listener) : Emitter.Listener {

    interface Listener {
        fun onEventCall(event: String?, vararg objects: Any?)
    }

    override fun call(vararg args: Any?) {
        listener.onEventCall(event, *args)
    }
}
