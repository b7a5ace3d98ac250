/*
 * Holds three optional strings: a participant record id, a change time and sha.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WitnessRecordChangeEntity(
    val trialParticipantRecordId: String?,
    val changeTime: String?,
    val sha: String?
)
