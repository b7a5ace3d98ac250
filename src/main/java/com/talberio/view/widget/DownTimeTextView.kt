/*
 * Draws a row of rounded square boxes, each as wide as the view is tall, with one string centred
 * in each and a colon in the gap between neighbours. setDownStr stores the strings and asks for a
 * redraw. onMeasure takes the width from the item count, and onDraw lays out boxes from the same
 * height and spacing, so the two formulas must stay in step.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.exqoo.court.R
import storage.DensityUtils

class DownTimeTextView : View {
    private var backgroundColor = 0
    private var textColor = 0
    private var cornerRadius = 0
    private var textSize = 0
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var timeTexts: Array<String> = arrayOf()
    /**
     * Gap in pixels placed before every box; the colon between two boxes is drawn in the middle of
     * this gap.
     */
    private val spacing = DensityUtils.dp2px(23f).toFloat()
    private val bounds = RectF()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        backgroundColor = ResourcesCompat.getColor(resources, R.color.color_EAEAEA, null)
        textColor = ResourcesCompat.getColor(resources, R.color.color_6D6D6D, null)
        cornerRadius = DensityUtils.dp2px(2f)
        textSize = DensityUtils.sp2px(12f)
        // Attributes are read by position in the DownTimeTextView styleable array: 0 is corner
        // radius, 1 background colour, 2 text colour and 3 text size. Each falls back to the same
        // default assigned just above.
        val a = context.obtainStyledAttributes(
            attrs,
            com.exqoo.court.R.styleable.DownTimeTextView
        )
        backgroundColor =
            a.getColor(1, ResourcesCompat.getColor(resources, R.color.color_EAEAEA, null))
        textColor =
            a.getColor(2, ResourcesCompat.getColor(resources, R.color.color_6D6D6D, null))
        cornerRadius = a.getDimensionPixelSize(
            0,
            DensityUtils.dp2px(2f)
        )
        textSize =
            a.getDimensionPixelSize(3, DensityUtils.sp2px(12f))
        a.recycle()
        textPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = 8f
        textPaint.color = textColor
        textPaint.textSize = textSize.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = backgroundColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in timeTexts.indices) {
            // Box i spans from height*i + spacing*(i+1) to height*(i+1) + spacing*(i+1). With
            // height 60 and spacing 69, box 0 covers 69..129 and box 1 covers 198..258.
            val left = height * i + spacing * (i + 1)
            bounds.left = left
            bounds.top = 0f
            bounds.right = height * (i + 1) + spacing * (i + 1)
            bounds.bottom = height.toFloat()
            canvas.drawRoundRect(
                bounds,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                backgroundPaint
            )
            val textMetrics = textPaint.fontMetrics
            // Subtracting half of top plus bottom centres the glyph extent in the box: with top
            // -40 and bottom 10 the baseline lands 15 px below the centre.
            val baseline = bounds.centerY() - textMetrics.top / 2 - textMetrics.bottom / 2
            canvas.drawText(
                timeTexts[i],
                bounds.left + height / 2f,
                baseline,
                textPaint
            )
            if (i != timeTexts.size - 1) canvas.drawText(
                ":",
                bounds.right + spacing / 2f,
                baseline,
                textPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width count*(height+spacing) equals the last box's right edge, so nothing trails it;
        // the width spec itself is never consulted.
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(
            (timeTexts.size * (height + spacing)).toInt(),
            height
        )
    }

    fun setDownStr(downStr: Array<String>) {
        // A zero measured width (never measured, or measured with an empty array) means the width
        // must be recomputed for the new count, so a layout pass is requested first.
        if (measuredWidth == 0) requestLayout()
        timeTexts = downStr
        postInvalidate()
    }
}
