/*
 * Returns a new ObservableDelegate on each call, typed as ReadWriteProperty.
 */
package delegates

object Delegates {

    fun <T> observable(): ReadWriteProperty<Any?, T> = ObservableDelegate<T>()
}
