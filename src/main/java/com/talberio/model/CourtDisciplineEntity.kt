/*
 * Data holder for an optional html string and an optional url.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourtDisciplineEntity(
    val html: String?,
    val url: String?
)
