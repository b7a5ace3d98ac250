/*
 * Pairs a participant and trial with that participant's signature status.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WitnessSignStatusEntity(
    val participantId: String?,
    val signatureStatus: String?,
    val trialId: String?,
)
