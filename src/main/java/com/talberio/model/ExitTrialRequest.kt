/*
 * Six nullable strings sent when leaving a trial, each serialized under its own property name.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExitTrialRequest(
    val trialCode: String?,
    val trialId: String?,
    val sn: String?,
    val deviceType: String?,
    val trialRole: String?,
    val userName: String?
)
