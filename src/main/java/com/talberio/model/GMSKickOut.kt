/*
 * Carries six nullable strings identifying a trial, its status and code, a user, a role and an sn.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSKickOut(
    val roleType: String?,
    val trialCode: String?,
    val trialId: String?,
    val trialStatus: String?,
    val userName: String?,
    val sn: String?,
    )
