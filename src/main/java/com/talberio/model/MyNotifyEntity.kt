/*
 * Holds one notification record read from JSON: twenty-eight properties, each nullable and
 * defaulting to null, so any subset of keys, including an empty object, still yields an instance.
 * Moshi maps each property to the key named in its @Json annotation. The class is Serializable,
 * which works because every property is a String or Int.
 */
package com.talberio.model

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true binds this class to MyNotifyEntityJsonAdapter, whose option indices, mask
 * bits and reflected constructor signature all follow the parameter order below, so adding,
 * removing or reordering a parameter means changing that adapter too.
 */
@JsonClass(generateAdapter = true)
data class MyNotifyEntity(
    @Json(name = "abilityRule") val abilityRule: String? = null,
    @Json(name = "abilityType") val abilityType: String? = null,
    @Json(name = "abnormalStatus") val abnormalStatus: Int? = null,
    @Json(name = "chatType") val chatType: String? = null,
    @Json(name = "courtNoticeContent") val courtNoticeContent: String? = null,
    @Json(name = "courtUser") val courtUser: String? = null,
    @Json(name = "deviceId") val deviceId: String? = null,
    @Json(name = "handleResult") val handleResult: String? = null,
    @Json(name = "id") val id: String? = null,
    @Json(name = "isHandleResult") val isHandleResult: Int? = null,
    @Json(name = "isPartyFeedback") val isPartyFeedback: Int? = null,
    @Json(name = "mainRole") val mainRole: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "opRoleType") val opRoleType: String? = null,
    @Json(name = "opTimestamp") val opTimestamp: String? = null,
    @Json(name = "opTrialCode") val opTrialCode: String? = null,
    @Json(name = "opUserName") val opUserName: String? = null,
    @Json(name = "partyFeedback") val partyFeedback: String? = null,
    @Json(name = "partyNoticeContent") val partyNoticeContent: String? = null,
    @Json(name = "picUrl") val picUrl: String? = null,
    @Json(name = "targetMainRole") val targetMainRole: String? = null,
    @Json(name = "targetTrialCode") val targetTrialCode: String? = null,
    @Json(name = "targetTrialRole") val targetTrialRole: String? = null,
    @Json(name = "targetUserName") val targetUserName: String? = null,
    @Json(name = "trialId") val trialId: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "caseCode") val caseCode: String? = null,
    @Json(name = "caseName") val caseName: String? = null
) : Serializable
