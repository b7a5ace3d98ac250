package zb

import android.util.Log

/**
 * Tree of [Logs] that writes each line to logcat, followed by the stack trace of its throwable.
 */
open class DefaultTree {
    open fun log(priority: Int, tag: String, message: String, t: Throwable?) {
        val text = if (t == null) message else message + "\n" + Log.getStackTraceString(t)
        Log.println(priority, tag, text)
    }
}
