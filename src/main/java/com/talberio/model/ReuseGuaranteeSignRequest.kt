/*
 * Request body whose last two fields fall back to defaults when omitted from the constructor or
 * the JSON, writType to a fixed code.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReuseGuaranteeSignRequest(
    val participantId: String?,
    val trialId: String?,
    val trialParticipantRecordId: String? = null,
    val writType: String? = "802604",
)
