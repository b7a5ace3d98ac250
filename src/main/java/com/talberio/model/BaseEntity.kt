/*
 * Wraps a response code, a payload of type T and a message; isSuccess is false when code is null.
 */
package com.talberio.model

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseEntity<T>(
    val code: Int?,
    val data: T?,
    val message: String?
) : Serializable {
    val isSuccess: Boolean
        get() = code == 0

    val isCode30001: Boolean
        get() = code == 30001
}
