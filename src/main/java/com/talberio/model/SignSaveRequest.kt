/*
 * Holds a signature save request as a mutable Moshi data class with nineteen constructor
 * properties, seven of which have defaults (signType "1", the rest null), plus five properties
 * declared in the body.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignSaveRequest(
    var trialId: String?,
    var caseId: String?,
    var caseName: String?,
    var trialCode: String?,
    var signatureImgBase64: String?,
    var trialRole: String?,
    var trialParticipantId: String?,
    var caseCode: String?,
    var trialNumber: String?,
    var typeGroup: String?,
    var practicalStartTime: String?,
    var mainRole: String?,

    var signType: String? = "1",

    var userName: String? = null,
    var trialParticipantRecordId: String? = null,

    var sign: String? = null,
    var timestamp: String? = null,
    var cutOffTime: String? = null,
    var participantPhone: String? = null,
) {
    /** The trial's case context the detail screens keep beside the request (not part of its JSON). */
    var caseType: String? = null
    /**
     * Like caseType, this property and the three below sit outside the constructor, so the data
     * class equals, hashCode, copy and toString ignore them.
     */
    var caseSubType: String? = null
    var caseCause: String? = null
    var caseSource: String? = null
    var courtName: String? = null
}
