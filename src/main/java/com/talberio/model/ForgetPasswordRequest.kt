package com.talberio.model

import com.squareup.moshi.JsonClass

/**
忘记密码
 */
@JsonClass(generateAdapter = true)
data class ForgetPasswordRequest (
    val id: String,
    val identifyCode:String,
    var newPassword:String,
    val phoneNum :String
)
