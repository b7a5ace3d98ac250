package com.talberio.model

import oc.Json
import oc.JsonClass

/**
 * The JSON key is "salt". Only the Kotlin property name differs.
 */
@JsonClass(generateAdapter = true)
data class SaltEntity(
    @Json(name = "salt")
    val saltStr: String?
)
