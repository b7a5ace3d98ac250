/*
 * Carries one mutable, nullable trialId string for JSON conversion.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailRecordRequest(  var trialId: String?)
