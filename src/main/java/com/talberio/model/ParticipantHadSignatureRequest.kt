package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 请求数据
 */

@JsonClass(generateAdapter = true)
data class ParticipantHadSignatureRequest(
    val trialId: String?,
    val participantId: String?
)
