package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 实名注册
 */
@JsonClass(generateAdapter = true)
data class RegisterRequest(
        val realName: String?,
        val identityCardNum: String?,
        val userSource: String = "100102",
        val operationCenterId: String = "100100000227",
        var password: String,
        val phoneNum: String?,
        val identifyCode: String?
)
