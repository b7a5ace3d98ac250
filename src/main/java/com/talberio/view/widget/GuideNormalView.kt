/*
 * Draws a rounded bubble holding one line of white text, with a small downward triangle under it
 * unless it is right-aligned. showText measures the string, builds textRect and arrowPath, and
 * invalidates. onDraw then paints the bubble, text and arrow from that state and draws nothing
 * while textRect is still null.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.exqoo.court.R
import logging.Logger
import storage.DensityUtils

class GuideNormalView : View {
    private val rectPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.color_165DFF)
        }
    }
    private val delTaPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.color_165DFF)
            style = Paint.Style.FILL
        }
    }

    private val normalTextPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.white)
            textSize = DensityUtils.sp2px(14f).toFloat()
        }
    }

    private var text: String = ""

    private val arrowSize: Int = DensityUtils.dp2px(5f)

    private val cornerRadius = DensityUtils.dp2px(6f).toFloat()

    private val padding = DensityUtils.dp2px(8f).toFloat()
    private var lineHeight: Float = 0F
    private var rightAligned = false
    private var centered = false

    private var textRect: RectF? = null

    private val arrowPath: Path = Path()

    @JvmOverloads
    constructor(ctx: Context, attr: AttributeSet? = null, defStyle: Int = 0) : super(
        ctx,
        attr,
        defStyle
    ) {

    }

    /**
     * @param str           内容
     * @param rightAlign    是否右对齐
     * @param arrowAtRight  箭头是否在右方  当rightAlign 为true 时 arrowAtRight无效
     * @param centerAlign   是否集中对齐
     */
    fun showText(str: String, rightAlign: Boolean, arrowAtRight: Boolean = false, centerAlign: Boolean = false) {
        Logger.logTree.log("str = $str -----------")
        // The path is reset so an earlier arrow is not kept; the right-aligned branch adds no
        // points, so no arrow appears there.
        arrowPath.reset()
        text = str
        this.rightAligned = rightAlign
        this.centered = centerAlign
        val width = normalTextPaint.measureText(str)
        // Because ascent is negative, leading minus ascent gives a positive line height, which is
        // used for both the bubble size and the baseline.
        lineHeight = normalTextPaint.fontMetrics.leading - normalTextPaint.fontMetrics.ascent
        if (rightAlign) {
            // Uses the view's current width, so the view must already be laid out. The bubble's
            // right side meets the view's right edge, and its top is lowered by arrowSize.
            textRect = RectF(
                this.width - width - padding,
                arrowSize.toFloat(),
                this.width.toFloat(),
                lineHeight + 2 * padding
            )
            invalidate()
        } else {
            // Centring is measured against the screen width, not the view width.
            val left = if (centerAlign) (DensityUtils.getScreenWidth() - width) / 2f else padding
            val right = left + width + 2 * padding
            // Bubble height is two paddings plus half a padding plus the line height.
            val bottom = 2 * padding + padding / 2f + lineHeight
            textRect = RectF(left, 0f, right, bottom)
            if (arrowAtRight) {
                // The apex sits 40 dp in from the bubble's left edge and arrowSize below its
                // bottom, on a base 2*arrowSize wide.
                val startX = left + DensityUtils.dp2px(40f)
                val leftX = startX - arrowSize
                arrowPath.moveTo(leftX, textRect?.bottom ?: 0f)
                arrowPath.lineTo(
                    startX,
                    (textRect?.bottom ?: 0f) + arrowSize
                )
                arrowPath.lineTo(startX + arrowSize, textRect?.bottom ?: 0f)
            } else {
                // The bubble's horizontal midpoint: with left 24 and right 172 it is 98, so the
                // base runs from 98-arrowSize to 98+arrowSize.
                val halfWidth = (right - left) / 2 + left
                arrowPath.moveTo(halfWidth - arrowSize, bottom)
                arrowPath.lineTo(
                    halfWidth,
                    (textRect?.bottom ?: 0f) + arrowSize
                )
                arrowPath.lineTo(halfWidth + arrowSize, textRect?.bottom ?: 0f)
            }

            arrowPath.close()
            Logger.logTree.log("textRect = $textRect")
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textRect?.let { re ->
            Logger.logTree.log("re -> = $re")
            canvas.drawRoundRect(
                re,
                cornerRadius,
                cornerRadius,
                rectPaint
            )
            // Text starts one padding in from the bubble's left edge, with its baseline padding
            // plus lineHeight below the bubble top.
            canvas.drawText(
                text,
                (re.left + padding),
                re.top + padding + lineHeight,
                normalTextPaint
            )
            canvas.drawPath(arrowPath, delTaPaint)
        }
    }
}
