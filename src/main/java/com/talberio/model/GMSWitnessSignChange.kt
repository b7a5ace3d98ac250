/*
 * A Moshi model that pairs a record id with nullable participant ids.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSWitnessSignChange(

	val trialParticipantRecordId: String?,

    val participantIds: List<String>?
)
