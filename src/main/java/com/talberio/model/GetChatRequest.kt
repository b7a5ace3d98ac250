/*
 * A Moshi model of five nullable strings, each key named after its property.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetChatRequest(

	val trialId: String?,

	val trialRole: String?,

	val trialCode: String?,

	val chatMessage: String?,

	val userName: String?
)
