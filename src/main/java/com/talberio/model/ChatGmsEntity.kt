/*
 * Holds a nullable court user and an sn that defaults to null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatGmsEntity(
    var courtUser: String?,
    val sn: String? = null
)
