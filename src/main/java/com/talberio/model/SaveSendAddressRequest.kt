/*
 * Carries eighteen nullable string fields, none with a default, that Moshi reads and writes
 * through the generated adapter; unlike SaveSendAddressNewRequest it has trialId and trialCode but
 * no id, hasDefault or partPhone.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSendAddressRequest(
    val trialId: String?,
    val trialCode: String?,
    val participantName: String?,
    val signer: String?,
    val cardType: String?,
    val cardNo: String?,
    val deliveryAddress: String?,
    val detailDeliveryAddress: String?,
    val phoneTwo: String?,
    val postCode: String?,
    val phoneOther: String?,
    val whetherGive: String?,
    val hasPublic: String?,
    val phoneOne: String?,
    val faxNumber: String?,
    val mailAddress: String?,
    val cardName: String?,
    val remark: String?,
)
