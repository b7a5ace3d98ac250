/*
 * Wraps a nullable list of ModuleDetail read from the modulesInfos key.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModuleList(@Json(name = "modulesInfos") val modulesInfos:List<ModuleDetail>?)
