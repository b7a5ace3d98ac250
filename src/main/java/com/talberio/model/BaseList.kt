/*
 * Holds the paging counters and two lists of T, all of them nullable.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseList<T>(
    val count: Int?,
    val total: Int?,
    val limit: Int?,
    val offset: Int?,
    val list: List<T>?,
    val fileList: List<T>?
)
