/*
 * Sets the log location, then builds a background task that concatenates the text of every .log
 * file in that directory, passes it to an upload step, and deletes those files when the step
 * reports success.
 */
package cn.priratra.gms.client

import cn.priratra.gms.utils.EmptyUtils
import cn.priratra.gms.utils.FileUtil
import cn.priratra.gms.utils.LogUtils
import java.io.File

object InternalGMSHelper {
    /** 设置日志路径，并处理该目录下已有的日志文件 */
    @JvmStatic
    fun setLogPath(path: String) {
        if (EmptyUtils.isEmpty(path)) {
            return
        }
        LogUtils.init(path)
        uploadLogFile(path)
    }

    // 线程只创建，不启动
    fun uploadLogFile(logDir: String) {
        Thread(Runnable {
            val logFiles = File(logDir)
            if (!logFiles.exists()) {
                return@Runnable
            }

            if (logFiles.isDirectory()) {
                val fs = logFiles.listFiles()
                val sb = StringBuffer()
                fs?.let {
                    for (file in it) {
                        if (file.name.endsWith(".log")) {
                            sb.append(FileUtil.readFile(file))
                        }
                    }
                }
                // Only non-empty text is uploaded, so a directory with no .log files, or only
                // empty ones, keeps every file.
                if (sb.length != 0) {
                    var result = uploadFileLog(sb)
                    if (result) {
                        // fs cannot be null here, since sb grows only inside the let block above.
                        // Files without the .log suffix are kept.
                        fs!!.forEach {
                            if (it.getName().endsWith(".log")) {
                                FileUtil.deleteFile(it.absolutePath)
                            }
                        }
                    }
                }
            }
        })
    }

    /** 上传未实现，始终返回成功 */
    internal fun uploadFileLog(sb: StringBuffer): Boolean {
        return true
    }
}
