/*
 * Request body that carries only a nullable user id, with a Moshi-generated adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatFormRequest(
    val userId: String?
)
