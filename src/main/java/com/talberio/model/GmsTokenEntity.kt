/*
 * Holds nullable gmsToken and timestamp strings; GmsTokenEntityJsonAdapter converts it to and from
 * JSON.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GmsTokenEntity(
    val gmsToken: String?,
    val timestamp: String?
)
