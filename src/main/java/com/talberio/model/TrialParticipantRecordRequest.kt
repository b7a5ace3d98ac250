/*
 * Carries a trial id plus an optional record id and writ type, each with a declared default for
 * when it is omitted.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrialParticipantRecordRequest(
    val trialParticipantRecordId: String? = null,
    val trialId: String?,
    val writType: String? = "802604"
)
