package listener

import androidx.core.util.Consumer

/** A mutable [Consumer] that forwards to a settable delegate. */
open class SettableConsumer<T> : Consumer<T> {
  private var consumer: Consumer<T>? = null
  
  fun setConsumer(consumer: Consumer<T>?) {
    this.consumer = consumer
  }
  
  /**
   * Throws NullPointerException until a delegate is set; setConsumer(null) clears it again.
   */
  override fun accept(t: T) {
    (consumer ?: throw NullPointerException("Listener is not set.")).accept(t)
  }
}
