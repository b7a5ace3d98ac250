/*
 * Property delegate that holds a value and lets subclasses veto or react to writes. setValue asks
 * beforeChange, stores the value only if it returns true, then calls afterChange with the old and
 * new values.
 */
package delegates

import kotlin.reflect.KProperty

abstract class ObservableProperty<V> (private var value: V) :
	ReadWriteProperty<Any?, V> {
	override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

	override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
		val oldValue = this.value
		// A veto keeps the old value and skips afterChange.
		if (!beforeChange(property, oldValue, value)) {
			return
		}
		this.value = value
		afterChange(property, oldValue, value)
	}

	override fun toString(): String = "ObservableProperty(value=$value)"

	protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true
	protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V): Unit {}
}
