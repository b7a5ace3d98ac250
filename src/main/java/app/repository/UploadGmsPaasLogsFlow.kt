/*
 * Zips each log file, uploads all archives in one multipart request and, only on success, deletes
 * the zips and their source text copies. It then registers the returned server paths through
 * addLog and emits 1. Paths are rewritten by replacing "txt" with "zip" and "copy" with the log
 * kind, and cleanup reverses that substitution to find the source file. The request items are
 * mutated in place, so the caller's list holds the zip paths afterwards.
 */
package app.repository

import com.talberio.model.AddLogRequest
import com.talberio.model.FileLogRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import java.io.File

internal suspend fun uploadGmsPaasLogsFlow(self: MainRepository, logs: ArrayList<FileLogRequest>, deviceId: String, collector: FlowCollector<Int>) {
    for (item in logs) {
        // A fileType of "0" marks a gms log; any other value is treated as paas.
        if (item.fileType == "0") {
            CloudUtil.zipFile(item.filePath, "gms")
            // Example: /logs/a_copy.txt becomes /logs/a_gms.zip; replace acts on every occurrence,
            // so "txt" or "copy" elsewhere in the path also changes.
            item.filePath =
                item.filePath?.replace("txt", "zip")
                    ?.replace("copy", "gms")
        } else {
            CloudUtil.zipFile(item.filePath, "paas")
            item.filePath =
                item.filePath?.replace("txt", "zip")
                    ?.replace("copy", "paas")
        }
        item.fileName = item.fileName?.replace("txt", "zip")
    }
    var files = arrayListOf<MultipartBody.Part>()
    logs.forEach {
        // Entries without a path are skipped; one with a path but a null fileName throws on the
        // non-null assertion.
        if (it.filePath != null) {
            files.add(
                CloudUtil.buildFilePart(
                    "file",
                    it.filePath!!,
                    it.fileName!!
                )
            )
        }
    }
    val received = self.cloudClient.uploadLogFile(files)
    if (received.isSuccess) {
        for (item in logs) {
            val file = item.filePath?.let {
                File(it)
            }
            // Reverses the rename, e.g. a_gms.zip back to a_copy.txt, to delete the original text
            // copy.
            if (item.filePath?.contains("gms") == true) {
                item.filePath?.replace("gms", "copy")?.replace("zip", "txt")?.let {
                    val oldFile = File(it)
                    if (oldFile.exists()) {
                        oldFile.delete()
                    }
                }
            }
            if (item.filePath?.contains("paas") == true) {
                item.filePath?.replace("paas", "copy")?.replace("zip", "txt")?.let {
                    val oldFile = File(it)
                    if (oldFile.exists()) {
                        oldFile.delete()
                    }
                }
            }
            if (file?.exists() == true) {
                //删除临时log文件
                file.delete()
            }
        }
        // Joins the server-side paths with commas, e.g. a and b give "a,b"; a missing or empty
        // list gives an empty string.
        val files = received.data?.list
        val htmlBuffer = StringBuilder()
        files?.forEach {
            htmlBuffer.append(it.filePath).append(",")
        }
        val pathsSplit = htmlBuffer.toString().removeSuffix(",")
        self.cloudClient.addLog(AddLogRequest(pathsSplit, deviceId, null))
        // 1 is emitted only after a successful upload; on failure the flow completes without
        // emitting.
        collector.emit(1)
    }
}
