/*
 * Holds a refresh token and an access token, which the Json annotations bind to the JSON keys
 * refresh_token and access_token.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenEntity(
        @Json(name = "refresh_token")
        val refreshToken: String?,
        @Json(name = "access_token")
        val token: String?
) {
    override fun toString(): String = "RefreshTokenEntity(refreshToken=$refreshToken, token=$token)"
}
