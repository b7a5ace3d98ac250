/*
 * Shows the signed-in user's name, masked phone and real-name verification state from values kept
 * in DataStoreUtils, and offers account deletion, re-verification and password setup. Clicks are
 * routed through onClick, and deletion and re-verification first go through confirmation dialogs
 * whose buttons call the two view models. initData reacts to their results. Re-verification clears
 * the stored ID card, marks the user unverified and opens IdentityPersonActivity with request code
 * 5. When that screen returns RESULT_OK, onActivityResult re-reads the stored name and ID card.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import app.binding.ActionBarBinding
import app.binding.PersonalInfoBaseBinding
import com.talberio.model.IdCardUpdateRequest
import com.talberio.model.PlatFormRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.util2.handleLogout
import app.viewmodel.LogOffViewModel
import app.viewmodel.RegisterPasswordViewModel

class PersonInfoActivity :
    HiltPersonInfoActivity<PersonalInfoBaseBinding>(R.layout.activity_person_info),
    View.OnClickListener {


    private val logoffDialog by lazy { SweetDialog(this) }
    private val authDialog by lazy {
        SweetDialog(this)
    }
    private val authViewModel: LogOffViewModel by viewModels()
    private val idCardViewModel: RegisterPasswordViewModel by viewModels()

    override fun initView() {
        logoffDialog.setTitle(getString(R.string.logoff_account))
        logoffDialog.setTopText("确定注销该账号？注销后将不能继续使用该账号进行登录。")
        authDialog.setTitle(getString(R.string.auth_verify))
        authDialog.setTopText("继续操作将清空已认证的实名信息，并重新发起认证，是否确定？")
        binding.setLifecycleOwner(this)
        (binding.includeActionBar as ActionBarBinding).backIv.visibility = View.VISIBLE
        (binding.includeActionBar as ActionBarBinding).titleTv.setText(R.string.title_person_info)

        val personName: String? = DataStoreUtils.readValue("realName", "")
        binding.setPersonName(personName)
        val phone: String = DataStoreUtils.readValue("loginAccount", "") ?: ""
        // 隐藏手机号中间四位
        binding.setPersonPhone(if (phone.length >= 7) phone.replaceRange(3, 7, "****") else phone)
        val idCard: String? = DataStoreUtils.readValue("idCard", "")
        // Verification state is inferred only from whether a stored ID card exists; null and empty
        // both mean not verified.
        if (TextUtils.isEmpty(idCard)) {
            binding.authStatusText.setText(R.string.authed_not)
        } else {
            binding.authStatusText.setText(R.string.authed)
        }

        binding.logoffButton.setOnClickListener(this)
        binding.authStatusText.setOnClickListener(this)
        binding.passwordSetText.setOnClickListener(this)


        // The confirm button only sends the request; the success toast and logout happen in the
        // logOffAccountLiveData observer.
        logoffDialog.setButtonClickListener {
            // 注销动作
            authViewModel.logOffAccount(PlatFormRequest(DataStoreUtils.readValue("userId", "")))
        }

        authDialog.setButtonClickListener {
            authDialog.dismiss()

            val realNameLocal: String? =
                DataStoreUtils.readValue("realName", "")
            // Sends the stored user id and name with an empty third field; local state changes
            // only once updateCardLiveData delivers a non-null result.
            idCardViewModel.updateCard(
                IdCardUpdateRequest(
                    DataStoreUtils.readValue("userId", ""),
                    realNameLocal,
                    ""
                )
            )

        }
    }

    override fun initData() {
        LiveDataObserver.observe(this, idCardViewModel.updateCardLiveData) {
            if (it != null) {
                // The stored ID card and the status text are cleared before verification reopens,
                // so backing out of that screen still leaves the user shown as not verified.
                DataStoreUtils.saveSyncData("idCard", "")
                binding.authStatusText.setText(R.string.authed_not)
                IntentHelper.startActivityForResultWithExtras(this, IdentityPersonActivity::class.java, 5)
            }

        }

        LiveDataObserver.observe(this, authViewModel.logOffAccountLiveData) {
            if (it != null) {
                CloudUtil.showToast("注销成功")
                handleLogout("")
            }
        }

        // Both view models drive the same loading widget, each showing it when its loading flag is
        // true and dismissing it when false.
        idCardViewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }

        authViewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 5 is used by both launch sites of IdentityPersonActivity, so any successful
        // return refreshes the name and status from storage.
        if (resultCode == RESULT_OK && requestCode == 5) {
            val idCard: String? = DataStoreUtils.readValue("idCard", "")
            val nameLocal: String? = DataStoreUtils.readValue("realName", "")
            binding.setPersonName(nameLocal)
            if (TextUtils.isEmpty(idCard)) {
                binding.authStatusText.setText(R.string.authed_not)
            } else {
                binding.authStatusText.setText(R.string.authed)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.logoff_btn -> logoffDialog.show()
            R.id.auth_status_tv -> {
                // With no stored ID card, verification opens directly; an existing one first asks
                // for confirmation through authDialog, whose button starts clearing it.
                val idCardLoaclState: String? = DataStoreUtils.readValue("idCard", "")
                if (TextUtils.isEmpty(idCardLoaclState)) {
                    IntentHelper.startActivityForResultWithExtras(this, IdentityPersonActivity::class.java, 5)
                } else {
                    authDialog.show()
                }
            }
            R.id.password_set_tv -> {
                // A missing flag reads as false, so a user without a stored password opens
                // ResetPasswordActivity with fromLogin set to true.
                val hasPassword = DataStoreUtils.readValue("HasPassword", false) ?: false
                IntentHelper.startActivityWithExtras(this, ResetPasswordActivity::class.java, "fromLogin" to !hasPassword)
            }
        }
    }
}
