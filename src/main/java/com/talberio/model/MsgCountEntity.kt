/*
 * A trial code and its message count, the count held as a nullable string.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgCountEntity(
    @Json(name = "trialCode") val trialCode:String?,//试飞代码
    @Json(name = "msgCount") val msgCount:String?//消息数量
)
