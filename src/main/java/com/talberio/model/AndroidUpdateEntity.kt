/*
 * Describes an app update, with each @Json name mapping one snake_case key onto a property.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All eight properties are non-null with no defaults, so JSON missing any key cannot be parsed;
 * only packageUrl is a var and can be reassigned afterwards.
 */
@JsonClass(generateAdapter = true)
data class AndroidUpdateEntity (@Json(name = "version_name") val versionName : String,//版本名称
                                @Json(name = "version_number") val versionNumber : Int,//版本号
                                @Json(name = "version_description") val versionDescription : String,//更新描述
                                @Json(name = "force_update") val forceUpdate : Boolean,// 是否是强制更新
                                @Json(name = "package_url") var packageUrl : String,//安装包的地址
                                @Json(name = "min_version") val minVersion:Int, //最低支持的版本号
                                @Json(name = "total_times") val totalTimes: Int,//最大提醒次数
                                @Json(name = "interval_times") val intervalTimes:Int//间隔

)
