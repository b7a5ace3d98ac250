package delegates

/**
 * A delegate that starts without a value: reading before the first write throws.
 */
class ObservableDelegate<T> : ReadWriteProperty<Any?, T> {
    private var value: T? = null
    private var assigned = false

    override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T {
        check(assigned) { "Property ${property.name} should be initialized before get." }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: T) {
        this.value = value
        assigned = true
    }
}
