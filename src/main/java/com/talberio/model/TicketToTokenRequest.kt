/*
 * Carries two nullable strings, sn and ticket, for JSON conversion.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketToTokenRequest(
    val sn: String?,
    val ticket:String?
)
