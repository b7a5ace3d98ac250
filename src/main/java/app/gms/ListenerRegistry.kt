/*
 * Keeps lists of TaggedHandler keyed by event name so SocketFacade can fan one socket event out to
 * several handlers.
 */
package app.gms

import java.util.Vector
import java.util.concurrent.ConcurrentHashMap

class ListenerRegistry {
    private val listenersByEvent = ConcurrentHashMap<String, Vector<TaggedHandler>>()

    fun register(eventType: String, aInterface: TaggedHandler) {
        // The first registration for an event creates its list; registering the same handler again
        // appends it again, so it would run twice per event.
        var listeners = listenersByEvent[eventType]
        if (listeners == null) {
            listeners = Vector()
        }
        listeners.add(aInterface)
        listenersByEvent[eventType] = listeners
    }

    fun clear() {
        listenersByEvent.clear()
    }

    fun getListeners(eventType: String): Vector<TaggedHandler>? {
        return listenersByEvent[eventType]
    }
}
