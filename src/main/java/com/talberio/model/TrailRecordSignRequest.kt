/*
 * trialId has no default, while signType defaults to "1" and trialParticipantRecordId and
 * trialCode default to null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailRecordSignRequest(
    val trialId: String?,
    val signType: String? = "1",
    val trialParticipantRecordId: String? = null,
    val trialCode:String?=null
)
