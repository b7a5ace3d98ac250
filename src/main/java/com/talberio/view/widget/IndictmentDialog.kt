/*
 * Full-screen dialog that shows a fixed formatted notice, closes on its yes button, and cancels
 * itself when an AppCompatActivity host is destroyed.
 */
package com.talberio.view.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base.BaseBindingDialog
import app.binding.IndictmentDialogBinding
import com.exqoo.court.R
import storage.FolderItemView as SpanBuilder

open class IndictmentDialog(private val context: Context) : BaseBindingDialog(context) {

    /**
     * Inflated at construction, so the binding already exists when onCreate sets it as the content
     * view.
     */
    private val binding: IndictmentDialogBinding =
        IndictmentDialogBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setFullScreenSize()
        SpanBuilder.with(binding.answer1SecondTitle).append("该示范文本自")
            .append("2024年3月4日起试行，试行期一年。")
            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_90)).setBold()
            .setGravity(Gravity.CENTER).create()
        binding.yesButton.setOnClickListener {
            dismissOnClick(it)
        }
        // Registering only for AppCompatActivity hosts keeps the cast in registerLifecycleObserver
        // valid. runOnUiThread keeps addObserver on the main thread, which Lifecycle requires.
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

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    // Cancels the dialog when the hosting activity is destroyed
    private fun registerLifecycleObserver() {
        (context as AppCompatActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // cancel also dismisses the dialog and runs any cancel listener.
                cancel()
            }
        })
    }
}
