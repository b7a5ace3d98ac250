package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Description: 获取问答列表响应数据实体类
 */

@JsonClass(generateAdapter = true)
data class HelpCenterEntity(
    @Json(name = "type") val type: String?,
    @Json(name = "helpVoList") val helpVoList: List<HelpCenterVoListEntity>?
)
