package com.talberio.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 加入案件的用户信息
 * @param userId 用户id
 * @param trialCode 案件编号
 * @param userName 姓名
 * @param roleType 案件角色
 * @param mainRole 核心案件角色
 * @param confirmationEdit 是否允许编辑
 */

@JsonClass(generateAdapter = true)
@Parcelize
data class JoinTrialUserEntity(
    val userId: String?,
    val trialCode: String?,
    val userName: String?,
    val roleType: String?,
    val mainRole: String?,
    val confirmationEdit: Int?
) : Parcelable
