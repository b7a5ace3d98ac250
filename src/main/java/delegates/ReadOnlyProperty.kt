package delegates

import nf.m_2

/**
 * T is contravariant, so a delegate typed for Any? can serve any owner.
 */
interface ReadOnlyProperty<in T, out V> {
	fun getValue(thisRef: T, property: m_2<*>): V
}
