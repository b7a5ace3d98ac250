/*
 * Paints each haibin MonthView day cell: the day number in the library paint for its state, a
 * filled circle behind a selected day, and a small dot under days with a scheme. All three
 * positions are offsets from one base line, y + mTextBaseLine - mItemHeight / 10, which keeps them
 * aligned.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.exqoo.court.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import storage.DensityUtils

class CloudMonthView(context: Context) : MonthView(context) {
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val padding by lazy { DensityUtils.dpToPx(3f).toFloat() }
    private val pointRadius by lazy { DensityUtils.dpToPx(2f).toFloat() }
    private var dayTextHeight = 0f
    private var lunarTextHeight = 0f

    init {
        dotPaint.color = ContextCompat.getColor(context, R.color.color_165DFF)
        dotPaint.style = Paint.Style.FILL
        dotPaint.textAlign = Paint.Align.CENTER

        whitePaint.color = ContextCompat.getColor(context, R.color.white)
        whitePaint.style = Paint.Style.FILL
        // Descent minus the negative ascent gives the full text height, which onDrawSelected
        // halves to place the circle.
        dayTextHeight = mCurDayTextPaint.fontMetrics.descent - mCurDayTextPaint.fontMetrics.ascent

        lunarTextHeight = mCurMonthLunarTextPaint.fontMetrics.descent - mCurMonthLunarTextPaint.fontMetrics.ascent

        // Day numbers render at normal weight in every state.
        mCurMonthTextPaint.isFakeBoldText = false
        mCurDayTextPaint.isFakeBoldText = false
        mOtherMonthTextPaint.isFakeBoldText = false
        mSelectTextPaint.isFakeBoldText = false
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar, x: Int, y: Int) {
        // The dot is white on a selected day and uses the color_165DFF resource otherwise; the
        // color is set on every call because one paint serves all cells.
        if (isSelected(calendar)) {
            dotPaint.color = ContextCompat.getColor(context, R.color.white)
        } else {
            dotPaint.color = ContextCompat.getColor(context, R.color.color_165DFF)
        }

        val schemeBaseLine = y + mTextBaseLine - mItemHeight / 10
        val cx = x + mItemWidth / 2
        // The dot sits 7 dp below the base line, which puts it 5 dp under the text baseline that
        // onDrawText lowers by 2 dp.
        canvas?.drawCircle(cx.toFloat(), schemeBaseLine + DensityUtils.dpToPx(7f), pointRadius, dotPaint)
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2f
        val cy = y - mItemHeight / 10 + mTextBaseLine - dayTextHeight / 2 + DensityUtils.dpToPx(4f)
        // The radius is half the text baseline offset plus 5 px, drawn with the library's selected
        // paint.
        canvas?.drawCircle(cx, cy, mTextBaseLine / 2 + 5, mSelectedPaint)
        return true
    }

    override fun onDrawText(canvas: Canvas?, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx = x + mItemWidth / 2
        val top = y - mItemHeight / 2
        val baseLine = y - mItemHeight / 10 + mTextBaseLine + DensityUtils.dpToPx(2f)

        val schemeTop = DensityUtils.dpToPx(8f).toFloat()
        val schemeRadius = pointRadius

        if (isSelected) {
            canvas?.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                baseLine,
                mSelectTextPaint
            )
        } else {
            // Paint precedence: today first, then days of the shown month, then days of other
            // months.
            canvas?.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                baseLine,
                if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
            )
        }
    }

    override fun onPreviewHook() {}
}
