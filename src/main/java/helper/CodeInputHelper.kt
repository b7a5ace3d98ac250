package helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.talberio.view.widget.PasswordInputView

/** A new code was sent: the code input is emptied and focused, with the keyboard up. */
fun resendCode(input: PasswordInputView) {
    input.clear()
    input.requestFocus()
    val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
}

/** The code page was left: no code is typed any more, so the keyboard goes down. */
fun forbidResend(activity: Activity) {
    val focus = activity.currentFocus ?: activity.window.decorView
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(focus.windowToken, 0)
    focus.clearFocus()
}
