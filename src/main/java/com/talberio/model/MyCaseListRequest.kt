/*
 * Case list query body; queryRule falls back to "1" when omitted.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyCaseListRequest(
    val keywords: String?,
    var phoneNum: String?,
    val limit: Int?,
    val offset: Int?,
    val queryRule: String? = "1"
)
