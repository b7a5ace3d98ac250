/*
 * Nullable trial code and organization id, converted to and from JSON by Moshi.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchVersionRequest(
    val trialCode: String?, //试飞代码
    val orgId: String? //机构id
)
