/*
 * Adds setValue to ReadOnlyProperty; V is invariant because it is both read and written.
 */
package delegates

import kotlin.reflect.KProperty

interface ReadWriteProperty<in T, V> : ReadOnlyProperty<T, V> {
	override fun getValue(thisRef: T, property: KProperty<*>): V

	fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
