/*
 * Carries a device change record of trial and user strings, an sn, and integer device type, audio,
 * video, avoid and upload statuses, all nullable, with screenPort defaulting to 1 when not given.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSDeviceChange(

    val trialId: String?,
    val trialStatus: String?,
    val trialCode: String?,
    val roleType: String?,
    val userName: String?,
    val screenPort: Int? = 1,
    val sn: String?,
    val deviceType: Int?,
    val audioStatus: Int?,
    val videoStatus: Int?,
    val avoidStatus: Int?,
    val uploadStatus: Int?,
    val mainRole: String?,


)
