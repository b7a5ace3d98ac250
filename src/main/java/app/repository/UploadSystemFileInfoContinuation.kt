/*
 * Uploads local files in two server steps: first the files go up as multipart parts, then their
 * returned metadata is sent with case and uploader details. If either step fails, code 30001 shows
 * the repository's upload dialog and any other failure reports the endpoint; onError is then
 * called and the function stops. The result is emitted and onSuccess called only after both steps
 * succeed.
 */
package app.repository

import app.meeting.control.DataStoreUtils
import com.talberio.model.BaseList
import com.talberio.model.FileUploadInfoRequest
import com.talberio.model.FileUploadMultiRequest
import com.talberio.model.UploadFileInfoEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import upload.UploadFile
import util.UriUtils

suspend fun FlowCollector<BaseList<UploadFileInfoEntity>?>.uploadSystemFileInfoContinuation(
    files: List<UploadFile>,
    repository: MainRepository,
    onSuccess: () -> Unit,
    onError: (String) -> Unit,
    trialCode: String,
    caseId: String,
    uploaderName: String,
    mainRole: String,
    fileClassify: String,
    uploaderRole: String,
    fileType: Int
) {
    // Files whose part cannot be built are left out, so this list may be empty or shorter than
    // files.
    val allParts = ArrayList<MultipartBody.Part>()
    for (file in files) {
        if (!file.path.isNullOrEmpty()) {
            file.path?.let { path ->
                val segs = path.split("/")
                // The name is the text after the last slash, for example /sdcard/a.pdf gives
                // a.pdf; a path without any slash gives an empty name.
                val fileName = if (segs.size > 1) segs.last() else ""
                CloudUtil.buildUriPart(file.uri, "file", fileName)?.let { allParts.add(it) }
            }
        } else {
            // Without a path the name comes from the uri, or from a fixed prefix plus the file's
            // extension when none is found.
            val fileName = UriUtils.getFileName(file.uri)
                ?: ("文件1." + file.extension)
            CloudUtil.buildUriPart(file.uri, "file", fileName)?.let { allParts.add(it) }
        }
    }

    val resp = repository.apiService.uploadTrialAttachment(allParts)
    if (!resp.isSuccess) {
        if (resp.isCode30001) {
            repository.runShowUploadDialog()
        } else {
            CloudUtil.reportLog("${DataStoreUtils.readValue("finalBaseUrl", "")}/api/case/attachment/uploadBatch")
        }
        onError(resp.message.orEmpty())
        return
    }

    val fileUploadInfoList = ArrayList<FileUploadInfoRequest>()
    // Each file the server returns becomes one metadata request; a missing list sends an empty
    // request.
    resp.data?.list?.forEach { file ->
        fileUploadInfoList.add(
            FileUploadInfoRequest(
                trialCode = trialCode,
                caseId = caseId,
                caseCode = null,
                filePath = file.filePath,
                fileSize = file.fileSize,
                transferPdfUrl = file.transferPdfUrl,
                fileName = file.fileName,
                fileTagName = file.fileName,
                fileFormat = file.fileFormat,
                uploaderName = uploaderName,
                mainRole = mainRole,
                fileClassify = fileType,
                uploaderRole = uploaderRole,
                fileType = fileClassify
            )
        )
    }

    val multiResp = repository.apiService.uploadMultiFile(FileUploadMultiRequest(fileUploadInfoList))
    if (!multiResp.isSuccess) {
        if (multiResp.isCode30001) {
            repository.runShowUploadDialog()
        } else {
            CloudUtil.reportLog("${DataStoreUtils.readValue("finalBaseUrl", "")}/api/case/attachment/fileUploadBatch")
        }
        onError(multiResp.message.orEmpty())
        return
    }

    // Emits the metadata response data, which may be null.
    this.emit(multiResp.data)
    onSuccess()
}
