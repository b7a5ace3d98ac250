/*
 * Wraps the Android update details with an updating flag that defaults to false.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppUpdateEntity(val updating: Boolean=false,
                           val android: AndroidUpdateEntity)
