/*
 * Carries a refresh token and oauthType; visitorFlag is true unless set.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
        val refreshToken: String?,
        val oauthType: String?,
        val visitorFlag: Boolean = true
)
