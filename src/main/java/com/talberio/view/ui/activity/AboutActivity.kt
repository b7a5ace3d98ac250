/*
 * An about screen that shows the app version and turns taps on its text rows into an update check,
 * an external web page, or other in-app screens. initView sets up the header, sizes the divider
 * and registers this activity as the click listener; onClick then picks an action by view id. The
 * update check runs through SplashViewModel and compares the local version code with the version
 * number it fetches.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.CourseItemBinding
import app.viewmodel.SplashViewModel
import com.talberio.model.AppUpdateEntity
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.util2.startActivityWithExtras
import storage.DensityUtils

class AboutActivity : AboutBaseActivity<CourseItemBinding>(R.layout.activity_about),
    View.OnClickListener {
    private val viewModel by viewModels<SplashViewModel>()
    override fun initView() {
        // The binding has no listener variable: the views below get this screen as their click listener.
        binding.includeHeader.backView.visibility = View.VISIBLE
        binding.includeHeader.titleTv.setText(R.string.about)
        val height = DensityUtils.getStatusBarHeight()
        // The divider's height is set to the status bar height reported by DensityUtils.
        binding.dividerView.layoutParams.height = height
        binding.includeHeader.root.setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.color_F2F3F5
            )
        )
        binding.timeText.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.statusText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.countText.setOnClickListener(this)
        // The label is "V " plus the version name, so a version name of 1.2.0 shows as "V 1.2.0".
        binding.extraText.text = "V " + CloudUtil.getAppVersionName()
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.about_check_update_tv -> {
                // The comparison is strict: local 11 against remote 12 opens the update dialog,
                // while 12 against 12 shows the toast. A failed check does nothing, because onFail
                // is empty.
                viewModel.checkAppUpdate(
                    url = "https://service.example/appUpgrade/update_info.json",
                    block = { cloud: AppUpdateEntity ->
                        if (CloudUtil.getVersionCode() < cloud.android.versionNumber) {
                            CloudUtil.showUpdateDialogOnUi(context = this@AboutActivity, entity = cloud)
                        } else {
                            CloudUtil.showToast("已是最新版本")
                        }
                    },
                    onFail = {})
            }

            R.id.bei_an_tv -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))
                startActivity(intent)
            }

            R.id.about_update_instruction_tv -> {
                startActivityWithExtras(UpdateShowActivity::class.java)
            }

            R.id.about_personal_protocol_tv -> {
                // The title and url go in as extras under the keys "Title" and "url", which are
                // case-sensitive.
                startActivityWithExtras(
                    WebContainActivity::class.java,
                    Pair("Title", getString(R.string.personal_protocol)),
                    Pair(
                        "url",
                        "https://service.example/micro-apps/micro-dep-librarys/handbooks/agreement.html"
                    )
                )
            }

            R.id.about_secret_protocol_tv -> {
                startActivityWithExtras(
                    WebContainActivity::class.java,
                    Pair("Title", getString(R.string.secret_protocol)),
                    Pair(
                        "url",
                        "https://service.example/micro-apps/micro-dep-librarys/handbooks/Privacy.html"
                    )
                )
            }
        }
    }

}
