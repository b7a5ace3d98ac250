package com.talberio.view.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input of a verification code (android:maxLength digits, 6 by default): once all are in, the
 * input listener gets the code. clear() empties it for a new code; cancel() stops reporting (the screen is closing).
 */
class PasswordInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** The layout's android:maxLength, else 6: the listener hears the text once it is that long. */
    private val codeLength = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6) ?: 6
    private var inputListener: ((String) -> Unit)? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: return
                if (code.length == codeLength) inputListener?.invoke(code)
            }
        })
    }

    fun setInputListener(listener: (String) -> Unit) {
        inputListener = listener
    }

    fun clear() {
        setText("")
    }

    fun cancel() {
        inputListener = null
        clearFocus()
    }
}
