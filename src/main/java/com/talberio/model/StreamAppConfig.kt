package com.talberio.model

import com.squareup.moshi.JsonClass

//播放配置
@JsonClass(generateAdapter = true)
data class StreamAppConfig(
    val operationCenterId: String?,
    val highStream: StreamHighConfig?,
    val lowStream: StreamHighConfig?,
)
