package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * Counts and times are all Strings, so whoever reads them must handle numbers and dates.
 */
@JsonClass(generateAdapter = true)
data class MyCaseListEntity(

    val caseId: String?,//案例ID
    val caseName: String?,//案例名称
    val caseCode: String?,//案例编号
    val caseType: String?,//案例类型
    val caseCategory: String?,//案例分类
    val caseStatus: String?,//案例状态
    val caseDesc: String?,//案例描述
    val openTrialTimes: String?,//组织该案例试飞的次数
    val createTime: String?,//案例创建时间
    val updateTime: String?,//案例最后更新时间
    val waitTrialNum: String?,//等待试飞的人数
    val trialingNum: String?,//试飞中的人数
    val organizationName: String?//机构名称
)
