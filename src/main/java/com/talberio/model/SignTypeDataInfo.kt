/*
 * Holds sign counts for one type with its list of SignDataInfo entries.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignTypeDataInfo(
    val signedCount: Int?,
    val type: Int?,
    val waitSignCount: Int?,
    val list: List<SignDataInfo>?,
)
