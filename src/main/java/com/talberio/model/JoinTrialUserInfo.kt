package com.talberio.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One device of a trial participant in the join/status answers: who it is, and the state of its
 * microphone, camera, avoidance and upload right (the *Status/local* ints).
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class JoinTrialUserInfo(
    val trialCode: String?,
    val userName: String?,
    val clientName: String?,
    val roleType: String?,
    val screenPort: Int? = null,
    var sn: String?,
    val deviceType: Int? = null,
    var audioStatus: Int? = null,
    var videoStatus: Int? = null,
    val localAudio: Int? = null,
    val localVideo: Int? = null,
    val avoidStatus: Int? = null,
    val uploadStatus: Int? = null,
    val mark: Int? = null,
    val presetCourtRole: String? = null,
    val mainRole: String?
) : Parcelable
