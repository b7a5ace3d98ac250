/*
 * Six nullable string fields, all mutable, so a decoded record can be changed in place.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiffRecordResponse(
        var id: String?,
        var trialId: String?,
        var commitMsg: String?,
        var sha: String?,
        var createTime: String?,
        var changeTime: String?
)
