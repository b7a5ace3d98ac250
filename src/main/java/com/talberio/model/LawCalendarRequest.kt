package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * @description   :日历查询请求
 */
@JsonClass(generateAdapter = true)
data class LawCalendarRequest(
    val idCard: String?,
    val startTime: String?,
    val endTime: String?,
    var phoneNum: String?,
    val queryRule: String? = "1"
)
