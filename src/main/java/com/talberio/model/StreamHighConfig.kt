/*
 * Holds one stream's width, height, frameRate and bitrate as mutable, nullable integers.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamHighConfig(
    var width: Int?,
    var height: Int?,
    var frameRate: Int?,
    var bitrate: Int?
)
