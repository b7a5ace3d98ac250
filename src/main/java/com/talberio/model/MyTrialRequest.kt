/*
 * Paging request for a phone number: 50 items from offset 0 by default.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyTrialRequest(
    val phoneNum: String?,
    val limit: Int = 50,
    val offset: Int = 0
)
