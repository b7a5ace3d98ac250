/*
 * Full-screen dialog for entering a name. A clear icon shows only while the field has text. A
 * click on titleText hands a non-blank name to the listener and closes the dialog, while
 * confirmButton just closes it. Every dismiss empties the field, so the next showing starts blank,
 * and destruction of an AppCompatActivity host cancels the dialog.
 */
package com.talberio.view.widget

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base.BaseBindingDialog
import app.binding.RenameDialogBinding
import com.talberio.utils.blankj.ToastUtils

open class ReNameDialog(private val context: Context) : BaseBindingDialog(context) {
    private val binding: RenameDialogBinding =
        RenameDialogBinding.inflate(LayoutInflater.from(context))

    private var listener: OnNameConfirmListener? = null

    override fun dismiss() {
        super.dismiss()
        // Clearing after dismiss also fires InputWatcher, which hides the clear icon. Cancel ends
        // up here too, because Dialog.cancel dismisses.
        binding.nameInput.setText("")
    }

    fun setListener(listener: OnNameConfirmListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setFullScreenSize()
        binding.nameInput.addTextChangedListener(InputWatcher(binding))
        binding.closeIcon.setOnClickListener {
            clearName(binding, it)
        }
        binding.confirmButton.setOnClickListener {
            dismissOnClick(it)
        }
        binding.titleText.setOnClickListener {
            confirmName(binding, it)
        }
        // Registering only for AppCompatActivity hosts keeps the cast in registerLifecycleObserver
        // valid, and runOnUiThread keeps addObserver on the main thread.
        if (context is AppCompatActivity) {
            context.runOnUiThread {
                registerLifecycleObserver()
            }
        }
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {

    }

    /**
     * Nested rather than inner, so it works only through the binding passed in.
     */
    private class InputWatcher(private val dialogBinding: RenameDialogBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val currentText = dialogBinding.nameInput.text.toString()
            // Reads the field itself rather than s; an empty field removes the icon from layout
            // with GONE.
            dialogBinding.closeIcon.visibility = if (currentText.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun clearName(dialogBinding: RenameDialogBinding, view: View) {
        dialogBinding.nameInput.setText("")
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun confirmName(dialogBinding: RenameDialogBinding, view: View) {
        val name = dialogBinding.nameInput.text.toString()
        // Whitespace-only counts as blank. The toast shows and the dialog stays open with the text
        // kept.
        if (name.isBlank()) {
            ToastUtils.showShort("请输入名字")
            return
        }
        // With no listener set, confirming only dismisses.
        listener?.onNameConfirmed(name)
        dismiss()
    }

    // Cancels the dialog when the hosting activity is destroyed
    private fun registerLifecycleObserver() {
        (context as AppCompatActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                cancel()
            }
        })
    }

    /**
     * Receives the confirmed name before the dialog dismisses and clears the field.
     */
    interface OnNameConfirmListener {
        fun onNameConfirmed(name: String)
    }
}
