/*
 * Contract for a read-only delegate: getValue returns the value for the owner and property.
 */
package delegates

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, out V> {
	fun getValue(thisRef: T, property: KProperty<*>): V
}
