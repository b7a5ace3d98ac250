/*
 * Holds a description and an optional list of StreamAppConfig entries.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseStreamInfoConfig(val desc: String?, val appVideoEncoderConfig: List<StreamAppConfig>?)
