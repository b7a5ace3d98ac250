/*
 * Holds five required trial and user strings; its Moshi adapter rejects JSON where any of them is
 * missing or null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSVerifyIdentity(val roleType: String,
                             val trialCode: String,
                             val trialId: String,
                             val trialStatus: String,
                             val userName: String
)
