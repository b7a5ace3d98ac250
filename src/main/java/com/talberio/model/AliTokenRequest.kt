/*
 * Request body whose serviceProvider defaults to ALIYUNV2 when JSON omits that key.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AliTokenRequest(
    val idCard: String?,
    val username: String?,
    val metaInfo: String?,
    val serviceProvider: String? = "ALIYUNV2"
)
