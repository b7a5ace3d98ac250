/*
 * Holds a spectator count, kept as a nullable string.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpectatorsCountEntity(
    val spectatorsCount: String?,
)
