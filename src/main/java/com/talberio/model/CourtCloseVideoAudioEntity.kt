/*
 * Data holder with eight nullable fields, any of which may be absent from the JSON read by
 * CourtCloseVideoAudioEntityJsonAdapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourtCloseVideoAudioEntity(
    val trialId: String?,
    val controlType: String?,
    val isClosed: Boolean?,
    val trialStatus: String?,
    val sn: String?,
    val roleType: String?,
    val userName: String?,
    val trialCode: String?
)
