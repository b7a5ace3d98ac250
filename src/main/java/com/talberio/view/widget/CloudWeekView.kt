/*
 * Week-row counterpart of the custom month cell drawing, with the same number, selection circle
 * and scheme dot at the same offsets. These callbacks take no y parameter, so the y used here
 * resolves to an inherited member.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.exqoo.court.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import storage.DensityUtils

class CloudWeekView(context:Context): WeekView(context){

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointRadius by lazy { DensityUtils.dpToPx(2f).toFloat() }
    private var textHeight = 0f
    private var lunarTextHeight = 0f
    init {
        // onDrawScheme replaces this color on every call before drawing, so the dot is never drawn
        // with it.
        dotPaint.color = ContextCompat.getColor(context, R.color.color_303030)
        dotPaint.style = Paint.Style.FILL
        dotPaint.textAlign = Paint.Align.CENTER


        whitePaint.color = ContextCompat.getColor(context, R.color.white)
        whitePaint.style = Paint.Style.FILL
        // Descent minus ascent gives the full line height, which is used to place the selection
        // circle.
        textHeight = mCurDayTextPaint.fontMetrics.descent - mCurDayTextPaint.fontMetrics.ascent

        lunarTextHeight = mCurMonthLunarTextPaint.fontMetrics.descent - mCurMonthLunarTextPaint.fontMetrics.ascent


        mCurMonthTextPaint.isFakeBoldText = false
        mCurDayTextPaint.isFakeBoldText = false
        mOtherMonthTextPaint.isFakeBoldText = false
        mSelectTextPaint.isFakeBoldText = false
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar, x: Int) {
        if (isSelected(calendar)){
            dotPaint.color = ContextCompat.getColor(context, R.color.white)
        }else{
            dotPaint.color = ContextCompat.getColor(context, R.color.color_165DFF)
        }

        // The dot centre sits 7 dp below this line, which is 5 dp below the text baseline that
        // onDrawText lowers by 2 dp.
        val schemeBaseLine = y + mTextBaseLine - mItemHeight / 10
        val cx = x + mItemWidth / 2
        canvas?.drawCircle(cx.toFloat(), schemeBaseLine + DensityUtils.dpToPx(7f),pointRadius, dotPaint)

    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2f
        // The circle centre is the base line raised by half the text height and then lowered by 4
        // dp.
        val cy = y - mItemHeight / 10 + mTextBaseLine - textHeight / 2  + DensityUtils.dpToPx(4f)
        canvas?.drawCircle(cx, cy, mTextBaseLine / 2 + 5, mSelectedPaint)
        return true
    }

    override fun onDrawText(canvas: Canvas?, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx = x + mItemWidth / 2
        val top = y - mItemHeight / 2
        val baseLine = y - mItemHeight / 10 + mTextBaseLine + DensityUtils.dpToPx(2f)

        val schemeTop = DensityUtils.dpToPx(8f).toFloat()
        val schemeRadius = pointRadius

        if (isSelected){
            // Selected days always use the selection paint, whatever their month.
            canvas?.drawText(calendar.day.toString(), cx.toFloat(), baseLine, mSelectTextPaint)
        } else {
            // For unselected days, today's paint wins, then the current-month paint, then the
            // other-month paint.
            canvas?.drawText(calendar.day.toString(), cx.toFloat(), baseLine, if(calendar.isCurrentDay) mCurDayTextPaint else if(calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
        }
    }
}
