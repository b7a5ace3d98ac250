package app.gms

import client.Client
import client.ClientListener
import proxy.ClientProxy

object ListenerFactory {
    /**
     * Each call returns a new proxy around the given listener.
     */
    fun wrap(listener: ClientListener): Client {
        return ClientProxy(listener)
    }
}
