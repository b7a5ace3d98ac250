package com.talberio.view.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A spinner over a transparent window, shown while a request runs. It cannot be dismissed by
 * touching outside; the caller dismisses it when the request ends.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    /** Text under the spinner; hidden while no message is set. */
    private val messageView: TextView by lazy {
        TextView(context).apply {
            setTextColor(Color.WHITE)
            visibility = View.GONE
        }
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        content.addView(ProgressBar(context))
        content.addView(messageView)
        setContentView(content)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }
}
