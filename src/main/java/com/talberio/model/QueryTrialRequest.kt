/*
 * Request body with a trial id, sn, and a deviceType that defaults to "3".
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryTrialRequest(
    val trialId: String?,
    val sn: String?,
    val deviceType: String? = "3"
    )
