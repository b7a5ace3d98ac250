/*
 * Holds an uploaded file's fileName, filePath, transferPdfUrl, fileSize and fileFormat, all
 * nullable, and extends BaseEntity2.
 */
package com.talberio.model

import base.BaseEntity2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadFileEntity(
    val fileName: String?,
    val filePath: String?,
    val transferPdfUrl: String?,
    val fileSize: String?,
    val fileFormat: String?,
) : BaseEntity2()
