/*
 * Groups a nullable list of FileItemEntity with two nullable string properties.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileGroupEntity(
    val trialRole : String?,
    val fileOwner : String?,
    val fileList : List<FileItemEntity>?,
) {

}
