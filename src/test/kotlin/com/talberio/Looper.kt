package com.talberio

import android.os.Looper
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Runs the main looper in steps of 100 ms (answers arrive from the network on other threads) for so long, or until [done] holds. */
fun idle(seconds: Number = 1, done: () -> Boolean = { false }) {
    repeat((seconds.toDouble() * 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        Thread.sleep(50)
    }
}

/** The text of the latest toast, if one was shown. */
fun toast(): String? = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()
