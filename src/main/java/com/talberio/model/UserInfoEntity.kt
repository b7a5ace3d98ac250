package com.talberio.model

import com.squareup.moshi.JsonClass
import base.BaseEntity2

/**
 * 用户信息
 * */
@JsonClass(generateAdapter = true)
data class UserInfoEntity(

    val acceptAgreement: Boolean = false,

    val id: String = "",

    val idCard: String = "",

    //是否有证件
    val idCardNotNull: Boolean = false,

    //锁定时间
    val lockTime: String = "",

    //用户登录名
    val loginName: String = "",

    val operationCenterId: String = "",

    //用户所属组织ID
    val organizationId: String = "",

    val phoneNum: String = "",

    //用户名/真实姓名
    val realName: String = "",

    val userGrade: String = "",

    val userSex: String = "",

    //用户来源
    val userSource: String = "",

    //用户类型
    val userType: String = "",
    val validEndTime: String = "",
    val validStartTime: String = "",
    val validState: String = "",
    var passwordError: Boolean = false,
    var profile: String? = "",
    val hasPassword: Boolean = false

) : BaseEntity2()
