/*
 * Draws a level meter of rounded vertical bars and lights the leftmost ones in proportion to
 * voiceValue; onLayout sets the bar count from the width, and each voiceValue assignment triggers
 * onDraw.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import storage.DensityUtils

class AudioVoiceSizeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val marginSize by lazy { DensityUtils.dpToPx(3f) }
    private val singleWidth by lazy { DensityUtils.dpToPx(3f) }
    /**
     * Stays 0 until the first layout, so nothing is drawn before then.
     */
    private var barCount = 0

    private val inactivePaint = Paint()
    private val activePaint = Paint()

    /**
     * Read as a percentage; 100 or more lights every bar.
     */
    var voiceValue =0
        set(value) {
            field = value
            invalidate()
        }

    init {
        inactivePaint.color= Color.parseColor("#D6DBE3")//画笔颜色
        inactivePaint.style = Paint.Style.FILL//填充
        activePaint.color= Color.parseColor("#00A870")//画笔颜色
        activePaint.style = Paint.Style.FILL//填充
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a value of 45 with 10 bars gives 4.5, truncated to 4, so bars 0 to 3 are
        // active.
        val realValue = (voiceValue * barCount / 100F).toInt()
        repeat(barCount){
            if (it < realValue){
                // Bar i starts at i times the bar width plus the gap.
                canvas.drawRoundRect(((singleWidth + marginSize).times(it)).toFloat(),
                    0f, (singleWidth + marginSize).times(it).toFloat() + singleWidth, height.toFloat(), DensityUtils.dpToPx(3f).toFloat(), DensityUtils.dpToPx(3f).toFloat(), activePaint)

            }else{
                canvas.drawRoundRect(((singleWidth + marginSize).times(it)).toFloat(),
                    0f, (singleWidth + marginSize).times(it).toFloat() + singleWidth, height.toFloat(), DensityUtils.dpToPx(3f).toFloat(), DensityUtils.dpToPx(3f).toFloat(), inactivePaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // One bar per two bar widths; at 9 px per bar, a 180 px view gives 10 bars.
        barCount = width.div(singleWidth * 1f).div(2).toInt()
    }

}
