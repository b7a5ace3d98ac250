/*
 * Login request whose trialCode is required, while sn and salt may be null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginCodeRequest(
  val trialCode: String,
  val sn: String?,
  val salt: String?
)
