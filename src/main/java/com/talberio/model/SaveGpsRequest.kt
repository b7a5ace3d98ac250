/*
 * Request body holding case, trial and party details with a coordinate string; every field is
 * nullable and has no default, so the adapter leaves absent keys null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveGpsRequest(
    val caseCode: String?,
    val caseId: String?,
    val latitudeLongitude: String?,
    val mainRole: String?,
    val participantPhone: String?,
    val partyAddress: String?,
    val partyProvince: String?,
    val partyCity: String?,
    val partyCounty: String?,
    val trialId: String?,
    val trialNo: String?,
    val trialRole: String?,
    val userName: String?,
    val isFirst: Int?,
)
