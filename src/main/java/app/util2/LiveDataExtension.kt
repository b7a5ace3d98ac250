package app.util2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes [liveData] for as long as [owner] is alive; [block] gets every value on the main thread.
 */
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T?) -> Unit) {
    liveData.observe(owner) { block(it) }
}

/** The same, with the receiver (activity or fragment) as the owner. */
@JvmName("observeOwner")
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T?) -> Unit) = observe(this, liveData, block)

fun <T> LifecycleOwner.observeLiveData(liveData: LiveData<T>, block: (T?) -> Unit) = observe(this, liveData, block)

@JvmName("observeLiveDataOf")
fun <T> observeLiveData(owner: LifecycleOwner, liveData: LiveData<T>, block: (T?) -> Unit) = observe(owner, liveData, block)

/** Like observe, but null values are skipped. */
fun <T : Any> LiveData<T?>.observeNonNull(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner) { value -> if (value != null) block(value) }
}
