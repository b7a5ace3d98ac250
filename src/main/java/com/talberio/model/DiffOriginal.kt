/*
 * Holds an optional list of text lines and a required integer position.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiffOriginal(
    val lines: List<String>?,
    val position: Int
)
