/*
 * Holds one public key string; Moshi generates its JSON adapter.
 */
package com.talberio.model

import base.BaseEntity2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicKey(
    val publicKey:String = ""
) : BaseEntity2()
