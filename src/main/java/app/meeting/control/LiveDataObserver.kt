package app.meeting.control

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes a LiveData for as long as the owner is at least started; the block gets every value.
 */
object LiveDataObserver {

    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T?) -> Unit) {
        liveData.observe(owner) { block(it) }
    }
}
