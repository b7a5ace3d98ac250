/*
 * Holds ten nullable strings as read-only properties. The empty class body adds nothing beyond the
 * members the data class supplies.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailRecordInfoEntity(
    val caseCode: String?,
    val caseId: String?,
    val id: String?,
    val recordDetail: String?,
    val recordStatus: String?,
    val signatureStatus: String?,
    val templateId: String?,
    val trialId: String?,
    val sha: String?,
    val changeTime: String?
) {

}
