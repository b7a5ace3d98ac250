/*
 * Holds a required action and id, both mapped to JSON names of the same spelling.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExceptionAbilityRequest(
    @Json(name = "action")
    val action: String,
    @Json(name = "id")
    val id: String
)
