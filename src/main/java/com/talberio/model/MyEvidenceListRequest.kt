/*
 * Evidence list query; limit and offset must be present, while phone and type may be null.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyEvidenceListRequest(
    @Json(name="phone") val phone: String?,
    @Json(name="type") val type: Int?,
    val limit: Int,
    val offset: Int
)
