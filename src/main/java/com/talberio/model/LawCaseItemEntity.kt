/*
 * Holds one case and trial entry as nullable strings, with a JSON adapter that Moshi generates
 * from the annotation below.
 */
package com.talberio.model

import base.BaseEntity2
import com.squareup.moshi.JsonClass

/**
 * Only trialNumber and caseModality have defaults, so the generated adapter applies "801401" or
 * "1" when those keys are absent, while any other missing key yields null.
 */
@JsonClass(generateAdapter = true)
data class LawCaseItemEntity(
    val userName: String?,
    val trialRole: String?,
    val trialCode: String?,
    val caseCode: String?,
    val caseStatus: String?,
    val trialStatus: String?,
    val caseName: String?,
    val appointmentTrialTime: String?,
    val appointmentStartTime: String?,
    val appointmentEndTime: String?,
    val practicalStartTime: String?,
    val practicalEndTime: String?,
    val appointmentStartTimeLong: String?,
    val appointmentEndTimeLong: String?,
    val practicalStartTimeLong: String?,
    val practicalEndTimeLong: String?,
    val caseId: String?,
    val trialParticipantId: String?,
    val id: String?,
    val trialNumber: String? = "801401",
    val mainRole: String?,
    val isMaster: String?,
    val organizationName: String?,
    val courtPlaceName: String?,
    val caseModality: String? = "1"
) : BaseEntity2()
