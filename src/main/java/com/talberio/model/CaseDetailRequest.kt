/*
 * Request body holding one optional caseId, converted by a generated Moshi adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  CaseDetailRequest(
    val caseId: String?
)
