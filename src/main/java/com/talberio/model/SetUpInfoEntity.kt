/*
 * Setup data holding one optional integer, manualDateWatermark.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetUpInfoEntity(
    val manualDateWatermark: Int?
)
