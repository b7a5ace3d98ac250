package com.talberio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.exqoo.court.R
import storage.DensityUtils

/**
 * 会议引导层
 * Covers the window with a dim layer, leaves the highlighted control clear, and shows the step's
 * hint in a box with an arrow towards the control. A tap anywhere hands the current step to the
 * OnNextClickListener, which shows the next one.
 */
class GuideOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class GuideStep { One, Two, Three, Four, Over }

    enum class ShapeType { Rect }

    interface OnNextClickListener {
        fun onNextClick(step: GuideStep?)
    }

    private var step: GuideStep? = null
    private var shapeType: ShapeType = ShapeType.Rect
    private var highlightRect: RectF? = null
    private var hintRect: RectF = RectF()
    private var guideText: String = ""
    // 0: arrow on the top edge of the hint box, pointing up; 2: on the bottom edge, pointing down
    private var arrowPosition = 0
    // arrow height in dp; 0 draws no arrow
    private var arrowTipOffset = 0
    private var nextClickListener: OnNextClickListener? = null

    private val cornerRadius = DensityUtils.dp2px(8f).toFloat()
    private val padding = DensityUtils.dp2px(16f).toFloat()
    private val arrowPath = Path()

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_165DFF)
        textSize = DensityUtils.sp2px(15f).toFloat()
    }
    private val nextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = DensityUtils.sp2px(14f).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val nextBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_165DFF)
    }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // the clear mode needs its own layer so only the mask is cut out
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
        setOnClickListener { nextClickListener?.onNextClick(step) }
    }

    fun setOnNextClickListener(listener: OnNextClickListener) {
        nextClickListener = listener
    }

    /**
     * Shows one step. isCourtCase is taken for the callers' wording, which they have already
     * chosen, so it changes nothing in the drawing.
     */
    fun setupGuide(
        step: GuideStep,
        type: ShapeType,
        highlightRect: RectF?,
        bitmapRect: RectF,
        guideStr: String,
        arrowPosition: Int,
        arrowTipOffset: Int,
        isCourtCase: Boolean
    ) {
        this.step = step
        this.shapeType = type
        this.highlightRect = highlightRect
        this.hintRect = RectF(bitmapRect)
        this.guideText = guideStr
        this.arrowPosition = arrowPosition
        this.arrowTipOffset = arrowTipOffset
        buildArrow()
        invalidate()
    }

    private fun buildArrow() {
        arrowPath.reset()
        if (arrowTipOffset <= 0) return
        val size = DensityUtils.dp2px(arrowTipOffset.toFloat()).toFloat()
        // The tip points at the highlighted control, kept inside the box's rounded corners.
        val target = highlightRect?.centerX() ?: hintRect.centerX()
        val x = target.coerceIn(hintRect.left + cornerRadius + size, hintRect.right - cornerRadius - size)
        if (arrowPosition == 2) {
            arrowPath.moveTo(x - size, hintRect.bottom)
            arrowPath.lineTo(x, hintRect.bottom + size)
            arrowPath.lineTo(x + size, hintRect.bottom)
        } else {
            arrowPath.moveTo(x - size, hintRect.top)
            arrowPath.lineTo(x, hintRect.top - size)
            arrowPath.lineTo(x + size, hintRect.top)
        }
        arrowPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        highlightRect?.let {
            when (shapeType) {
                ShapeType.Rect -> canvas.drawRoundRect(it, cornerRadius, cornerRadius, clearPaint)
            }
        }
        canvas.drawRoundRect(hintRect, cornerRadius, cornerRadius, boxPaint)
        canvas.drawPath(arrowPath, boxPaint)
        // the hint text, wrapped to the box
        val textWidth = (hintRect.width() - 2 * padding).toInt().coerceAtLeast(1)
        val layout = StaticLayout.Builder.obtain(guideText, 0, guideText.length, textPaint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        canvas.save()
        canvas.translate(hintRect.left + padding, hintRect.top + padding)
        layout.draw(canvas)
        canvas.restore()
        // the button that moves on: "下一步", or "我知道了" on the last step
        val label = if (step == GuideStep.Over) "我知道了" else "下一步"
        val buttonHeight = nextPaint.textSize + padding
        val buttonWidth = nextPaint.measureText(label) + 2 * padding
        val button = RectF(
            hintRect.right - padding - buttonWidth,
            hintRect.bottom - padding / 2 - buttonHeight,
            hintRect.right - padding,
            hintRect.bottom - padding / 2
        )
        canvas.drawRoundRect(button, buttonHeight / 2, buttonHeight / 2, nextBgPaint)
        val baseline = button.centerY() - (nextPaint.descent() + nextPaint.ascent()) / 2
        canvas.drawText(label, button.centerX(), baseline, nextPaint)
    }
}
