/*
 * Holds trial id, code and pcShowVideo (default 1); Moshi generates its adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HasTerminalRequest(
    val trialId: String?,
    val trialCode: String?,
    val pcShowVideo: Int? = 1
)
