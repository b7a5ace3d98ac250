package com.talberio.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One file of the fileUploadBatch answer: the registered file (its id and the request fields
 * echoed back). select, showMoreSelect and changed (renamed) are the edit list's row state, not sent by the server.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UploadFileInfoEntity(
    val id: String? = null,
    val trialCode: String? = null,
    val caseId: String? = null,
    val caseCode: String? = null,
    val filePath: String? = null,
    val fileSize: String? = null,
    val transferPdfUrl: String? = null,
    var fileName: String? = null,
    var fileTagName: String? = null,
    val fileFormat: String? = null,
    val fileType: String? = null,
    val uploaderRole: String? = null,
    val uploaderName: String? = null,
    val mainRole: String? = null,
    val fileClassify: Int? = null,
) : Parcelable {
    var select: Boolean = false
    var showMoreSelect: Boolean = false
    var changed: Boolean = false
}
