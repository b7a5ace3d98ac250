/*
 * Draws a horizontal bar: a track in the inactive color, covered from the left by the active color
 * over the animated fraction of the width. Colors come from styled attributes at construction,
 * onSizeChanged records the size that onDraw scales by, and playAnimation moves progress from 0 to
 * 1 in 400 ms, repainting on each frame. The running flag follows the animator's start and end.
 */
package com.talberio.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.exqoo.court.R

class DashView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    View(context, attrs, defStyle) {

    /**
     * Used for any side laid out as WRAP_CONTENT in onMeasure.
     */
    private val defaultWidth = 500
    private val defaultHeight = 500
    @ColorInt
    private var activeColor = 0
    @ColorInt
    private var inactiveColor = 0
    private var activePaint: Paint
    private var inactivePaint: Paint
    /**
     * Its value becomes progress on each frame once playAnimation adds the update listener.
     */
    private var animator = ValueAnimator.ofFloat(0f, 1f)
    private var progress = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private var running = false
    private fun setRunning(running: Boolean) {
        this.running = running
    }

    private fun updateProgress(valueAnimator:ValueAnimator) {
        progress = valueAnimator.animatedValue as Float
        postInvalidate()
    }

    fun reset() {
        // Progress drops to 0 at once; reverse() then plays the animator backward, and an added
        // update listener overwrites progress from it.
        progress = 0f
        animator.reverse()
    }

    fun playAnimation() {
        animator.duration = 400
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation -> updateProgress(animation) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setRunning(false)
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
                setRunning(true)
            }
        })
        animator.start()
    }

    init {
        var a: TypedArray? = null
        try {
            // defStyle is passed as the default style resource, with 0 as the style attribute.
            a = context.obtainStyledAttributes(
                attrs, com.exqoo.court.R.styleable.DashView, 0, defStyle
            )
            // Index 1 gives the fill color and index 0 the track color, and each defaults to a
            // color resource when unset.
            activeColor = a.getColor(
                1,
                ContextCompat.getColor(context, R.color.color_165DFF)
            )
            inactiveColor = a.getColor(
                0,
                ContextCompat.getColor(context, R.color.color_EAEAEA)
            )
        } finally {
            // Placed in finally so the array is recycled even if reading a color fails.
            a?.recycle()
        }
        activePaint = Paint()
        activePaint.isAntiAlias = true
        activePaint.style = Paint.Style.FILL
        activePaint.color = activeColor
        inactivePaint = Paint()
        inactivePaint.isAntiAlias = true
        inactivePaint.style = Paint.Style.FILL
        inactivePaint.color = inactiveColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a width of 500 at progress 0.4 fills 200 px; the track is drawn first so the
        // fill covers it.
        var length = viewWidth * progress *1.0f
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), inactivePaint)
        canvas.drawRect(0f, 0f, length, viewHeight.toFloat(), activePaint)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measurement from super stands unless a side is WRAP_CONTENT; that side becomes 500
        // px and the other keeps its spec size.
        val saveWidth = MeasureSpec.getSize(widthMeasureSpec)
        val saveHeight = MeasureSpec.getSize(heightMeasureSpec)
        val realWidth: Int = defaultWidth
        val realHeight: Int = defaultHeight
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(realWidth, realHeight)
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(realWidth, saveHeight)
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(saveWidth, realHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both stay 0 until the first size change, so nothing shows before then.
        viewWidth = w
        viewHeight = h
    }

}
