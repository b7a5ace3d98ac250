/*
 * Holds eleven nullable string properties for a signature, among them an image string, three URL
 * fields, codes, ids, roles and names.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignDataInfo(
    val caseCode: String?,
    val signatureImgBase64: String?,
    val signatureUrl: String?,
    val trialParticipantId: String?,
    val userName: String?,
    val trialRole: String?,
    val trialCode: String?,
    val mainRole: String?,
    val mainName: String?,
    val fingerprintUrl: String?,
    val signatureFingerprintUrl: String?
)
