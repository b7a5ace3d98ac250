/*
 * Wraps an optional list of FileEditRequest items under one property.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileEditParentRequest(
    val editDtoList: List<FileEditRequest>?
) {

}
