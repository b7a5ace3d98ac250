/*
 * Holds a nullable enterRoom flag that defaults to false when omitted.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomEntity(
    val enterRoom: Boolean? = false
)
