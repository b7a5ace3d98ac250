package com.talberio.view.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.exqoo.court.R
import app.binding.AvatarBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.viewmodel.SplashViewModel

class UpdatingActivity : UpdatingBaseActivity<AvatarBinding>(R.layout.activity_updating) {

    private val updateViewModel by viewModels<SplashViewModel>()

    private var waiting = true

    override fun initData() {
        // Every five seconds, check for an update unless a request is still pending
        lifecycleScope.launch {
            (Int.MAX_VALUE downTo 0).asFlow().onEach {
                // The delay comes before each check, so the first request goes out after five
                // seconds. Polling continues until this activity is destroyed.
                delay(5000)
            }.collect { if (waiting) checkUpdate() }
        }
    }

    private fun checkUpdate() {
        // Both callbacks set this back, so ticks that arrive while a request is pending are
        // skipped.
        waiting = false
        updateViewModel.checkAppUpdate(
            "https://updates.example/appUpgrade/update_info.json",
            { entity ->
                waiting = true
                if (!entity.updating) {
                    setResult(RESULT_OK)
                    finish()
                }
            },
            { waiting = true }
        )
    }

    override fun initView() {
    }

    /**
     * Left empty so a back press cannot leave this screen.
     */
    override fun onBackPressed() {
    }
}
