/*
 * Draws a centred row of dots, one per pager page, with the selected page's dot in a second color.
 * setTrialCount sets the dot count and computes the left offset from the view's current width.
 * setUpViewPager2 registers a page callback that moves the highlight and redraws.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.exqoo.court.R.styleable
import com.exqoo.court.R
import storage.DensityUtils

class ViewPager2Indicator(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var viewPager2: ViewPager2? = null
    private val circleRadius by lazy { DensityUtils.dp(3f) }
    private var startOffset = 0
    private val mNormalPaint by lazy { Paint() }
    private val mPositionPaint by lazy { Paint() }
    private val margin by lazy { DensityUtils.dp(8f) }
    private var trialCount = 0
    private var normalColor = 0
    private var positionColor = 0
    private var currentPosition = 0

    init {
        context.obtainStyledAttributes(attrs, styleable.ViewPager2Indicator).apply {
            // Style indices 1 and 0 supply the normal and selected colors, falling back to color
            // resources when unset.
            normalColor =
                getColor(1, ContextCompat.getColor(context, R.color.color_E7E7E7))
            positionColor =
                getColor(0, ContextCompat.getColor(context, R.color.color_A6A6A6))
            //设置普通面的颜色
            mNormalPaint.color = normalColor
            mNormalPaint.style = Paint.Style.FILL
            //设置选中点的颜色
            mPositionPaint.color = positionColor
            mPositionPaint.style = Paint.Style.FILL
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (trialCount == 0) return
        val cy = height / 2
        for (i in 0 until trialCount) {
            // Dots are spaced by a diameter plus the margin, then shifted by one radius to reach
            // each centre.
            val cx = startOffset + (margin + circleRadius * 2) * i + circleRadius
            if (i == currentPosition) {
                canvas.drawCircle(cx.toFloat(), cy.toFloat(), circleRadius.toFloat(), mPositionPaint)
            } else {
                canvas.drawCircle(cx.toFloat(), cy.toFloat(), circleRadius.toFloat(), mNormalPaint)
            }
        }
    }

    fun setTrialCount(count: Int) {
        trialCount = count
        // Centres the row using the width at call time, so this should run after layout; for
        // example, width 200 and 3 dots of radius 6 with margin 16 occupy 3*12 + 2*16 = 68 pixels,
        // leaving 132, so startOffset is 66 and the centres fall at 72, 100 and 128.
        val width = width - margin * (count - 1) - count * circleRadius * 2
        startOffset = width / 2
        invalidate()
    }

    fun setUpViewPager2(viewPager2: ViewPager2) {
        this.viewPager2 = viewPager2
        viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Only a settled selection moves the highlight; partial scrolling leaves the dots
            // unchanged.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@ViewPager2Indicator.currentPosition = position
                invalidate()
            }
        })
    }

}
