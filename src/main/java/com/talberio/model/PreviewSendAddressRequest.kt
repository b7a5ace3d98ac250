/*
 * Request body of four nullable strings; Moshi generates its JSON adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviewSendAddressRequest(
    var trialId: String?,
    var trialCode: String?,
    var trialRole: String? = null,
    var mainRole: String? = null
)
