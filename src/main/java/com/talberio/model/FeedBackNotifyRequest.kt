/*
 * Carries three nullable string values serialized as a JSON object.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedBackNotifyRequest(
    val id : String?,
    val partyFeedback : String?,
    val isPartyFeedback : String?,
) {

}
