package transport

/**
 * Told of the raw connection events of a SocketChannel; by default it ignores them.
 */
abstract class SocketConnector {
    open fun onConnected() {}
    open fun onDisconnected(reason: String) {}
}
