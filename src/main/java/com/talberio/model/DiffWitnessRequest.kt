package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * Four optional strings; writType falls back to a fixed string when it is omitted.
 */
@JsonClass(generateAdapter = true)
data class DiffWitnessRequest(
    val changeTime: String?,
    val trialId: String?,
    val trialParticipantRecordId: String?,
    val writType: String? = "802604"
)
