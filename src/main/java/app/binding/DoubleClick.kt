package app.binding

import android.os.SystemClock
import android.view.View
import kotlin.math.abs

/**
 * A click listener that acts on a double tap: [onValidClick] runs on the second tap within
 * 300 ms of the first, the same window as the video tiles' double tap.
 */
abstract class DoubleClick : View.OnClickListener {
    private var lastClickMillis = 0L
    private var clickCount = 0

    abstract fun onValidClick(view: View)

    override fun onClick(v: View) {
        val time = SystemClock.elapsedRealtime()
        if (abs(time - lastClickMillis) < 300L) {
            clickCount++
            if (clickCount == 2) {
                onValidClick(v)
                lastClickMillis = 0
            }
        } else {
            clickCount = 1
            lastClickMillis = time
        }
    }
}
