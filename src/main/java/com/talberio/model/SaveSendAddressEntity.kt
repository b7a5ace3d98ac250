package com.talberio.model

import com.squareup.moshi.JsonClass

// 提交邮寄
@JsonClass(generateAdapter = true)
data class SaveSendAddressEntity(
    val confirmationHtml: String?,
    val confirmationEdit: String?
)
