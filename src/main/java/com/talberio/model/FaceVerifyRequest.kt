/*
 * Carries four nullable values, three strings and a Boolean, serialized through Moshi.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceVerifyRequest(
    val trialId : String?,
    val trialRole : String?,
    val trialCode : String?,
    val isSuccess : Boolean?,
) {

}
