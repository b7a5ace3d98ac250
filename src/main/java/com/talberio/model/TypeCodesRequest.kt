/*
 * Request body holding a nullable list of type code strings.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TypeCodesRequest(
    val typeCodeList: List<String>?,
)
