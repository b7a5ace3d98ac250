/*
 * Confirms or cancels what a scanned QR code asks for, based on the entity passed in the intent. A
 * "login" entity shows the account or login code and sends a QR login request, "2" on confirm and
 * "3" on cancel, finishing with RESULT_OK once the view model replies; a "trial" entity shows the
 * trial code in groups of three and returns it to the caller on confirm. loginStarted is set by
 * cancel and cleared by confirm, so only a confirmed login shows the success toast.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.talberio.model.QrCodeEntity
import com.talberio.model.QrCodeLoginRequest
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.binding.ActionDialogBinding
import app.util2.bindUiThreadCallback
import app.viewmodel.QrCodeViewModel

class LoginQrcodeActivity :
    LoginQrcodeBaseActivity<ActionDialogBinding>(R.layout.activity_login_qrcode),
    View.OnClickListener {

    private var loginStarted: Boolean = false
    /**
     * Read lazily from the intent; when null or of another type, the title stays unset, confirm
     * does nothing and cancel just finishes.
     */
    private val entity: QrCodeEntity? by lazy { intent.getParcelableExtra("entity") }
    private val viewModel: QrCodeViewModel by viewModels()

    override fun initView() {
        with(binding) {
            actionBar.itemLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this@LoginQrcodeActivity,
                    R.color.color_EEEEEE
                )
            )
            actionBar.itemTitleTv.isVisible = true
            actionBar.setChecked(true)
            actionBar.itemSubtitleTv.setText(R.string.login_confirm_title)

            actionBar.itemTitleTv.setOnClickListener(this@LoginQrcodeActivity)
            subtitleTv.setOnClickListener(this@LoginQrcodeActivity)
            confirmButton.setOnClickListener(this@LoginQrcodeActivity)

            val loginAccount = DataStoreUtils.readValue("loginAccount", "")
            val loginCode = DataStoreUtils.readValue("loginCode", "")
            val userId = DataStoreUtils.readValue("userId", "")
            // A missing flag counts as not logged in.
            val accountHasLogin = DataStoreUtils.readValue("accountHasLogin", false) ?: false
            val trialCode = entity?.trialCode
            // For a login code the account is shown when logged in, else the login code; for a
            // trial, an empty trial code shows the account instead.
            val string =
                if (entity?.yunting == "login") {
                    // 电脑扫码登录
                    iconIv.setImageResource(R.drawable.qrcode_pc_iv)
                    messageTv.setText(R.string.qr_login_pc)
                    rightTv.setText(R.string.qr_join_trial_by_pc)
                    if (accountHasLogin) {
                        leftTv.setText(R.string.qr_hint_login_account)
                        loginAccount
                    } else {
                        leftTv.setText(R.string.qr_hint_login_code)
                        loginCode
                    }
                } else if (entity?.yunting == "trial") { // 手机扫码加入庭审
                    iconIv.setImageResource(R.drawable.qrcode_phone_iv)
                    messageTv.setText(R.string.qr_login_app)
                    rightTv.setText(R.string.qr_login_by_pc)
                    when {
                        TextUtils.isEmpty(trialCode) -> {
                            leftTv.setText(R.string.qr_hint_login_account)
                            loginAccount
                        }

                        else -> {
                            // Example: ABCDEFGH becomes ABC DEF GH; a six-character code ends with
                            // a trailing space.
                            StringBuilder().run {
                                trialCode?.apply {
                                    // put a space after the 3rd and the 6th character
                                    var index = 0
                                    toCharArray().forEach {
                                        append(it)
                                        if (index == 2 || index == 5) {
                                            append(" ")
                                        }
                                        index++
                                    }
                                }
                                leftTv.setText(R.string.qr_hint_login_code)
                                toString()
                            }
                        }
                    }
                } else {
                    null
                }

            // A null result leaves the layout's own title.
            if (string != null) {
                titleTv.text = string
            }
        }
    }

    /**
     * Any non-null reply ends the screen with RESULT_OK, after either confirm or cancel.
     */
    override fun initData() {
        LiveDataObserver.observe(this, viewModel.qrCodeLiveData) {
            it?.run {
                if (!loginStarted) {
                    CloudUtil.showToast("登录成功")
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        viewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    override fun onBackPressed() {
        cancelLogin()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back, the action bar back and the cancel control all cancel; only the login button
            // confirms.
            R.id.back_iv, R.id.cancel_login -> {
                cancelLogin()
            }

            R.id.login_btn -> {
                confirmLogin()
            }
        }
    }

    private fun cancelLogin() {
        if (entity?.yunting == "login") { // pc扫码取消登录
            loginStarted = true
            // The third argument is "1" when no user id is stored; confirm instead derives it from
            // accountHasLogin.
            viewModel.requestQrCodeLogin(
                QrCodeLoginRequest(
                    entity?.qrId,
                    "3",
                    if (TextUtils.isEmpty(DataStoreUtils.readValue("userId", "")))
                        "1"
                    else
                        "0",
                    DataStoreUtils.readValue("loginCode", ""),
                    DataStoreUtils.readValue("userId", ""),
                    DataStoreUtils.readValue("platFormId", "")
                )
            )
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Unknown types do nothing, leaving the screen open.
     */
    private fun confirmLogin() {
        val entityType: String? = entity?.yunting
        if (entityType == "login") {
            loginStarted = false
            val accountHasLogin = DataStoreUtils.readValue("accountHasLogin", false) ?: false
            viewModel.requestQrCodeLogin(
                QrCodeLoginRequest(
                    entity?.qrId,
                    "2",
                    if (accountHasLogin) "0" else "1",
                    DataStoreUtils.readValue("loginCode", ""),
                    DataStoreUtils.readValue("userId", ""),
                    DataStoreUtils.readValue("platFormId", "")
                )
            )
        } else if (entityType == "trial") {
            // The caller receives the scanned trial code as the trialCode extra.
            val intent = Intent()
            intent.putExtra("trialCode", entity?.trialCode)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

}
