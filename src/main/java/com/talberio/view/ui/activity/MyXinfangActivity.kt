/*
 * Puts a LawCalendarFragment into xinfang_content_fl under an action bar with a back button and
 * the xinfang title, and loads no data of its own.
 */
package com.talberio.view.ui.activity

import android.view.View

import app.binding.FrameActionBarBinding
import com.exqoo.court.R
import evidence.LawCalendarFragment

/**
 * 我的信访界面
 */
class MyXinfangActivity :
    HiltMyXinfangActivity<FrameActionBarBinding>(R.layout.activity_my_xinfang) {

    override fun initView() {
        binding.actionBar.apply {
            backBtn.visibility = View.VISIBLE
            titleTv.setText(R.string.title_my_xin_fang)
        }

        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.xinfang_content_fl, LawCalendarFragment())
            commit()
        }
    }

    override fun initData() = Unit
}
