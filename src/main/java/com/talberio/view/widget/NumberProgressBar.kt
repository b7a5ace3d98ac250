package com.talberio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The upgrade dialog's download bar: a horizontal bar from 0 to 100 whose progress the download
 * callbacks set.
 */
class NumberProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = false
        max = 100
    }
}
