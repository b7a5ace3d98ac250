/*
 * Request body for fetching a guarantee; writType falls back to a fixed default code.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuaranteeGetRequest(
    val participantId: String?,
    val trialCode: String?,
    val trialId: String?,
    val trialParticipantRecordId: String?= null,
    val writType:String? = "802604"
)
