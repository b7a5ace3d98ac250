/*
 * A Moshi model of nine nullable strings: API, log and cloud record URLs, plus app ids, keys and a
 * secret.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GmsPassConfig(
    val gmsApiUrl : String?,
    val gmsAppId : String?,
    val gmsLogUrl : String?,
    val gmsAppKey : String?,
    val paasApiUrl : String?,
    val paasLogUrl : String?,
    val paasCloudRecordUrl : String?,
    val paasAppId : String?,
    val paasAppSecret : String?
)
