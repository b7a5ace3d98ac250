/*
 * Request body that pairs an optional id with an optional password.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPasswordRequest(
    val id: String?,
    val password: String?
)
