/*
 * Holds nullable trialId and trialCode strings; GmsTrialInfoJsonAdapter converts it to and from
 * JSON.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GmsTrialInfo(
    val trialId: String?,
    val trialCode: String?
)
