package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * Extra of the voice/video messages of a trial room: whose microphone or camera was switched and
 * whether it is now closed.
 */
@JsonClass(generateAdapter = true)
data class GMSVideo(
    val isClosed: Boolean?,
    val roleType: String?,
    val sn: String?,
    val trialCode: String?,
    val trialId: String?,
    val trialStatus: String?,
    val userName: String?
)
