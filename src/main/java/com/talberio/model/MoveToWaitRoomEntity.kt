/*
 * Five nullable strings, among them trial id, role type and user name, mapped to JSON.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoveToWaitRoomEntity(
    val trialId: String?,//试飞id
    val roleType: String?,//角色类型
    val userName: String?,//用户名
    val trialCode: String?,//试飞代码
    val sn: String?
)
