/*
 * Uploads the current day's two log files for the stored device id. The file name is the current
 * date as yyyy_MM_dd plus ".txt". FileStorage copies it from the "GmsLogDir" and "ts_android_rtc"
 * locations. The two copies are sent in one batch, prefixed gms_ and paas_ and tagged "0" and "1".
 */
package com.talberio.utils

import app.meeting.control.DataStoreUtils
import app.repository.MainRepository
import com.talberio.model.FileLogRequest
import java.io.File
import storage.DateUtils
import storage.FileStorage

internal suspend fun feedBackGsmPaasLog(
    repository: MainRepository
) {
    val logList: ArrayList<FileLogRequest> = ArrayList()
    val logGMSFileName = DateUtils.formatDate(
        System.currentTimeMillis(),
        "yyyy_MM_dd"
    ) + ".txt"
    val gmsLogFile: File = FileStorage.copyFile(logGMSFileName, "GmsLogDir")
    logList.add(
        FileLogRequest(
            "gms_$logGMSFileName",
            "0", gmsLogFile.absolutePath
        )
    )
    val paasLogFile: File = FileStorage.copyFile(logGMSFileName, "ts_android_rtc")
    logList.add(
        FileLogRequest(
            "paas_$logGMSFileName",
            "1", paasLogFile.absolutePath
        )
    )
    // A missing device id becomes an empty string, and the upload is still attempted.
    val deviceId: String = DataStoreUtils.readValue("DeviceIdNew", "") ?: ""
    repository.uploadFileLogs(deviceId, logList)
}
