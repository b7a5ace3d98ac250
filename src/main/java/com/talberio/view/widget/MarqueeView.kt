package com.talberio.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One-line label that scrolls its text sideways: the people of a trial (role and name), from a
 * given position of the list on.
 */
class MarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    fun setItems(position: Int, items: List<*>) {
        text = items.drop(position.coerceAtLeast(0)).joinToString(SEPARATOR) { it.toString() }
    }

    private companion object {
        const val SEPARATOR = "    "
    }
}
