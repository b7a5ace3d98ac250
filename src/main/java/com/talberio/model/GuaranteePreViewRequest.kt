/*
 * Request body for a guarantee preview; trialRole is optional and defaults to null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuaranteePreViewRequest(
    val participantId: String?,
    val trialCode: String?,
    val trialId: String?,
    val trialRole: String? = null,
)
