/*
 * Request body of three nullable strings, serialized by AddLogRequestJsonAdapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddLogRequest(
    val content: String?,
    val deviceId: String?,
    val url: String?
)
