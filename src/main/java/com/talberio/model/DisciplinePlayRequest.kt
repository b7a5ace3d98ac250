/*
 * Holds four optional strings: trialId, userName, trialCode and trialRole.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisciplinePlayRequest(
    val trialId: String?,
    val userName: String?,
    val trialCode: String?,
    val trialRole: String?
)
