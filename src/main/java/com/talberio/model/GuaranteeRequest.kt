/*
 * Guarantor details sent with a trial participant: identity card, contact, work, relation and
 * trial identifiers. Every field is nullable and has no default.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuaranteeRequest(
    val cardNo: String?,
    val cardType: String?,
    val cardName: String?,
    val family: String?,
    val participantId: String?,
    val phoneOne: String?,
    val professionWork: String?,
    val relation: String?,
    val sex: String?,
    val trialCode: String?,
    val trialId: String?,
    val userName: String?
)
