package entity

import java.io.Serializable

/**
 * Two labels shown together (a role and a name, a code and a type); equal pairs are the same
 * label, so a list can remove one by value.
 */
data class LabelPair<A, B>(val first: A, val second: B) : Serializable
