package com.talberio

import android.graphics.Rect
import android.os.Looper
import android.view.View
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

/** Taps [view] as a user would: scrolled into sight if it lies in a scrolling parent, then it must be shown, laid out
 *  with a size and inside the window, and enabled, or the test fails. */
fun tap(view: View) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val seen = Rect()
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())
    check(view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(seen) && !seen.isEmpty) {
        "$name is not shown and laid out in the window (shown=${view.isShown}, ${view.width}x${view.height}, seen=$seen)"
    }
    check(view.isEnabled) { "$name is not enabled, a tap gets nothing from it" }
    view.performClick()
}
