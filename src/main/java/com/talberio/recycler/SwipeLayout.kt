/*
 * Reveals the menu by scrolling the whole layout horizontally: onLayout places the menu children
 * past the right edge, and scrollX, kept between 0 and the summed menu width, decides how much
 * shows. A horizontal drag past the touch slop is intercepted, the content follows the finger, and
 * on release it animates fully open or closed. onScreen mirrors scrollX as a fraction so a
 * relayout keeps the same position.
 */
package com.talberio.recycler

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Row of a [SwipeMenuRecyclerView]: the first child is the row's content, the other children form
 * a menu laid out to its right, shown by swiping the content to the left.
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Whether a horizontal swipe may open the menu. */
    var swipeEnable: Boolean = true

    /** How much of the menu shows: 0 closed, 1 fully open. */
    var onScreen: Float = 0f
        private set

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startOffset = 0
    private var dragging = false
    private var animator: ValueAnimator? = null

    private fun menuWidth(): Int {
        var width = 0
        // Uses measured widths, so the sum is valid only after measuring.
        for (i in 1 until childCount) width += getChildAt(i).measuredWidth
        return width
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Menus start at the layout's own width, just off-screen while scrollX is 0.
        var x = width
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            menu.layout(x, 0, x + menu.measuredWidth, menu.measuredHeight)
            x += menu.measuredWidth
        }
        // Restores the scroll from the fraction, e.g. onScreen 0.5 with a 200 px menu scrolls to
        // 100.
        scrollTo((onScreen * menuWidth()).toInt(), 0)
    }

    private fun setOffset(offset: Int) {
        val max = menuWidth()
        // Example: with a 200 px menu, 250 clamps to 200 (onScreen 1) and -30 to 0; a zero-width
        // menu keeps onScreen at 0 instead of dividing by zero.
        val clamped = offset.coerceIn(0, max)
        scrollTo(clamped, 0)
        onScreen = if (max == 0) 0f else clamped.toFloat() / max
    }

    private fun settle(open: Boolean, animate: Boolean) {
        // Stops a running animation so two animators never drive scrollX at once.
        animator?.cancel()
        val target = if (open) menuWidth() else 0
        if (!animate) {
            setOffset(target)
            return
        }
        animator = ValueAnimator.ofInt(scrollX, target).setDuration(200).apply {
            addUpdateListener { setOffset(it.animatedValue as Int) }
            start()
        }
    }

    /** Closes the menu, sliding it away when [animate] is true. */
    fun closeMenu(animate: Boolean) = settle(false, animate)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable || childCount < 2) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                startOffset = scrollX
                dragging = false
            }
            // Only horizontal distance counts, e.g. with a 10 px slop a 12 px move in x starts a
            // drag.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                // Keeps the parent from taking the gesture once it is a horizontal drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnable || childCount < 2) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startOffset = scrollX
            }
            // Offset grows as the finger moves left: down at x 300 with the menu closed, then x
            // 220 scrolls to 80.
            MotionEvent.ACTION_MOVE -> setOffset(startOffset + (downX - event.x).toInt())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // More than half visible opens fully, otherwise it closes, e.g. 120 of 200 px
                // (0.6) opens.
                settle(onScreen > 0.5f, true)
            }
        }
        return true
    }
}
