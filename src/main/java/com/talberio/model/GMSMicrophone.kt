/*
 * Carries a nullable Boolean isClosed flag and six nullable strings identifying a trial, a user, a
 * role and an sn.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSMicrophone(
    val isClosed: Boolean?,
    val roleType: String?,
    val sn: String?,
    val trialCode: String?,
    val trialId: String?,
    val trialStatus: String?,
    val userName: String?
)
