package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * Body of api/case/attachment/fileUploadBatch: the uploaded files to register with the case.
 */
@JsonClass(generateAdapter = true)
data class FileUploadMultiRequest(
    val fileList: List<FileUploadInfoRequest>
)
