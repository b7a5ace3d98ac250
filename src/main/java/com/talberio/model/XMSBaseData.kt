/*
 * Groups twelve nullable strings with an optional payload of type T; out variance lets
 * XMSBaseData<Sub> serve where XMSBaseData<Super> is expected.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMSBaseData<out T>(
    val type: String?,
    val message: String?,
    val opTrialCode: String?,
    val opRoleType: String?,
    val mainRole: String?,
    val opTimestamp: String?,
    val opUserName: String?,
    val chatType: String?,
    val courtUser: String?,
    val courtOperation: String?,
    val audioUrl: String?,
    val deviceId: String?,
    val extra: T?,
)
