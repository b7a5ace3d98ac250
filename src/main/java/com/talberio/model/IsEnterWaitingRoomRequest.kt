/*
 * Holds seven nullable string fields converted by Moshi; when deviceType is not passed, it
 * defaults to "3".
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsEnterWaitingRoomRequest(
    val sn: String?,
    val trialCode: String?,// 试验编号
    val trialId: String?,// 试验id
    val trialRole: String?,// 实验者角色
    val userName: String?,// 姓名
    val mainRole: String?,// 实验角色
    val deviceType: String? = "3"// 设备类型
)
