package com.talberio.model

import oc.JsonClass
import y5.BaseEntity2

/**
 * failMsg, isEmployPlace and isNull are not constructor parameters; the adapter assigns them after
 * construction.
 */
@JsonClass(generateAdapter = true)
data class AliTokenEntity(
    val bizid: String?,
    val token: String?
) : BaseEntity2()
