/*
 * Acts as a launch gate: it shows the privacy-consent text with clickable agreement links and,
 * once consent is stored, initializes SDKs and routes to the next screen based on saved login
 * data. If consent was given earlier, initView routes straight away; otherwise the agree button
 * stores the flag and then routes. routeByLoginState always finishes this activity after starting
 * the chosen screen.
 */
package com.talberio.view.ui.activity

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.AvatarDialogBinding
import app.meeting.control.DataStoreUtils
import app.util2.startActivityWithExtras
import startup.SdkInitializer
import com.alipay.face.api.ZIMFacade
import com.exqoo.court.R
import com.tencent.bugly.Bugly
import storage.FolderItemView

class PrivateActivity : PrivateBase<AvatarDialogBinding>(R.layout.activity_private), View.OnClickListener {
    /**
     * SDK initialization sits here so that it runs only after consent, whichever path reaches this
     * method.
     */
    private fun routeByLoginState() {
        ZIMFacade.install(application)
        Bugly.init(application, "YOUR_BUGLY_APP_ID", false)
        SdkInitializer.initialize(application, false)
        // The comparison with true treats a null or missing value as not logged in.
        val hasLogin = DataStoreUtils.readValue("accountHasLogin", false) == true
        if (hasLogin) {
            // Branch order matters: a missing device id forces a new login even when a token
            // exists, and the token together with finalBaseUrl takes precedence over the ticket.
            // For example, a stored ticket but an empty token opens TrialPlatformActivity.
            when {
                TextUtils.isEmpty(DataStoreUtils.readValue("DeviceIdNew", "")) -> {
                    // The login flag is cleared on every path that leads to the login screen, so
                    // the next launch does not attempt routing with stale data.
                    DataStoreUtils.saveSyncData("accountHasLogin", false)
                    startActivityWithExtras(LoginCodeNewActivity::class.java)
                }

                !TextUtils.isEmpty(DataStoreUtils.readValue("token", "")) && !TextUtils.isEmpty(DataStoreUtils.readValue("finalBaseUrl", "")) -> {
                    startActivityWithExtras(CaseTrialActivity::class.java)
                }

                !TextUtils.isEmpty(DataStoreUtils.readValue("ticket", "")) -> {
                    startActivityWithExtras(TrialPlatformActivity::class.java, "hasMoreData" to true)
                }

                else -> {
                    DataStoreUtils.saveSyncData("accountHasLogin", false)
                    startActivityWithExtras(LoginCodeNewActivity::class.java)
                }
            }
        } else {
            DataStoreUtils.saveSyncData("accountHasLogin", false)
            startActivityWithExtras(LoginCodeNewActivity::class.java)
        }
        finish()
    }

    /**
     * Builds the consent message as styled spans, with each agreement title set at size 16, bold,
     * colored and clickable, and each click opening the matching page.
     */
    private fun setupPrivacyText(textView: TextView) = FolderItemView.with(textView)
        .append("感谢您使用云庭。为保护您的个人信息安全，我们将依据云庭的 《用户协议》和《隐私政策》来帮助您了解：我们如何收集个人信息、如何使用及储存个人信息，以及您享有的相关权利。 \n\n 在您使用云庭的服务前，请务必仔细阅读")
        .append("《用户协议》").setFontSize(16, true).setBold()
        .setForegroundColor(ContextCompat.getColor(this, R.color.color_165DFF))
        .setClickSpan(ContextCompat.getColor(this, R.color.color_165DFF), false) { openUserAgreement(this, it) }
        .setGravity(Gravity.CENTER).append("和").append("《隐私政策》")
        .setFontSize(16, true).setBold().setForegroundColor(ContextCompat.getColor(this, R.color.color_165DFF))
        .setClickSpan(ContextCompat.getColor(this, R.color.color_165DFF), false) { openPrivacyPolicy(this, it) }
        .setGravity(Gravity.CENTER).append("以了解详细内容。如您同意，请点击“同意并继续”并开始使用我们的服务。").create()

    override fun initView() {
        // Even when routing happens here, the text and listeners below are still set up on this
        // finishing activity.
        if (DataStoreUtils.readValue("PrivateAgree", false) == true) {
            routeByLoginState()
        }
        setupPrivacyText(binding.messageTv)
        binding.confirmBtn.setOnClickListener(this)
        binding.cancelBtn.setOnClickListener(this)
    }

    /**
     * The parameter is the clicked view despite its name; refusing only finishes the activity and
     * stores nothing.
     */
    override fun onClick(id: View?) {
        if (id?.id == R.id.not_agree_btn) {
            finish()
        } else if (id?.id == R.id.agree_btn) {
            // The consent flag is saved before routing, so later launches skip the dialog.
            DataStoreUtils.saveSyncData("PrivateAgree", true)
            routeByLoginState()
        }
    }

    override fun initData() {
    }

    /**
     * Both link handlers open WebContainActivity with a localized title and a fixed page address.
     */
    private fun openUserAgreement(activity: PrivateActivity, view: View) = activity.startActivityWithExtras(
        WebContainActivity::class.java, "Title" to activity.getString(R.string.personal_protocol),
        "url" to "https://docs.example/micro-apps/micro-dep-librarys/handbooks/agreement.html"
    )

    private fun openPrivacyPolicy(activity: PrivateActivity, view: View) = activity.startActivityWithExtras(
        WebContainActivity::class.java, "Title" to activity.getString(R.string.secret_protocol),
        "url" to "https://docs.example/micro-apps/micro-dep-librarys/handbooks/Privacy.html"
    )
}
