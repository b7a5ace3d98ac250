/*
 * Holds an id, a description and nested stream info, all nullable.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseStreamConfig(
    val id: String?,
    val describe: String?,
    val info: BaseStreamInfoConfig?
)
