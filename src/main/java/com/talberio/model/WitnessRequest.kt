/*
 * Carries the trial and participant identifiers sent as a witness request.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WitnessRequest(
    var trialId: String?,
    var participantId: String?,
)
