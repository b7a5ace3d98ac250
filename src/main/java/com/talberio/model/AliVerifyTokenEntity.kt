/*
 * Carries a nullable verification status alongside the fields it inherits from BaseEntity2.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass
import base.BaseEntity2

@JsonClass(generateAdapter = true)
data class AliVerifyTokenEntity (
    val verifyStatus: Boolean?) : BaseEntity2()
