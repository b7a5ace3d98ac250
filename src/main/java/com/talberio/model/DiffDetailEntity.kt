/*
 * Holds nullable original and revised DiffOriginal values plus a nullable type.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiffDetailEntity(
    val original: DiffOriginal?,
    val revised: DiffOriginal?,
    val type: String?
)
