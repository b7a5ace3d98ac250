package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * limit and offset default to null when the JSON omits them.
 */
@JsonClass(generateAdapter = true)
data class FileListRequest(val caseId:String?,val uploaderRole:String?,val limit:Int? = null,val offset:Int? = null) {
}
