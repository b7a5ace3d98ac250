/*
 * Request body pairing a phone number with a verification code.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMsgCodeRequest(
    val phoneNum: String, // 手机号码
    val identifyCode: String // 验证码
)
