/*
 * Single signature flag, false unless the JSON supplies a value.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantHadSignatureEntity(
    val hadSignature:Boolean = false
)
