/*
 * Token response with bizid and token, plus fields the adapter sets on the BaseEntity2 base.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass
import base.BaseEntity2

@JsonClass(generateAdapter = true)
data class AliTokenEntity(
    val bizid: String?,
    val token: String?
) : BaseEntity2()
