/*
 * Sets up a preview screen with a zoomable web view, a title-bar refresh icon and two clickable
 * text views, and routes their clicks through one onClick handler. Tapping the refresh icon spins
 * it one full turn over a second and disables it while the spin runs.
 */
package com.talberio.view.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import app.binding.WebAgreementBinding
import com.exqoo.court.R

class TrialWitnessPreviewActivity :
    BaseTrialWitnessPreviewActivity<WebAgreementBinding>(R.layout.activity_trial_witness_preview),
    View.OnClickListener {

    /**
     * Accumulated target angle. It drops by 360 on each tap, so every animation turns a further
     * full circle instead of targeting an angle the icon has already reached.
     */
    private var rotation = 0f

    override fun initData() {
    }

    override fun initView() {
        binding.run {
            this.actionBar.itemSubtitleTv.setText(R.string.sign_name_ensure)
            this.actionBar.itemTitleTv.visibility = View.VISIBLE
            this.actionBar.itemIconIv.visibility = View.VISIBLE
            this.actionBar.itemIconIv.setImageResource(R.drawable.icon_refresh)
            this.actionBar.itemIconIv.setOnClickListener(this@TrialWitnessPreviewActivity)
            // A wide viewport plus built-in zoom with visible on-screen controls lets the user
            // zoom the page.
            this.webView.settings.run {
                this.useWideViewPort = true
                this.setSupportZoom(true)
                this.builtInZoomControls = true
                this.displayZoomControls = true
            }

            this.titleTv.setOnClickListener(this@TrialWitnessPreviewActivity)
            this.confirmTv.setOnClickListener(this@TrialWitnessPreviewActivity)
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.use_guarantee_sign_tv -> {

            }

            R.id.sign_name_by_hand_tv -> {

            }

            // The icon is disabled at animation start and enabled again at the end, so taps during
            // the one-second spin are not acted on.
            R.id.right_iv -> {
                rotation -= 360f
                val view: ImageView = binding.actionBar.itemIconIv
                view.animate().rotation(rotation).setDuration(1000).setListener(object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.isEnabled = true
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        view.isEnabled = false
                    }

                }).start()
            }
        }
    }
}
