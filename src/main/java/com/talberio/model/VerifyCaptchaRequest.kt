/*
 * Holds an optional phone number plus a required code and its type.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyCaptchaRequest(
    val phoneNum: String?,
    val identifyCodeType: String,
    val identifyCode: String
)
