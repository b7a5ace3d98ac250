/*
 * Serializable holder of a ticket, user id, and nullable user name and ID card, read and written
 * through Moshi.
 */
package com.talberio.model

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMsgCodeEntity(
    val ticket: String = "",
    val userId: String = "",
    val userName: String?,
    val idCard: String?
):Serializable
