/*
 * Request model with a mutable phoneNum and a queryRule that defaults to "1".
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LawCaseListRequest(
    val idCard: String?,
    val dateTime: String?,
    var phoneNum: String?,
    val queryRule: String? = "1"
)
