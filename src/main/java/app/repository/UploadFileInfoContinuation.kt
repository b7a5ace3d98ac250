/*
 * Uploads the selected media in two steps. First, each file is prepared and all of them are sent
 * together as multipart parts. Then the returned file descriptors are combined with the case and
 * tab fields into one batch request. Success emits the batch result and calls onSuccess. Any
 * failure calls onError with the server message; the endpoint URL is also reported through
 * CloudUtil, except in the isCode30001 case, which shows the repository's upload dialog instead.
 */
package app.repository

import app.meeting.control.DataStoreUtils
import com.talberio.model.BaseList
import com.talberio.model.FileUploadInfoRequest
import com.talberio.model.FileUploadMultiRequest
import com.talberio.model.UploadFileInfoEntity
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.cxm.picture.lib.entity.LocalMedia
import compressor.FileCompressor
import image.ImageConverter
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import storage.FileStorage
import java.io.File

suspend fun UploadFileInfoContinuation(
    list: List<LocalMedia>,
    repository: MainRepository,
    collector: FlowCollector<BaseList<UploadFileInfoEntity>?>,
    onSuccess: () -> Unit,
    onError: (String) -> Unit,
    caseId: String?,
    userId: String?,
    tab: String?,
    secondTab: String?,
    tabName: String?,
    isMainEvidence: String?,
    isLawUploadFlag: String?,
    fileType: Int
) {
    val requestBody = ArrayList<MultipartBody.Part>()
    for (media in list) {
        // androidQToPath is preferred; when it is null, path must be non-null or this throws.
        var path = media.androidQToPath ?: media.path!!
        val file = File(path)
        // images that are not JPEG are converted to JPEG before upload
        if (media.mimeType.startsWith("image") && !media.mimeType.endsWith("jpeg")) {
            // Example: photo.png gives the base name photo, so the result is photo.jpg in the
            // cache directory; a name with no dot keeps its whole name as the base.
            val baseName = file.name.substringBeforeLast(".")
            val converted = ImageConverter.convertToJpg(
                file, FileStorage.getCacheDir().absolutePath, "$baseName.jpg", true
            )
            path = converted?.absolutePath!!
        }
        // audio and video are uploaded as they are, everything else is compressed first
        val uploadFile = if (media.mimeType.startsWith("audio", true)
            || media.mimeType.startsWith("video", true)
        ) {
            File(path)
        } else {
            // Images converted above also pass through here, so they are compressed after
            // conversion.
            FileCompressor.compress(AppContext.getApp(), File(path))
        }
        requestBody.add(CloudUtil.buildFilePart("file", uploadFile.absolutePath, uploadFile.name))
    }

    // All parts go out in one call, and its isSuccess decides whether the second step runs at all.
    val uploadFilesBase = repository.getCloudClient().uploadTrialAttachment(requestBody)

    if (!uploadFilesBase.isSuccess) {
        //上传失败
        CloudUtil.reportLog(
            DataStoreUtils.readValue("finalBaseUrl", "").toString() + "api/case/attachment/uploadBatch"
        )

        onError(uploadFilesBase.message.orEmpty())
        return
    }

    val uploadInfo = uploadFilesBase.data?.list
    val fileList = uploadInfo?.map {
        // The third argument is always null. Path, size, PDF URL, name and format come from each
        // uploaded item, while the case, user and tab fields repeat from the parameters.
        FileUploadInfoRequest(
            caseId, userId, null, it.filePath, it.fileSize,
            it.transferPdfUrl, it.fileName, tab, it.fileFormat, secondTab, tabName, isMainEvidence, isLawUploadFlag, fileType
        )
    }

    // A missing data or list becomes an empty list, so this second call still happens.
    val uploadFileInfoEntityBase = repository.getCloudClient()
        .uploadMultiFile(
            FileUploadMultiRequest(fileList ?: emptyList())
        )



    if (uploadFileInfoEntityBase.isSuccess) {
        //上传成功
        collector.emit(uploadFileInfoEntityBase.data)
        onSuccess()
        return
    }
    // In this case no log is reported; the dialog is shown before the error callback.
    if (uploadFileInfoEntityBase.isCode30001) {
        repository.runShowUploadDialog()
        onError(uploadFileInfoEntityBase.message.orEmpty())
    } else {
        CloudUtil.reportLog(
            DataStoreUtils.readValue("finalBaseUrl", "").toString()
                    + "api/case/attachment/fileUploadBatch"
        )
        onError(uploadFileInfoEntityBase.message.orEmpty())
    }
}
