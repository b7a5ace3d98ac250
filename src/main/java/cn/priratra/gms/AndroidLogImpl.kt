/*
 * Sends the SDK's log calls to logcat with one method per Android log level, and a maps to
 * Log.wtf. Every line goes out under the fixed tag, so the caller's tag becomes a text prefix.
 */
package cn.priratra.gms

import android.util.Log
import cn.priratra.gms.utils.log.LogInterface

/**
 * LogInterface 的 Android 实现：输出到 logcat，tag 为 "GMS"
 */
class AndroidLogImpl : LogInterface {

    /**
     * Joins tag and arguments with single spaces, e.g. d("net", 1, "ok") logs "net 1 ok". With no
     * arguments only the tag is written, and a null tag prints as "null".
     */
    private fun text(tag: String?, objects: Array<out Any?>): String =
        if (objects.isEmpty()) tag.toString() else tag + " " + objects.joinToString(" ")

    override fun d(`object`: Any?) { Log.d(TAG, `object`.toString()) }
    override fun d(tag: String?, vararg objects: Any?) { Log.d(TAG, text(tag, objects)) }
    override fun v(`object`: Any?) { Log.v(TAG, `object`.toString()) }
    override fun v(tag: String?, vararg objects: Any?) { Log.v(TAG, text(tag, objects)) }
    override fun w(`object`: Any?) { Log.w(TAG, `object`.toString()) }
    override fun w(tag: String?, vararg objects: Any?) { Log.w(TAG, text(tag, objects)) }
    override fun e(`object`: Any?) { Log.e(TAG, `object`.toString()) }
    override fun e(tag: String?, vararg objects: Any?) { Log.e(TAG, text(tag, objects)) }
    override fun a(`object`: Any?) { Log.wtf(TAG, `object`.toString()) }
    override fun a(tag: String?, vararg objects: Any?) { Log.wtf(TAG, text(tag, objects)) }
    override fun i(`object`: Any?) { Log.i(TAG, `object`.toString()) }
    override fun i(tag: String?, vararg objects: Any?) { Log.i(TAG, text(tag, objects)) }
    /**
     * JSON is logged at debug level as given, without formatting.
     */
    override fun logJson(json: String?) { Log.d(TAG, json.toString()) }
    override fun logJson(tag: String?, json: String?) { Log.d(TAG, "$tag $json") }

    companion object {
        private const val TAG = "GMS"
    }
}
