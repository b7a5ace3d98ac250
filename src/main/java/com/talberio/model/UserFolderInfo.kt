package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 用户文件夹信息
 */
@JsonClass(generateAdapter = true)
data class UserFolderInfo(

    //成员名称
    val memberName: String?,

    //角色名称
    val memberRole: String?,

    //文件夹列表
    var folderInfo: MutableList<FolderInfo>?
)
