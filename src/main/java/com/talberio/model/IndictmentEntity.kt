/*
 * Holds a document name, a URL and a list of QisuDabianEntity items, all nullable.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndictmentEntity(
    val docFullName:String?,
    val docFullURL: String?,
    val docList: List<QisuDabianEntity>?,
)
