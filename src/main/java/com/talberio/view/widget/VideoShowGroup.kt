/*
 * Lays out its children either as a two-per-row grid or as a single vertical stack, depending on
 * model. onMeasure measures every child with the parent's specs, then sizes the group to the
 * screen width minus two margins and to a height built from the first child's height. onLayout
 * places each child at offsets computed from its own measured size and viewMargin. setModelChange
 * flips the mode and passes it to VideoShowView children through setHalfWidth.
 */
package com.talberio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import storage.DensityUtils

class VideoShowGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val viewMargin by lazy { DensityUtils.dpToPx(5.0f) }

    /**
     * true selects the two-per-row grid, false the single vertical stack.
     */
    private var model = true

    override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (model) {
                // Here column (index / 2) is the vertical slot and row (index % 2) the horizontal
                // one. Example: index 3, child 100×80, margin m gives left = 100 + m and top = 80
                // + 2m. Each row has a margin above it, and the first child of a row has none on
                // its left.
                val column = index / 2
                val row = index % 2
                val marginLeft = row * child.measuredWidth + viewMargin * row
                val marginTop = column * child.measuredHeight + viewMargin * (column + 1)
                child.layout(
                    marginLeft,
                    marginTop,
                    row * child.measuredWidth + row * viewMargin + child.measuredWidth,
                    column * child.measuredHeight + viewMargin * (column + 1) + child.measuredHeight
                )
            } else {
                // Stacked mode: top = index × height + (index + 1) × margin, and bottom = (index +
                // 1) × (height + margin), which equals top plus height.
                val marginTop = index * child.measuredHeight + viewMargin * (index + 1)
                child.layout(
                    0,
                    marginTop,
                    child.measuredWidth,
                    (index + 1) * (child.measuredHeight + viewMargin)
                )
            }
        }

    }

    override fun onMeasure(p0: Int, p1: Int) {
        measureChildren(p0, p1)
        // Number of grid rows, childCount divided by two and rounded up: 5 children give 3.
        val column = (childCount / 2) + childCount % 2

        val height = if (column > 0) {
            val childAt = getChildAt(0)
            childAt.measuredHeight
        } else {
            0
        }


        val childAt = getChildAt(0)

        // The grid height column × (h + m) ends exactly at the last row's bottom, taking the first
        // child's height for every row; with no children getChildAt(0) is null, which ?: 0 handles
        // in stacked mode.
        val totalHeight = if (model) {
            height * column + viewMargin * column
        } else {
            childCount * ((childAt?.measuredHeight ?: 0) + viewMargin)
        }

        // The width ignores the measure spec and is the same in both modes.
        val totalWidth = if (model) {

            DensityUtils.getScreenWidth(context) - viewMargin * 2
        } else {
            DensityUtils.getScreenWidth(context) - viewMargin * 2
        }

        setMeasuredDimension(
            totalWidth,
            totalHeight
        )
    }

    fun setModelChange(boolean: Boolean) {
        model = boolean
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is VideoShowView) {
                view.setHalfWidth(boolean)
            }
        }
    }
}
