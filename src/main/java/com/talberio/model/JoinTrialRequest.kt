package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 加入案件
 * @param trialCode  案件编号
 * @param trialId 案件id
 * @param sn 设备唯一标识
 * @param deviceType 设备类型，默认 3
 * @param trialRole 案件角色
 * @param userName 用户名称
 * @param validResult 校验结果
 * @param kickOffTerminal 是否踢掉终端
 */
@JsonClass(generateAdapter = true)
data class JoinTrialRequest constructor(
    val trialCode: String?,
    val trialId: String?,
    val sn: String?,
    val deviceType: String? = "3",
    val trialRole: String?,
    val userName: String?,
    val validResult: Int = 0,
    val kickOffTerminal: Boolean = false
)
