/*
 * Holds three nullable string fields read and written as JSON.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileEditRequest(
    val caseId : String?,
    val fileTagName : String?,
    val id : String?,
) {

}
