package entity

import java.io.Serializable

/**
 * A label shown on a video tile: the role name (first) and the user's name or code (second).
 * Serializable because it travels inside [UserInfo] through an Intent extra.
 */
data class LabelPair<A, B>(
    val first: A,
    val second: B
) : Serializable {
    /** The text a marquee shows for the label: role and name, blanks left out. */
    override fun toString(): String =
        listOfNotNull(first?.toString(), second?.toString()).filter { it.isNotBlank() }.joinToString(" ")
}
