package app.download

import java.io.File

/**
 * Events of one file download: start, progress in percent, then an error or the end. A listener
 * overrides the events it shows; the others do nothing.
 */
interface DownloadListener {

    fun start() {}

    fun onProgress(progress: Int) {}

    fun onLoading(progress: Float, isFinish: Boolean) {}

    fun onError(message: String?) {}

    fun onComplete(message: String?) {}

    fun onSuccess(filePath: String) {}

    fun onSuccess(file: File?) {}
}
