/*
 * Filter and paging values for an exception behavior list. Only abilityRules has a default, and
 * limit and offset are required.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExceptionBehaviorListRequest(
    val abilityRules: List<String>? = null,
    val participantPhone: String?,
    val isHandleResult: String?,
    val isPartyFeedback: String?,
    val trialId: String?,
    val caseId: String?,
    val trialNo: String?,
    val limit: Int,
    val offset: Int
)
