/*
 * Carries a phone-change request: an optional id, plus a required phone number and identify code.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneRequest(
    val id: String?,
    val phoneNum: String,
    val identifyCode: String
)
