package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import com.chad.library.adapter.base.entity.SectionEntity
import base.BaseEntity2

/**
 * 庭审异常行为
 */
@JsonClass(generateAdapter = true)
data class BehaviorExceptionEntity(
    /**
     * 能力规则
     */
    @Json(name = "abilityRule")
    val abilityRule: String? = null,
    /**
     * 能力类型
     */
    @Json(name = "abilityType")
    val abilityType: String? = null,
    /**
     * 异常状态
     */
    @Json(name = "abnormalStatus")
    val abnormalStatus: Int? = null,
    /**
     * 案件编码
     */
    @Json(name = "caseCode")
    val caseCode: String? = null,
    /**
     * 案件名称
     */
    @Json(name = "caseName")
    val caseName: String? = null,
    /**
     * 案件id
     */
    @Json(name = "caseId")
    val caseId: String? = null,
    /**
     * 中心id
     */
    @Json(name = "centerId")
    val centerId: String? = null,
    /**
     * 法庭通知内容
     */
    @Json(name = "courtNoticeContent")
    val courtNoticeContent: String? = null,
    /**
     * 创建时间
     */
    @Json(name = "createTime")
    val createTime: String? = null,
    /**
     * 创建时间（long）
     */
    @Json(name = "createTimeLong")
    val createTimeLong: String? = null,
    /**
     * 科室id
     */
    @Json(name = "departmentId")
    val departmentId: String? = null,
    /**
     * 是否被删除
     */
    @Json(name = "hadDeleted")
    val hadDeleted: Int? = null,
    /**
     * 处理结果
     */
    @Json(name = "handleResult")
    val handleResult: String? = null,
    /**
     * 数据id
     */
    @Json(name = "id")
    val id: String? = null,
    /**
     * 是否有处理结果
     */
    @Json(name = "isHandleResult")
    val isHandleResult: Int? = null,
    /**
     * 是否有参与者反馈
     */
    @Json(name = "isPartyFeedback")
    val isPartyFeedback: Int? = null,
    /**
     * 角色
     */
    @Json(name = "mainRole")
    val mainRole: String? = null,
    /**
     * 机构(分)id
     */
    @Json(name = "organizationId")
    val organizationId: String? = null,
    /**
     * 机构(分)名称
     */
    @Json(name = "organizationName")
    val organizationName: String? = null,
    /**
     * 参与人电话
     */
    @Json(name = "participantPhone")
    val participantPhone: String? = null,
    /**
     * 参与者反馈
     */
    @Json(name = "partyFeedback")
    val partyFeedback: String? = null,
    /**
     * 通知内容
     */
    @Json(name = "partyNoticeContent")
    val partyNoticeContent: String? = null,
    /**
     * 图片地址
     */
    @Json(name = "picUrl")
    val picUrl: String? = null,
    /**
     * 庭审id
     */
    @Json(name = "trialId")
    val trialId: String? = null,
    /**
     * 庭审号
     */
    @Json(name = "trialNo")
    val trialNo: String? = null,
    /**
     * 参与人角色code
     */
    @Json(name = "trialRole")
    val trialRole: String? = null,
    /**
     * 类型
     */
    @Json(name = "type")
    val type: String? = null,
    /**
     * 修改时间
     */
    @Json(name = "updateTime")
    val updateTime: String? = null,
    /**
     * 修改时间（long）
     */
    @Json(name = "updateTimeLong")
    val updateTimeLong: String? = null,
    /**
     * 参与者名称
     */
    @Json(name = "userName")
    val userName: String? = null,

    /**
     * 本地头布局
     */
    val headerName: String? = null,
    /**
     * 本地是否头布局
     */
    override val isHeader: Boolean = false,
) : BaseEntity2(),
    Serializable,SectionEntity
