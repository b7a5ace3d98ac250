/*
 * Carries nineteen nullable string fields that Moshi reads and writes through a generated adapter;
 * only hasPublic has a default, "1", applied when a caller omits it or the JSON lacks that key.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSendAddressNewRequest(
    val participantName: String?,
    val cardName: String?,
    val cardNo: String?,
    val cardType: String?,
    val deliveryAddress : String?,
    val detailDeliveryAddress: String?,
    val faxNumber: String?,
    val hasDefault: String?,
    val id: String?,
    val mailAddress: String?,
    val partPhone: String?,
    val phoneOne: String?,
    val phoneOther: String?,
    val phoneTwo: String?,
    val postCode: String?,
    val remark: String?,
    val signer: String?,
    val whetherGive: String?,
    val hasPublic:String? = "1",
)
