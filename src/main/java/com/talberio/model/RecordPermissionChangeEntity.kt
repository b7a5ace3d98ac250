/*
 * Carries a participant record id, a writ type and a list of participant ids for Moshi JSON
 * conversion.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordPermissionChangeEntity(
    val trialParticipantRecordId: String?,
    val writType: String?,
    val participantIds: List<String>?
)
