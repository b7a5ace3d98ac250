/*
 * Note request body where only caseFileId has no default; the other five default to null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddNoteRequest(
    val caseFileId: String?,
    val caseId: String? = null,
    val noteDetail: String? = null,
    val trialRole: String? = null,
    val userName: String? = null,
    val mainRole: String? = null
)
