/*
 * Data holder for an optional id and an optional phone string.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DefaultAddressRequest(
    val id: String?,
    val phone: String?
)
