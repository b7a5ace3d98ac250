/*
 * Holds one nullable salt string, read from and written to the JSON key "salt".
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaltEntity(
    @Json(name = "salt")
    val saltStr: String?
)
