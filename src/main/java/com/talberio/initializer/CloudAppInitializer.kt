/*
 * Plugged into androidx Startup with no dependencies, create sets up logging by planting
 * DefaultTree in Logs and a private Timber tree whose log method tags each entry and passes it on
 * to Logs.log.
 */
package com.talberio.initializer

import android.content.Context
import androidx.startup.Initializer
import timber.log.Timber
import zb.DefaultTree
import zb.Logs

class CloudAppInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()

    override fun create(context: Context) {
        setupLogging(context)
    }

    fun setupLogging(context: Context) {
        Logs.plant(DefaultTree())
        Timber.plant(CxmLogTree())
    }

    /**
     * Tree that marks the tag with "cxm" and forwards the log to [Logs]
     */
    private class CxmLogTree : Timber.Tree() {
        override fun isLoggable(
            tag: String?,
            priority: Int
        ): Boolean {
            return false
        }

        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?
        ) {
            val newTag = tag ?: "cxm"
            // A null tag becomes cxm, a tag such as Net becomes Net_cxm, and a tag that already
            // contains cxm, like cxmNet, passes through unchanged.
            val cxmTag = if (newTag.contains("cxm")) newTag else "${newTag}_cxm"
            Logs.log(priority, cxmTag, message, t)
        }
    }
}
