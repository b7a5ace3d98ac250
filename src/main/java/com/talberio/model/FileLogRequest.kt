/*
 * Holds a file's name, type and path, with a generated Moshi adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileLogRequest (var fileName:String?,
                val fileType:String?,
                var filePath:String?){
}
