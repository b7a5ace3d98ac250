/*
 * Holds a nullable sign flag and two nullable identifiers, mapped to JSON by Moshi.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSRecordSign(val isSign: Boolean?,
                         val participantId: String?,
                         val trialParticipantRecordId: String?
)
