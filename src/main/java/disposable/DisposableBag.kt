package disposable

import java.io.Closeable

/**
 * Holds what a view model keeps open (subscriptions, streams) and closes it all on clear().
 */
class DisposableBag {
    private val items = mutableListOf<Closeable>()

    fun clear() {
        synchronized(items) {
            items.forEach { runCatching { it.close() } }
            items.clear()
        }
    }
}
