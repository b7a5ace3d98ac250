/*
 * One module's mark, name and route version, each nullable, mapped to JSON keys with matching
 * names.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModuleDetail(@Json(name = "modulesMark") val modulesMark:String?,//模块标识
@Json(name = "modulesName") val modulesName:String?,//模块名称
@Json(name = "routeVersion") val routeVersion:String?,//路由版本
)
