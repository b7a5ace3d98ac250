/*
 * A Moshi model with a nullable flag, two strings and nullable participant ids.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSWitnessSign(

	val isSign: Boolean?,

	val trialParticipantRecordId: String?,

	val writType: String?,

    val participantIds: List<String>?
)
