/*
 * Signing request with mutable nullable string properties. Five have defaults and may be omitted:
 * signType defaults to "1", the other four to null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInfoRequest(
    var signatureImgBase64: String?,
    var trialId: String?,
    var trialParticipantId: String?,
    var trialRole: String?,
    var caseCode: String?,
    var caseId: String?,
    var sign: String? = null,
    var signType: String? = "1",
    var timestamp: String? = null,
    var trialCode: String?,
    var trialParticipantRecordId: String? = null,
    var userName: String? = null
)
