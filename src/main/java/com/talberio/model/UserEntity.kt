package com.talberio.model

import base.BaseEntity2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer of the ticket-to-token exchange: the user's token, its refresh token and account flags.
 * Absent keys keep these defaults.
 */
@JsonClass(generateAdapter = true)
class UserEntity(
    val userId: String = "",
    val token: String = "",
    @Json(name = "refresh_token") val refreshToken: String = "",
    val isModifyPassWord: String = "",
    val acceptAgreement: Boolean = false,
    val lockTime: String = "",
) : BaseEntity2()
