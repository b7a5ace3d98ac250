/*
 * Carries an optional trialId and changeTime, both kept as strings.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiffRecordRequest(
    val trialId: String?,
    val changeTime: String?
)
