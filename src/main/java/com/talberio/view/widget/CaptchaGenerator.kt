/*
 * Draws a four-digit numeric captcha onto a rounded-rectangle bitmap and keeps the digits it drew
 * so a caller can compare input against them. One shared instance is configured through chained
 * setters, and setSize with positive values must come before createBitmap2, which takes its bitmap
 * dimensions from that state. Each createBitmap2 call replaces the stored digits, so getCode
 * always matches the latest image.
 */
package com.talberio.view.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.talberio.utils.blankj.AppContext
import storage.DensityUtils
import java.util.Random

class CaptchaGenerator private constructor() {

    companion object {
        private var instance: CaptchaGenerator? = null

        @Synchronized
        fun getInstance(): CaptchaGenerator {
            if (instance == null) {
                instance = CaptchaGenerator()
            }
            return instance!!
        }
    }

    private val digits = "1234567890".toCharArray()
    private var width = 0
    private var height = 0
    private var textColor = Color.WHITE
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds positions into digits for the current code; every createBitmap2 call refills it, and
     * it is empty until the first call.
     */
    private val codeIndex = mutableListOf<Int>()
    private val random = Random()

    init {
        backgroundPaint.color = Color.WHITE
        textPaint.color = Color.BLACK
        textPaint.isFakeBoldText = true
        textPaint.style = Paint.Style.FILL_AND_STROKE
    }

    fun createBitmap2(): Bitmap {
        // 每一行baseline的位置
        val baseline = (height + textPaint.ascent()) / 2 - textPaint.ascent() - 10
        codeIndex.clear()
        for (i in 0 until 4) {
            codeIndex.add(random.nextInt(digits.size))
        }
        // 创建bitmap对象
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // 创建画布
        val canvas = Canvas(bitmap)
        // 用背景色填充圆角画布
        canvas.drawRoundRect(
            0f,
            0f,
            width * 1f,
            height * 1f,
            DensityUtils.dp(8f)*1f,
            DensityUtils.dp(8f)*1f,
            backgroundPaint
        )
        for (i in codeIndex.indices) {
            val digit = digits[codeIndex[i]]
            // 计算字符的宽度
            val widthOffset = textPaint.measureText(digit.toString())
            //随机一个间隔值
            var xOffset = (width / 4f - widthOffset).toInt()
            // A glyph wider than its slot leaves no slack, and nextInt needs a positive bound, so
            // a range of 5 is used instead.
            if (xOffset <= 0) {
                xOffset = 5
            }
            val randomX = random.nextInt(xOffset)
            // 实际填充的位置，加上随机间隔，得到实际的位置
            val x = (width / 4f) * i + randomX
            //垂直随机间隔8个单位
            val randomY = random.nextInt(8)
            // 实际填充的Y轴位置
            val y = baseline + randomY
            // 画布上绘制验证码数字
            canvas.drawText(digit.toString(), x, y, textPaint)
        }
        return bitmap
    }

    /**
     * Rebuilds the code from the stored indices and returns an empty string before any image has
     * been drawn.
     */
    fun getCode(): String {
        val builder = StringBuilder()
        codeIndex.forEach {
            builder.append(digits[it])
        }
        return builder.toString()
    }

    fun setBackgroundColor(color: Int): CaptchaGenerator {
        textColor = ContextCompat.getColor(AppContext.getApp(), color)
        backgroundPaint.color = textColor
        return instance!!
    }

    fun setTextColor(color: Int): CaptchaGenerator {
        textPaint.color = ContextCompat.getColor(AppContext.getApp(), color)
        return instance!!
    }

    fun setTextSize(size: Float): CaptchaGenerator {
        textPaint.textSize = size
        return instance!!
    }

    fun setSize(width: Int, height: Int): CaptchaGenerator {
        this.width = width
        this.height = height
        return instance!!
    }
}
