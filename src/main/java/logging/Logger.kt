package logging

import android.util.Log

/**
 * The app's log, written to the platform log under the tag "Logger". instance, tree, logTree and logger are the same log under the names the code uses.
 */
object Logger {

    private const val TAG = "Logger"

    @JvmStatic
    val instance: Logger get() = this

    @JvmStatic
    val tree: Logger get() = this

    @JvmStatic
    val logTree: Logger get() = this

    @JvmStatic
    val logger: Logger get() = this

    @JvmStatic
    fun log(message: String?) = Log.d(TAG, message.toString())

    @JvmStatic
    fun d(message: String?) = Log.d(TAG, message.toString())

    @JvmStatic
    fun debug(message: String?) = Log.d(TAG, message.toString())

    @JvmStatic
    fun info(message: String?) = Log.i(TAG, message.toString())

    @JvmStatic
    fun warn(message: String?) = Log.w(TAG, message.toString())

    @JvmStatic
    fun error(message: String?) = Log.e(TAG, message.toString())

    /** A line kept for the log file that can be sent with a feedback. */
    @JvmStatic
    fun record(message: String?) = Log.i(TAG, message.toString())

    @JvmStatic
    fun writeLog(message: String?) = Log.i(TAG, message.toString())
}
