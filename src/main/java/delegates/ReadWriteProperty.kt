package delegates

import nf.m_2

interface ReadWriteProperty<in T, V> : ReadOnlyProperty<T, V> {
	override fun getValue(thisRef: T, property: m_2<*>): V

	/**
	 * Pairs with getValue so the delegate can back a var property.
	 */
	fun setValue(thisRef: T, property: m_2<*>, value: V)
}
