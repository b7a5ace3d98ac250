/*
 * Request body with trial status codes, a phone number and a query rule, two defaulted.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyTrialInfosRequest(
    /**
     * 会议状态可自定义
     */
    val trialStatusList: Array<String> = arrayOf("800401", "800402", "800403"),
    val phoneNum: String?,
    //默认传1
    val queryRule:String?="1",
)
