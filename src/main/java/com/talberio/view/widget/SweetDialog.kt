/*
 * Shows a message dialog, sized by setFullScreenSize, whose title, message and button texts come
 * through setters. Because the binding is inflated when the object is built, the setters work both
 * before and after the dialog is shown. In onCreate the dialog installs the binding and makes taps
 * on the message text act as the confirm action. When the context is an AppCompatActivity, it also
 * cancels itself once that activity is destroyed.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base.BaseBindingDialog
import app.binding.SweetDialogBinding

open class SweetDialog(private val mContext: Context) : BaseBindingDialog(mContext) {

    private val binding: SweetDialogBinding =
        SweetDialogBinding.inflate(LayoutInflater.from(mContext))

    /**
     * Invoked on taps of the message text; while it is null, those taps dismiss the dialog
     * instead.
     */
    private var confirmListener: ConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setFullScreenSize()
        binding.messageText.setOnClickListener {
            if (confirmListener == null) {
                dismiss()
            } else {
                confirmListener?.onClick()
            }
        }

        // Only a context that is itself an AppCompatActivity is covered; the observer cancels the
        // dialog on that activity's destroy event.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).runOnUiThread {
                (mContext as AppCompatActivity).lifecycle.addObserver(object :
                    DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        cancel()
                    }
                })
            }
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    fun setTopText(msg: String) {
        binding.titleText.text = msg
        // Besides setting the text, this makes the title view visible.
        binding.titleText.visibility = View.VISIBLE
    }

    fun setTopTextColor(color: Int) {
        binding.titleText.setTextColor(color)
    }

    fun setBottomText(msg: String) {
        binding.messageText.text = msg
    }

    fun hideBottomText() {
        binding.messageText.visibility = View.GONE
    }

    fun setConfirmListener(confirmListener: ConfirmListener?) {
        this.confirmListener = confirmListener
    }

    fun setButtonText(msg: String) {
        binding.confirmText.text = msg
    }

    fun setButtonClickListener(listener: View.OnClickListener) {
        // This listener goes on confirmText and is separate from ConfirmListener, which fires on
        // the message text.
        binding.confirmText.setOnClickListener(listener)
    }

    fun setTitleBold() {
        // Styles cancelText, the same view that setTitle writes to, not titleText.
        binding.cancelText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    fun setTitle(title: String) {
        binding.cancelText.text = title
    }

    interface ConfirmListener {
        fun onClick()
    }
}
