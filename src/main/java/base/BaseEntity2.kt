package base

import java.io.Serializable

/**
 * Base of the server entities: the fields the app keeps beside what the server sends. The
 * generated adapters read and write them with the entity when they are present.
 */
open class BaseEntity2 : Serializable {
    /** Text of a failed step, set on the client. */
    var failMsg: String? = null

    /** Whether the place of the trial is taken. */
    var isEmployPlace: Boolean = false

    /** Whether the entity stands for an empty answer. */
    var isNull: Boolean = false
}
