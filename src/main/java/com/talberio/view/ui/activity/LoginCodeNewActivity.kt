/*
 * A trial-code login screen that keeps the typed code with its spaces removed, enables the submit
 * button only while that code is non-empty, and blocks any login until the agreement box is
 * checked. A code comes from typing, from the clipboard through the clear-or-paste action, or from
 * ScanQrcodeActivity through request code 1 and onActivityResult, which logs in at once. Logins go
 * through loginViewModel. initData observes its result and opens a trial detail screen, and it
 * shows or dismisses the loading widget as the view model's loading flag changes.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.ComposeFormBinding
import app.component.HiltBindingActivity
import app.meeting.control.DataStoreUtils
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.enable
import app.util2.observe
import app.util2.startActivityForResultWithExtras
import app.util2.startActivityWithExtras
import app.viewmodel.LoginViewModel
import com.exqoo.court.R
import com.talberio.model.LoginCodeRequest
import com.talberio.utils.CloudUtil
import storage.DensityUtils
import storage.FolderItemView
import watcher.SimpleTextWatcher

/**
 * 庭审码登录：the login entry. A trial code (typed, pasted or scanned from the desktop client's
 * trial QR code) logs in without an account and opens that trial; the bottom link leads to the
 * account login (LoginNewActivity).
 */
class LoginCodeNewActivity : HiltBindingActivity<ComposeFormBinding>(R.layout.activity_login_code_new),
    View.OnClickListener {

    /**
     * Its loginCodeLiveData and loading are observed in initData, and loginWithCode sends requests
     * through it.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    private inner class CodeTextWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            updateCodeState()
        }
    }

    /**
     * Only plain spaces are removed, so "12 34 56" gives "123456". Both the button state and the
     * submitted code use this value.
     */
    private fun trialCode(): String = binding.inputEt.text.toString().replace(" ", "")

    /** The right-hand action clears a typed code, or pastes one when the field is empty. */
    private fun updateCodeState() {
        // A field holding only spaces counts as empty: the action offers paste and submit stays
        // disabled.
        val hasCode = trialCode().isNotEmpty()
        binding.subtitleTv.text = if (hasCode) "清空" else "粘贴"
        if (hasCode) binding.submitBtn.enable() else binding.submitBtn.disable()
    }

    private fun setupAgreementText(textView: TextView) {
        // The text has three pieces: a plain lead-in whose tap toggles agreeCb, and two links that
        // each open WebContainActivity with a "Title" and a "url" extra.
        FolderItemView.with(textView).append("我已阅读并同意")
            .setClickSpan(ContextCompat.getColor(this, R.color.black_90), false) { view ->
                (view as? TextView)?.highlightColor = ContextCompat.getColor(this, R.color.transparent)
                // Tapping the lead-in text flips the checkbox, just as tapping the box does.
                binding.agreeCb.isChecked = !binding.agreeCb.isChecked
            }
            .append("《用户协议》").setFontSize(13, true)
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_165DFF))
            .setClickSpan(ContextCompat.getColor(this, R.color.color_165DFF), false) { _ ->
                startActivityWithExtras(
                    WebContainActivity::class.java,
                    "Title" to getString(R.string.personal_protocol),
                    "url" to "https://user-central.example/micro-apps/micro-dep-librarys/handbooks/agreement.html"
                )
            }.setGravity(android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.CENTER_VERTICAL)
            .append("及").append("《隐私政策》").setFontSize(13, true)
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_165DFF))
            .setClickSpan(ContextCompat.getColor(this, R.color.color_165DFF), false) { _ ->
                startActivityWithExtras(
                    WebContainActivity::class.java,
                    "Title" to getString(R.string.secret_protocol),
                    "url" to "https://user-central.example/micro-apps/micro-dep-librarys/handbooks/Privacy.html"
                )
            }
            .setGravity(android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.CENTER_VERTICAL)
            .create()
    }

    override fun initView() {
        // a forced logout (other device, expired login) says why
        intent.getStringExtra("msg")?.takeIf { it.isNotEmpty() }?.let { CloudUtil.showToast(it) }
        binding.apply {
            // This keeps the content below the status bar, with 5 dp to spare.
            spaceView.layoutParams.height = DensityUtils.statusBarHeight() + DensityUtils.dp(5f)
            timeTv.text = "V ${CloudUtil.getAppVersionName()}"
            // Each edit, including setText from paste or scan, reruns updateCodeState.
            inputEt.addTextChangedListener(CodeTextWatcher())
            setupAgreementText(noteTv)
            subtitleTv.setOnClickListener(this@LoginCodeNewActivity)
            submitBtn.setOnClickListener(this@LoginCodeNewActivity)
            badgeIv.setOnClickListener(this@LoginCodeNewActivity)
            actionTv.setOnClickListener(this@LoginCodeNewActivity)
            iconIv.setOnClickListener(this@LoginCodeNewActivity)
            separatorView.setOnClickListener(this@LoginCodeNewActivity)
            titleTv.setOnClickListener(this@LoginCodeNewActivity)
        }
        // This sets the action label and button for the field's initial content, since the watcher
        // fires only on later edits.
        updateCodeState()
    }

    override fun initData() {
        // A null entity is ignored. A null modality counts as "1", so null or "1" opens
        // LawTrialDetailActivity and any other value, such as "2", opens LawTrialDetailXfActivity.
        observe(loginViewModel.loginCodeLiveData) { entity ->
            entity?.let {
                // the trial's modality picks the screen: "1" court trial, else petition / arbitration
                val detail = if ((it.getCaseModality() ?: "1") == "1") LawTrialDetailActivity::class.java
                else LawTrialDetailXfActivity::class.java
                startActivityWithExtras(
                    detail,
                    "caseId" to it.getCaseId(),
                    "trialId" to it.getTrialId(),
                    "trialCode" to it.getTrialCode(),
                    "trialRole" to it.getTrialRole()
                )
                // This screen finishes after opening the detail, so going back from the trial does
                // not return here.
                finish()
            }
        }
        // The loading flag drives the shared progress widget on the UI thread.
        loginViewModel.loading.bindUiThreadCallback(this) { show ->
            if (show) widget.show() else widget.dismiss()
        }
    }

    private fun loginWithCode(code: String) {
        // The agreement check guards every login path, the button and a scan result alike, so
        // nothing is sent while agreeCb is unchecked.
        if (!binding.agreeCb.isChecked) {
            CloudUtil.showToast("请仔细阅读并勾选用户协议及隐私政策")
            return
        }
        // The request carries the code and the device id stored under "DeviceIdNew". Its third
        // field is left null.
        loginViewModel.loginWithCode(LoginCodeRequest(code, DataStoreUtils.readValue("DeviceIdNew", ""), null))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // a trial QR code scanned and confirmed: its code is filled in and used
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra("trialCode")
            // A cancelled scan, a missing extra or an empty code leaves the field untouched.
            if (!code.isNullOrEmpty()) {
                // Setting the text runs CodeTextWatcher, so the label and button match the scanned
                // code before the login starts.
                binding.inputEt.setText(code)
                binding.inputEt.setSelection(binding.inputEt.text?.length ?: 0)
                loginWithCode(code)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The action clears the field when it holds a code. Otherwise it pastes the
            // clipboard's first item, trimmed, so "  AB12 " becomes "AB12". An empty or blank clip
            // does nothing.
            R.id.clear_or_parse_tv -> {
                if (trialCode().isNotEmpty()) {
                    binding.inputEt.setText("")
                } else {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(this)
                    if (!text.isNullOrBlank()) {
                        binding.inputEt.setText(text.toString().trim())
                        binding.inputEt.setSelection(binding.inputEt.text?.length ?: 0)
                    }
                }
            }
            // The button is disabled for an empty code, and loginWithCode still checks the
            // agreement.
            R.id.login_btn -> loginWithCode(trialCode())
            // Request code 1 is the one onActivityResult waits for.
            R.id.scan_iv -> startActivityForResultWithExtras(ScanQrcodeActivity::class.java, 1)
            // Three controls open the account login, and this screen stays on the back stack.
            R.id.login_bottom_tv, R.id.login_bottom_iv, R.id.login_switch_view_new ->
                startActivityWithExtras(LoginNewActivity::class.java)
            // This hands the registration site's address to whatever app handles ACTION_VIEW.
            R.id.bei_an_tv -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")))
        }
    }
}
