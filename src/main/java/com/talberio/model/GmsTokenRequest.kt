/*
 * Holds nullable userId and timestamp strings; GmsTokenRequestJsonAdapter converts it to and from
 * JSON.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GmsTokenRequest(
    val userId: String?,
    val timestamp: String?
)
