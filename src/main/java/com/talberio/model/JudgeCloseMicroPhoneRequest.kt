package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 禁麦/解除禁麦请求
 * @param controlType 控制类型，默认 1
 * @param trialCode 案件编号
 * @param trialId 案件id
 * @param trialRole 案件角色
 * @param userName 用户名
 * @param isClose 是否禁麦 true:禁麦
 */
@JsonClass(generateAdapter = true)
data class JudgeCloseMicroPhoneRequest(
    val controlType: String = "1",
    val trialCode:String?,
    val trialId:String?,
    val trialRole:String?,
    val userName:String?,
    val isClose: Boolean
)
