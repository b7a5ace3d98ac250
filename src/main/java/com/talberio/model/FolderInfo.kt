/*
 * Holds one folder's name, id, two integer counters defaulting to 0, and its file list.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FolderInfo (
    /**文件夹名*/
    var folderName:String?,
    /** 文件夹Id*/
    val folderId:String?,
    val hasDispute: Int=0,
    val num: Int=0,
    /**文件信息*/
    var fileInfos:MutableList<FileInfo>?
)
