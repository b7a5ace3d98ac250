/*
 * Hosts the platform selection screen. It sets the action bar subtitle, then places a lazily
 * created PlatformSelectFragment into the system_content_fl container in a single replace
 * transaction. Because the fragment is held in a lazy field, repeated initView calls reuse the
 * same instance.
 */
package com.talberio.view.ui.activity

import android.view.View
import app.binding.AbstractFrameWithActionBarBinding
import com.exqoo.court.R
import evidence.PlatformSelectFragment

class SystemSelectActivity : BaseSystemSelectActivity<AbstractFrameWithActionBarBinding>(R.layout.activity_system_select) {

    private val platformFragment: PlatformSelectFragment by lazy {
        PlatformSelectFragment()
    }

    override fun initView() {
        this.binding.includedActionBar.apply {
            itemTitleTv.visibility = View.VISIBLE
            itemSubtitleTv.setText(R.string.select_platform_title)
        }

        val transaction = this.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.system_content_fl, this@SystemSelectActivity.platformFragment)
        transaction.commit()
    }

    override fun initData() {

    }
}
