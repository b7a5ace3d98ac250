/*
 * Describes one file with nullable string metadata and a list of strings; fileClassify defaults to
 * 0 and fileTagName alone is mutable.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileInfo(
    val fileId : String?,
    val fileName : String?,
    var fileTagName : String?,
    val uploadTime : String?,
    val fileClassify : Int = 0,
    val filePath : String?,
    val transferPdfUrl : String?,
    val fileFormat : String?,
    val fileSize : String?,
    val readUnread : List<String>?
) {

}
