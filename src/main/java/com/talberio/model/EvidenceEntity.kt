/*
 * Carries one evidence item parsed from JSON: appointment times, case identifiers, a count, a
 * status, a trial id and a list of participants. Every property is nullable and has no default, so
 * a missing or null key becomes null. Each @Json name equals its property name, so keys map one to
 * one.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvidenceEntity(
    @Json(name="appointmentStartTime")
    val appointmentStartTime:String?,
    @Json(name="appointmentStartTimeLong")
    val appointmentStartTimeLong:String?,
    @Json(name="endOfEvidenceTime")
    val endOfEvidenceTime:String?,
    @Json(name="caseCode")
    val caseCode:String?,
    @Json(name="caseId")
    val caseId:String?,
    @Json(name="caseName")
    val caseName:String?,
    @Json(name="count")
    val count:String?,
    @Json(name="evidenceStatus")
    val evidenceStatus:String?,
    @Json(name="trialId")
    val trialId:String?,
    @Json(name="participantVos")
    val participantVos:List<PersonInfos>?
) {


}
