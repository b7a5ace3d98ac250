/*
 * Plays the video whose URL comes from the "PlayUrl" intent extra in a GSY player, starting as
 * soon as initData runs. OrientationUtils tracks device rotation, and the player callback turns
 * rotation on once playback is prepared. Lifecycle overrides pause, resume and release the player.
 * The paused and playCompleted flags decide whether configuration changes reach the player. Back
 * presses and cover taps first leave full screen, and close the activity only if no full screen
 * was open.
 */
package com.talberio.view.ui.activity

import android.content.res.Configuration
import android.view.View
import app.base.BaseBindingActivity
import app.binding.VideoPlayerBinding
import com.exqoo.court.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class VideoGuideActivity :
    BaseBindingActivity<VideoPlayerBinding>(R.layout.activity_video_guide) {

    /**
     * Null until initData creates it, so every use goes through a safe call.
     */
    private var orientationUtils: OrientationUtils? = null

    private var playCompleted = false

    private var paused = false

    /**
     * Read on first access, in the setUp call, and null when the extra is absent.
     */
    private val playUrl by lazy { intent.getStringExtra("PlayUrl") }

    override fun initData() {
        orientationUtils = OrientationUtils(this, binding.videoPlayer).apply {
            // Rotation stays off until the prepared callback below turns it on.
            setEnable(false)
        }
        binding.videoPlayer.titleTextView.visibility = View.GONE
        binding.videoPlayer.backButton.visibility = View.GONE
        binding.videoPlayer.setUp(playUrl, false, null)
        binding.videoPlayer.setShowFullAnimation(false)
        binding.videoPlayer.startPlayLogic()

        binding.videoPlayer.fullscreenButton.visibility = View.GONE
        // The listener is attached even though the button is hidden. It rotates the screen by
        // click unless isLand is already 1, then opens window full screen.
        binding.videoPlayer.fullscreenButton.setOnClickListener {
            if (orientationUtils?.isLand != 1) {
                orientationUtils?.resolveByClick()
            }
            binding.videoPlayer.startWindowFullscreen(this, true, true)
        }
        binding.videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                orientationUtils?.backToProtVideo()
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                orientationUtils?.setEnable(true)
                playCompleted = true
            }
        })
        // Tapping the cover image acts as a back press.
        binding.coverImage.setOnClickListener { onBackButtonClick(it) }
    }

    private fun onBackButtonClick(view: View) {
        orientationUtils?.backToProtVideo()
        // When the player leaves full screen instead, the activity is not closed.
        if (GSYVideoManager.backFromWindowFull(this)) return
        super.onBackPressed()
    }

    /**
     * Same steps as onBackButtonClick, so the back key and the cover tap behave alike.
     */
    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) return
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Config changes reach the player only once playback is prepared and while the activity
        // is not paused.
        if (playCompleted && !paused) {
            binding.videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released even while it still loads, as is the orientation listener.
        binding.videoPlayer.currentPlayer.release()
        orientationUtils?.releaseListener()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayer.currentPlayer.onVideoPause()
        orientationUtils?.setIsPause(true)
        // Set only after the player has paused, and read by onConfigurationChanged.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.currentPlayer.onVideoResume()
        orientationUtils?.setIsPause(false)
        paused = false
    }

    override fun initView() {
    }
}
