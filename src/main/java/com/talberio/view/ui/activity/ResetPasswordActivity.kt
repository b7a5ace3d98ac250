/*
 * Runs a two-page password change screen: page one checks the current password and page two sets
 * and confirms a new one, switched by a ViewFlipper. The step field follows the page shown, so the
 * back arrow and back press can go from page two to page one. Button enabling comes from text
 * watchers, and the underline animations come from focus changes. Both server calls go through the
 * view model, and their LiveData results move the page forward or end the flow. When opened with
 * the fromLogin extra, the screen starts on page two and skips the old-password check.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.activity.viewModels
import app.meeting.control.DataStoreUtils
import app.util2.observeLiveData
import com.talberio.model.CheckPasswordRequest
import com.talberio.model.ResetPasswordRequest
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.viewmodel.ResetPasswordViewModel
import app.binding.PasswordFlipperBinding
import logging.Logger
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.enable
import watcher.SimpleTextWatcher
import tracker.ActivityTracker
import state.RebindStep

class ResetPasswordActivity : ResetPasswordBaseActivity<PasswordFlipperBinding>(R.layout.activity_reset_password), View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Tracks the visible flipper page and must be kept in step with every showNext or showPrevious
     * call, because goToPreviousStep decides what back does from this value alone.
     */
    private var step = RebindStep.ONE
    /**
     * Read lazily from the launching intent and false when the extra is absent; it decides the
     * starting page, what back does, whether the old password is needed and what happens after a
     * successful reset.
     */
    private val isFromLogin by lazy { intent.getBooleanExtra("fromLogin",false) }
    private val viewModel by viewModels<ResetPasswordViewModel>()

    // Toggles between plain and masked text while keeping the cursor position.
    private class PasswordVisibilityListener(private val editText: EditText) : CompoundButton.OnCheckedChangeListener {
        // Turning the box on shows plain text, and turning it off masks the text again. The end of
        // the selection is read first and set back afterwards, because changing the transformation
        // method can move the cursor; a position of 0 is not restored.
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            val cursorPosition = editText.selectionEnd

            if (isChecked) {
                editText.transformationMethod = null
            } else {
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            if (cursorPosition > 0) {
                editText.setSelection(cursorPosition)
            }
        }
    }

    /**
     * Each of the three known ids calls the same updateButtonStates, which checks every field; any
     * other id does nothing.
     */
    private inner class PasswordTextWatcher(private val targetId: Int) : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            when (targetId) {
                R.id.password_et -> updateButtonStates()
                R.id.current_password_et -> updateButtonStates()
                R.id.confirm_password_et -> updateButtonStates()
            }
        }
    }

    /**
     * Sets up both pages once: buttons start disabled, and each password field gets a watcher,
     * this activity as its focus listener, and a visibility toggle tied to that same field.
     */
    override fun initView(): Unit = with(binding) {
        lifecycleOwner = this@ResetPasswordActivity

        includeActionBar.backIv.visibility = View.VISIBLE
        includeActionBar.titleText.setText(R.string.title_set_current_password)
        includeActionBar.backIv.setOnClickListener(this@ResetPasswordActivity)
        includeActionBar.setChecked(true)

        // A login-originated flow starts directly on the new-password page, so step is set to TWO
        // to match the flipper.
        if (isFromLogin) {
            includeActionBar.titleText.setText(R.string.title_set_new_login_password)
            step = RebindStep.TWO
            viewFlipper.showNext()
        }

        includeCurrentPassword.also {
            it.confirmButton.disable()
            it.confirmButton.setOnClickListener(this@ResetPasswordActivity)
            it.passwordEdit.addTextChangedListener(PasswordTextWatcher(R.id.current_password_et))
            it.passwordEdit.onFocusChangeListener = this@ResetPasswordActivity
            it.showPasswordBox.setOnCheckedChangeListener(PasswordVisibilityListener(it.passwordEdit))
        }

        includeForgetPasswordTwo.also {
            it.completeBtn.setText(R.string.confirm)
            it.completeBtn.disable()
            it.completeBtn.setOnClickListener(this@ResetPasswordActivity)
            it.passwordEt.addTextChangedListener(PasswordTextWatcher(R.id.password_et))
            it.confirmPasswordEt.addTextChangedListener(PasswordTextWatcher(R.id.confirm_password_et))
            it.passwordEt.onFocusChangeListener = this@ResetPasswordActivity
            it.confirmPasswordEt.onFocusChangeListener = this@ResetPasswordActivity
            it.eyePasswordCk.setOnCheckedChangeListener(PasswordVisibilityListener(it.passwordEt))
            it.eyeConfirmPasswordCk.setOnCheckedChangeListener(PasswordVisibilityListener(it.confirmPasswordEt))
        }
    }

    /**
     * Observes three streams: the check result moves to page two, the reset result ends the flow,
     * and the loading flag shows or hides the progress widget.
     */
    override fun initData() {
        observeLiveData(this, viewModel.checkPasswordLiveData) {
            // Only a non-null result moves to page two, so a null emission leaves the user on the
            // current-password page.
            if (it != null) {
                step = RebindStep.TWO
                binding.viewFlipper.showNext()
                binding.includeActionBar.titleText.setText(R.string.account_set_new_password)
            }
        }
        observeLiveData(this, viewModel.resetPasswordLiveData) {
            if (it != null) {
                // After login, the flag is saved and only this screen closes. Otherwise, every
                // tracked activity is finished and the login screen is started as a new task, so
                // the user has to sign in again.
                if (isFromLogin) {
                    DataStoreUtils.saveSyncData("HasPassword",true)
                    CloudUtil.showToast("登录密码设置成功")
                    finish()
                } else {
                    CloudUtil.showToast("修改成功,请重新登录")
                    CloudUtil.launchDataSync()
                    ActivityTracker.getInstance().finishAll()
                    startActivity(Intent(this, LoginNewActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            }
        }
        bindUiThreadCallback(viewModel.loading, this){
            if (it){
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    /**
     * Back goes through goToPreviousStep unless the flow came from login, in which case the screen
     * closes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                if (isFromLogin) {
                    finish()
                } else {
                    goToPreviousStep()
                }
            }

            R.id.next_btn -> {
                // Sends the stored userId, or an empty string if none is stored, along with the
                // typed current password.
                viewModel.checkPassword(CheckPasswordRequest(DataStoreUtils.readValue("userId",""),binding.includeCurrentPassword.passwordEdit.text.toString()))
            }

            R.id.complete_btn -> {
                Logger.log("complete_btn -- click")
                // Checks run in order and stop at the first failure: the rule check, then a match
                // between both new fields, then, only outside the login flow, a check that the new
                // password differs from the old one. Only when all of these pass is the request
                // sent.
                if (!CloudUtil.checkPassword(binding.includeForgetPasswordTwo.passwordEt.text.toString())) {
                    CloudUtil.showToast(R.string.error_password_not_in_rule)
                } else if (binding.includeForgetPasswordTwo.passwordEt.text.toString() !=
                    binding.includeForgetPasswordTwo.confirmPasswordEt.text.toString()
                ) {
                    CloudUtil.showToast(R.string.error_password_not_same)
                } else if (TextUtils.equals(
                        binding.includeCurrentPassword.passwordEdit.text.toString(),
                        binding.includeForgetPasswordTwo.passwordEt.text.toString()
                    ) &&
                    !isFromLogin
                ) {
                    CloudUtil.showToast(R.string.error_password_not_same_to_old)
                } else {
                    // The confirm field is sent, and at this point it already equals the
                    // new-password field.
                    viewModel.resetPassword(isFromLogin, ResetPasswordRequest(DataStoreUtils.readValue("userId",""),binding.includeForgetPasswordTwo.confirmPasswordEt.text.toString()))
                }
            }
        }
    }


    override fun onBackPressed() {
        if (isFromLogin) {
            super.onBackPressed()
        } else {
            goToPreviousStep()
        }
    }

    /**
     * Recomputes both buttons on every keystroke. For example, from login with blank current text
     * and both new fields filled, Complete is enabled; outside login, the same input keeps it
     * disabled until the current field is non-blank.
     */
    private fun updateButtonStates() = with(binding) {
        val includeStep = includeCurrentPassword
        if (includeStep.passwordEdit.text.toString().isBlank()) {
            includeStep.confirmButton.disable()
        } else {
            includeStep.confirmButton.enable()
        }

        val includeStep1 = includeForgetPasswordTwo
        if (includeStep1.passwordEt.text.toString().isNotBlank() &&
            includeStep1.confirmPasswordEt.text.toString().isNotBlank() && (isFromLogin || binding.includeCurrentPassword.passwordEdit.text.toString().isNotBlank())
        ) {
            includeStep1.completeBtn.enable()
        } else {
            includeStep1.completeBtn.disable()
        }
    }

    /**
     * Plays the underline animation of the matching field while it has focus and resets it when
     * focus leaves.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.password_et -> {
                val line = binding.includeForgetPasswordTwo.codeLine
                if (hasFocus) line.playAnimation() else line.reset()
            }

            R.id.confirm_password_et -> {
                val line = binding.includeForgetPasswordTwo.passwordLine
                if (hasFocus) line.playAnimation() else line.reset()
            }

            R.id.current_password_et -> {
                val line = binding.includeCurrentPassword.passwordDashView
                if (hasFocus) line.playAnimation() else line.reset()
            }

        }
    }

    /**
     * On page one this falls back to the default back handling; on page two it returns to page one
     * and restores the page-one title. Any other step value does nothing.
     */
    private fun goToPreviousStep() = when (step) {
        RebindStep.ONE -> {
            super.onBackPressed()
        }

        RebindStep.TWO -> {
            step = RebindStep.ONE
            binding.viewFlipper.showPrevious()
            binding.includeActionBar.titleText.setText(R.string.title_set_current_password)

        }

        else -> {}
    }

}
