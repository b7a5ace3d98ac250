/*
 * Draws up to four drawables around centred text, sized by attributes rather than by the drawables
 * themselves. The constructor fills three arrays indexed by the companion's side constants. onDraw
 * first shifts the canvas so the text and its drawables are centred as one group. It then lets the
 * TextView draw the text on that shifted canvas and places each drawable against the text's first
 * line in the same shifted coordinates.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.exqoo.court.R

class DrawableTextView : AppCompatTextView {
    /**
     * A null entry means that side draws nothing and adds nothing to the canvas shift computed in
     * translateForDrawables.
     */
    private var drawables = arrayOfNulls<Drawable>(4)
    private var drawableWidths = IntArray(4)
    private var drawableHeights = IntArray(4)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Centre gravity matters because onDraw positions drawables around the middle of the
        // content area, which only lines up with the text when the text is drawn centred.
        gravity = Gravity.CENTER
        val a =
            getContext().obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        drawables[LEFT] =
            a.getDrawable(3)
        drawables[RIGHT] =
            a.getDrawable(6)
        drawables[TOP] =
            a.getDrawable(9)
        drawables[BOTTOM] =
            a.getDrawable(0)
        // Sizes default to 0, so a drawable given without its width or height attribute gets empty
        // bounds and does not show.
        drawableWidths[LEFT] = a.getDimensionPixelSize(
            5,
            0
        )
        drawableWidths[RIGHT] = a.getDimensionPixelSize(
            8,
            0
        )
        drawableWidths[TOP] = a.getDimensionPixelSize(
            11,
            0
        )
        drawableWidths[BOTTOM] = a.getDimensionPixelSize(
            2,
            0
        )
        drawableHeights[LEFT] = a.getDimensionPixelSize(
            4,
            0
        )
        drawableHeights[RIGHT] = a.getDimensionPixelSize(
            7,
            0
        )
        drawableHeights[TOP] = a.getDimensionPixelSize(
            10,
            0
        )
        drawableHeights[BOTTOM] = a.getDimensionPixelSize(
            1,
            0
        )
        a.recycle()
    }

    /**
     * 根据要绘制的Drawable调整画布
     *
     * @param canvas             画布
     * @param compoundDrawablePadding 图片和文字的间距
     */
    private fun translateForDrawables(
        canvas: Canvas,
        compoundDrawablePadding: Int,
    ) {
        val deltaX: Int
        val deltaY: Int
        // The text moves by half the extra width so the whole group is centred. With only a left
        // drawable of width 30 and padding 6, the shift is 18 to the right. With both sides, the
        // paddings cancel and the shift is half the width difference; integer division drops any
        // half pixel.
        deltaX =
            if (drawables[LEFT] != null && drawables[RIGHT] != null) {
                (drawableWidths[LEFT] - drawableWidths[RIGHT]) / 2
            } else if (drawables[LEFT] != null) {
                (drawableWidths[LEFT] + compoundDrawablePadding) / 2
            } else if (drawables[RIGHT] != null) {
                -(drawableWidths[RIGHT] + compoundDrawablePadding) / 2
            } else {
                0
            }
        deltaY =
            if (drawables[TOP] != null && drawables[BOTTOM] != null) {
                (drawableHeights[TOP] - drawableHeights[BOTTOM]) / 2
            } else if (drawables[TOP] != null) {
                (drawableHeights[TOP] + compoundDrawablePadding) / 2
            } else if (drawables[BOTTOM] != null) {
                -(drawableHeights[BOTTOM] + compoundDrawablePadding) / 2
            } else {
                0
            }
        // The translation is left in place while onDraw continues, so the text drawn by super and
        // every drawable drawn afterwards all move together.
        canvas.translate(deltaX.toFloat(), deltaY.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        val compoundDrawablePadding = compoundDrawablePadding
        translateForDrawables(canvas, compoundDrawablePadding)
        super.onDraw(canvas)

        // 获取文字主体的中心前坐标
        val centerX = ((width + paddingLeft - paddingRight) / 2).toFloat()
        val centerY = ((height + paddingTop - paddingBottom) / 2).toFloat()
        // 文字
        var text = text.toString().trim()

        val paint = getPaint()
        // Only the first line is measured, and text that trims to empty is replaced by the hint,
        // so the drawables are then placed against the hint's width.
        text = if (text.length == 0) hint?.toString() ?: "" else if (text.contains("\n")) text.substringBefore(
            "\n"
        ) else text
        val textWidth = paint.measureText(text)
        val textWidth2 = textWidth / 2
        // Half the font's ascent-to-descent height, so top and bottom drawables end up one padding
        // clear of the line's glyph extent around centerY.
        val textHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent) / 2
        var left: Int
        var top: Int
        //画左边的Drawable
        if (drawables[LEFT] != null) {
            // The left drawable's right edge ends one padding before the text's left edge. Its
            // vertical centre matches centerY.
            left = (centerX - compoundDrawablePadding - textWidth2 - drawableWidths[LEFT])
                .toInt()
            top = (centerY - drawableHeights[LEFT] / 2).toInt()
            drawables[LEFT]!!.setBounds(
                left, top, left + drawableWidths[LEFT],
                top + drawableHeights[LEFT]
            )
            canvas.save()
            drawables[LEFT]!!.draw(canvas)
            canvas.restore()
        }
        //画右边的Drawable
        if (drawables[RIGHT] != null) {
            left = (centerX + compoundDrawablePadding + textWidth2).toInt()
            top = (centerY - drawableHeights[RIGHT] / 2).toInt()
            drawables[RIGHT]!!.setBounds(
                left, top, left + drawableWidths[RIGHT],
                top + drawableHeights[RIGHT]
            )
            canvas.save()
            drawables[RIGHT]!!.draw(canvas)
            canvas.restore()
        }
        //画上边的Drawable
        if (drawables[TOP] != null) {
            left = (centerX - drawableWidths[TOP] / 2).toInt()
            // Here top is the drawable's bottom edge, which is why its bounds below run upward by
            // its height.
            top = (centerY - textHeight - compoundDrawablePadding).toInt()
            drawables[TOP]!!.setBounds(
                left, top - drawableHeights[TOP], left
                        + drawableWidths[TOP], top
            )
            canvas.save()
            drawables[TOP]!!.draw(canvas)
            canvas.restore()
        }
        //画下边的Drawable
        if (drawables[BOTTOM] != null) {
            left = (centerX - drawableWidths[BOTTOM] / 2).toInt()
            top = (centerY + textHeight + compoundDrawablePadding).toInt()
            drawables[BOTTOM]!!.setBounds(
                left, top, left + drawableWidths[BOTTOM],
                top + drawableHeights[BOTTOM]
            )
            canvas.save()
            drawables[BOTTOM]!!.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Side indices shared by drawables, drawableWidths and drawableHeights.
     */
    companion object {
        private const val LEFT = 0
        private const val TOP = 1
        private const val RIGHT = 2
        private const val BOTTOM = 3
    }
}
