/*
 * Pairs an optional id with a required, reassignable newPassword string.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
        val id: String?,
        var newPassword: String
)
