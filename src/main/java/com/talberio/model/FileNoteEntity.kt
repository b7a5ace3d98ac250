package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 备注文件实体类
 */
@JsonClass(generateAdapter = true)
data class FileNoteEntity (val id:String?,
                           val caseId:String?,
                           val caseFileId:String?,
                           val noteDetail:String?,
                           val creator:String?,
                           val createTime:String?,
                           val hadDeleted:String?,
                           val trialRole:String?,
                           val userName:String?,
                           val mainRole:String?){
}
