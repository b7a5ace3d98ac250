/*
 * Holds keywords, defaulting to null, and trialPhase, serialized by a Moshi-generated adapter.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpCenterRequest(
    @Json(name = "keywords") val keywords: String? = null,
    @Json(name = "trialPhase") val trialPhase: String?
)
