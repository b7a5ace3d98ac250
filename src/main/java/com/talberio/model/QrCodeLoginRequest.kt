/*
 * Holds the six nullable string fields of a QR code login request for Moshi conversion.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrCodeLoginRequest(
    val qrId: String?,
    val action: String?,
    val loginType: String?,
    val trialCode: String?,
    val userId: String?,
    val platformId: String?,
)
