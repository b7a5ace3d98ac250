/*
 * Carries a nullable Boolean isAvoid flag and six nullable strings identifying a trial, user, role
 * and sn.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSIsolate (
    val isAvoid: Boolean?,
    val roleType: String?,
    val trialCode: String?,
    val trialId: String?,
    val trialStatus: String?,
    val userName: String?,
    val sn: String?
    )
