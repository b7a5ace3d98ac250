/*
 * Carries a nullable user id and a required user password for checking.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckPasswordRequest(val userId: String?, var userPassword: String)
