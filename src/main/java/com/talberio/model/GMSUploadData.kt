/*
 * Carries a nullable isAllow flag and five nullable strings, converted to and from JSON by its
 * Moshi adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSUploadData(val isAllow: Boolean?,
                         val roleType: String?,
                         val trialCode: String?,
                         val trialId: String?,
                         val trialStatus: String?,
                         val userName: String?
)
