package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable with no default, so a key that is missing and a key sent as null both
 * read as null, and no key is required.
 */
@JsonClass(generateAdapter = true)
data class MyTrialInfoEntity(
    val caseId: String?,//病例id
    val trialId: String?,//试验id
    val trialStatus: String?,//试验状态
    val trialStatusName: String?,//试验状态名称
    val appointmentStartTime: String?,//预约会诊开始时间
    val appointmentEndTime: String?,//预约结束时间
    val caseName: String?,//病例名称
    val caseCode: String?,//病例编号
    val caseModality: String?,//病人检查编号
    val platformShortName: String?,//平台名称
    val region: String?,//地区
    val name: String?,//平台简称
    val interfaceAddress: String?,//访问域名（接口地址）
    val centerType: String?,//中心类型
    val systemLogoUrl: String?,//长LOGO图片
    val systemLogoSquareUrl: String?,//短LOGO图片
    val operationCenterNamePc: String?,//推送中心名称
    val platformId: String?,//供应商ID
    val userTrialInfos: List<UserTrialInfo>?,//参与医生列表
)
