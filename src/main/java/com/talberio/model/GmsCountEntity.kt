/*
 * A Moshi model carrying a single nullable count, kept as a string.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GmsCountEntity(
    val count : String?
)
