/*
 * Shows a guide dialog that clears its window background, applies setFullScreenSize and cancels
 * itself when a hosting AppCompatActivity is destroyed. Callers wire its back, next and skip
 * actions through the three listener setters, which attach to leftBtn, rightBtn and cardView.
 */
package com.talberio.view.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base.BaseBindingDialog
import app.binding.AbstractSweetVideoGuideBinding

open class VideoGuideDialog(private val mContext: Context) : BaseBindingDialog(mContext) {

    private val binding: AbstractSweetVideoGuideBinding =
        AbstractSweetVideoGuideBinding.inflate(LayoutInflater.from(mContext))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Clears the window decor background so that only the bound layout is drawn.
        this.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        setFullScreenSize()
        // Cancels the dialog on the host activity's destroy event; no observer is added for other
        // kinds of context.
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

    fun setBackListener(listener: View.OnClickListener?) {
        // A null listener is ignored, which leaves any earlier listener on leftBtn in place.
        if (listener != null) {
            binding.leftBtn.setOnClickListener(listener)
        }
    }

    fun setNextListener(listener: View.OnClickListener) {
        binding.rightBtn.setOnClickListener(listener)
    }

    fun setSkipListener(listener: View.OnClickListener) {
        binding.cardView.setOnClickListener(listener)
    }
}
