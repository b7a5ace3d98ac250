package app.adapter

import android.text.Spanned
import android.widget.TextView

/**
 * Text binding adapter of the binding classes: sets a TextView's text only when it really
 * changed, so an unchanged rebind keeps the cursor, selection and spans.
 */
object TextBinder {

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val oldText = view.text
        if (text === oldText || (text == null && oldText.isEmpty())) return
        if (text is Spanned) {
            if (text == oldText) return
        } else if (!haveContentsChanged(text, oldText)) {
            return
        }
        view.text = text
    }

    private fun haveContentsChanged(str1: CharSequence?, str2: CharSequence?): Boolean {
        if ((str1 == null) != (str2 == null)) return true
        if (str1 == null) return false
        if (str1.length != str2!!.length) return true
        for (i in str1.indices) {
            if (str1[i] != str2[i]) return true
        }
        return false
    }
}
