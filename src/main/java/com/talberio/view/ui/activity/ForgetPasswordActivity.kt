/*
 * Runs a two-page password screen held in a ViewFlipper. The first page takes a phone number and
 * an SMS code. The second page takes a new password and its confirmation. Text watchers and clicks
 * all pass through onInputChanged, which checks the input and calls one of two view models. The
 * LiveData observers in initData then move the flipper, show a dialog or close the screen. The
 * step and token fields are shared state: step decides what back navigation does, and token,
 * filled in by code verification, is sent with the final reset.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.activity.viewModels
import com.talberio.model.CaptchaRequest
import com.talberio.model.ForgetPasswordRequest
import com.talberio.model.ResetPasswordRequest
import com.talberio.model.VerifyCaptchaRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import app.meeting.control.DataStoreUtils
import app.util2.observe
import app.binding.FlipperContentBinding
import app.binding.PasswordInputBinding
import app.binding.PasswordBinding
import app.util2.disable
import app.util2.downToTimeCode
import app.util2.enable
import app.util2.bindUiThreadCallback
import watcher.SimpleTextWatcher
import state.ForgetStep
import app.viewmodel.ForgetPasswordModel
import app.viewmodel.ResetPasswordViewModel

class ForgetPasswordActivity : ForgetPasswordBase<FlipperContentBinding>(R.layout.activity_forget_password),
    View.OnClickListener, View.OnFocusChangeListener {

    /**
     * forgetPasswordViewModel requests and verifies the SMS code and does the recovery reset;
     * resetPasswordViewModel does the reset used when the screen was opened with fromLogin.
     */
    private val forgetPasswordViewModel: ForgetPasswordModel by viewModels()
    private val resetPasswordViewModel: ResetPasswordViewModel by viewModels()
    /**
     * step must match the flipper page. It becomes TWO only when code verification succeeds, and
     * goes back to ONE when the user navigates back from page two.
     */
    private var step = ForgetStep.ONE //一步一步的修改密码流程
    /**
     * Stays empty until confirmCode succeeds; it then holds the returned userId and is sent as the
     * first field of ForgetPasswordRequest.
     */
    private var token = ""
    /**
     * Read once from the intent and defaults to false; it decides the starting page, the back
     * behaviour and which reset request the complete button sends.
     */
    private val fromLogin by lazy { intent.getBooleanExtra("fromLogin",false) }
    private val alertDialog by lazy { SweetDialog(this) }

    override fun initView() {
        binding.activity = this
        binding.actionBar.backIv.visibility = View.VISIBLE
        binding.actionBar.setChecked(true)
        //1.判断是否是从登录页面来.如果是从登录页面来.直接进入二级修改密码页面
        if (fromLogin){
            // Skips straight to the password page; step stays ONE, but back handling finishes the
            // screen when fromLogin, so step is never read in this mode.
            binding.viewFlipper.showNext()
            binding.actionBar.titleTv.setText(R.string.account_change_password)
            binding.footerBar.skipModifyTv.visibility = View.VISIBLE
        }else{
            binding.actionBar.titleTv.setText(R.string.title_forget_password)
        }
        //2.公用Actionbar
        binding.actionBar.backIv.setOnClickListener(this)
        binding.contentPanel.apply {
            //3.初始化数据
            nextBtn.disable()
            nextBtn.setOnClickListener(this@ForgetPasswordActivity)
            confirmTitleTv.setOnClickListener(this@ForgetPasswordActivity)

            // The id given to each watcher picks the onInputChanged branch. verifyEt reports as
            // phone_number_et and contentPanel.passwordEt as captcha_et, so that field holds the
            // SMS code.
            verifyEt.addTextChangedListener(FieldTextWatcher(R.id.phone_number_et))
            passwordEt.addTextChangedListener(FieldTextWatcher(R.id.captcha_et))

            verifyEt.onFocusChangeListener = this@ForgetPasswordActivity
            passwordEt.onFocusChangeListener = this@ForgetPasswordActivity
        }

        binding.footerBar.apply {
            //修改密码页面的控件
            skipModifyTv.setOnClickListener(this@ForgetPasswordActivity)
            // Complete stays disabled until both password fields are non-blank, as checked by
            // updatePasswordButton.
            completeBtn.disable()
            completeBtn.setOnClickListener(this@ForgetPasswordActivity)

            passwordEt.addTextChangedListener(FieldTextWatcher(R.id.password_et))
            confirmPasswordEt.addTextChangedListener(FieldTextWatcher(R.id.confirm_password_et))

            passwordEt.onFocusChangeListener = this@ForgetPasswordActivity
            confirmPasswordEt.onFocusChangeListener = this@ForgetPasswordActivity


            // Each eye checkbox toggles masking only on the field it was built with.
            eyePasswordCk.setOnCheckedChangeListener(PasswordVisibilityListener(passwordEt))
            eyeConfirmPasswordCk.setOnCheckedChangeListener(PasswordVisibilityListener(confirmPasswordEt))
        }
    }


    override fun initData() {
        observe(forgetPasswordViewModel.obtainCodeLiveData){
            if (it == null) return@observe
            if (!it.isError()){
                // On success, starts a countdown on the code link through the view model. An error
                // flagged notRegister opens the dialog; other errors are ignored here.
                binding.contentPanel.confirmTitleTv.downToTimeCode(forgetPasswordViewModel,118,R.string.send_sms_code,"%ds后重新获取","119s后重新获取")
            }else if (it.notRegister){ //未注册的情况下.直接提示
                showUnregisteredDialog()
            }
        }

        observe(forgetPasswordViewModel.confirmCodeLiveData){
            if (it == null) return@observe
            if (!it.isError()){
                // Saves the userId as token, shows the password page and sets step to TWO, so back
                // returns to page one instead of leaving.
                runOnUiThread {
                    token = it.userId
                    step = ForgetStep.TWO
                    binding.viewFlipper.showNext()
                    binding.actionBar.titleTv.setText(R.string.account_change_password)
                }
            }else if (it.notRegister){
                showUnregisteredDialog()
            }
        }
        // Result of the fromLogin reset: shows a toast, starts a data sync and then finishes the
        // screen when fromLogin is set.
        observe(resetPasswordViewModel.resetPasswordLiveData){
            if (it == null) return@observe
            CloudUtil.showToast("修改成功,请重新登录")
            CloudUtil.launchDataSync()
            if (fromLogin) finish()
        }

        // Result of the recovery reset; only a non-error result shows the toast and closes the
        // screen.
        observe(forgetPasswordViewModel.resetPasswordData){
            if (it == null) return@observe
            if (!it.isError()){
                CloudUtil.showToast("密码修改成功")
                finish()
            }
        }
        // Both view models drive the same loading widget, showing it while their request runs and
        // dismissing it afterwards.
        forgetPasswordViewModel.loading.bindUiThreadCallback(this){
            if (it) widget.show() else widget.dismiss()
        }
        resetPasswordViewModel.loading.bindUiThreadCallback(this){
            if (it) widget.show() else widget.dismiss()
        }
    }

    /**
     * 点击返回按钮
     */
    override fun onBackPressed() {
        // In fromLogin mode the screen always finishes. Otherwise step ONE leaves normally and
        // step TWO flips back to the phone page.
        if (fromLogin){
            finish()
        }else{
            when(step){
                ForgetStep.ONE->{
                    super.onBackPressed()
                }
                ForgetStep.TWO->{
                    step = ForgetStep.ONE
                    binding.viewFlipper.showPrevious()
                    binding.actionBar.titleTv.setText(R.string.title_forget_password)
                }
                else -> {}
            }
        }
    }

    /**
     * 忘记密码修改密码****************
     */
    private fun submitForgetPassword(){
        // Checks first that the two passwords match, then that the password meets the rule; either
        // failure shows a toast and sends nothing.
        binding.footerBar.apply {
            if (!TextUtils.equals(passwordEt.text.toString(), confirmPasswordEt.text.toString())){
                CloudUtil.showToast(R.string.error_password_not_same)
                return
            }
            if (!CloudUtil.checkPassword(passwordEt.text.toString())){
                CloudUtil.showToast(R.string.error_password_not_in_rule)
                return
            }
        }
        // Sends the token, the SMS code from contentPanel.passwordEt, the new password and the
        // phone number with spaces removed.
        forgetPasswordViewModel.resetPassword(ForgetPasswordRequest(token,binding.contentPanel.passwordEt.text.toString(),binding.footerBar.passwordEt.text.toString(),CloudUtil.getTextWithoutSpace(binding.contentPanel.verifyEt)))
    }

    /**
     * 网络处理数据
     */
    private fun submitResetPassword(){
        binding.footerBar.apply {
            if (!TextUtils.equals(passwordEt.text.toString(), confirmPasswordEt.text.toString())){
                CloudUtil.showToast(R.string.error_password_not_same)
                return
            }
            if (!CloudUtil.checkPassword(passwordEt.text.toString())){
                CloudUtil.showToast(R.string.error_password_not_in_rule)
                return
            }
        }
        // The confirmation text sent here equals passwordEt after the match check. userId comes
        // from DataStoreUtils and falls back to an empty string.
        resetPasswordViewModel.resetPassword(fromLogin,ResetPasswordRequest(DataStoreUtils.readValue("userId",""),binding.footerBar.confirmPasswordEt.text.toString()))
    }

    /**
     * 没有注册的情况下.提示
     */
    private fun showUnregisteredDialog(){
        // The dialog is created lazily once and reused, so repeated calls reset the same title,
        // button and listener.
        alertDialog.setTitle("该账号还没有被注册，请使用短信验证码登录/注册。")
        alertDialog.setButtonText("确定")
        alertDialog.setButtonClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * 根据输入切换下一步按钮状态
     */
    private fun updateNextButton(it: PasswordInputBinding){
        it.apply {
            // Spaces are stripped from the phone first, so input of only spaces counts as blank
            // and keeps Next disabled.
            if (CloudUtil.getTextWithoutSpace(verifyEt).isBlank()|| passwordEt.text.isBlank()){
                nextBtn.disable()
            }else{
                nextBtn.enable()
            }
        }

    }

    /**
     * 处理输入和点击事件
     */
    private fun onInputChanged(b: Boolean, id: Int){
        // b is false for second-page events (password edits and the non-fromLogin complete click)
        // and true for first-page edits and buttons.
        if (!b){
            when(id){
                R.id.confirm_password_et,R.id.password_et->{
                    binding.footerBar.apply {
                        updatePasswordButton(this)
                    }
                }
                R.id.complete_btn->{
                    submitForgetPassword()
                }
            }
        }else{
            when(id){
                R.id.phone_number_et->{
                    binding.contentPanel.apply {
                        val phoneBlank = CloudUtil.getTextWithoutSpace(verifyEt).isBlank()
                        // Sets bold only when the field is not already bold, so each keystroke
                        // does not reset the typeface. It returns to normal only when the field is
                        // emptied.
                        val boldStyle = verifyEt.typeface
                        if (!phoneBlank){
                            if (boldStyle == null || !boldStyle.isBold){
                                verifyEt.setTypeface(null, Typeface.BOLD)
                            }
                        }else if (boldStyle != null){
                            verifyEt.setTypeface(null, Typeface.NORMAL)
                        }
                        updateNextButton(this)
                    }
                }
                R.id.captcha_et->{
                    updateNextButton(binding.contentPanel)
                }
                R.id.obtain_captcha_tv->{
                    binding.contentPanel.apply {
                        // Checks the spaceless phone number before requesting a code. An invalid
                        // number shows a toast and returns without a request; "Forget" is sent as
                        // the request type.
                        if (!CloudUtil.isPhoneNumber(CloudUtil.getTextWithoutSpace(verifyEt))){
                            CloudUtil.showToast(R.string.error_phone_not_in_rule)
                            return
                        }
                        forgetPasswordViewModel.postObtainCode(CaptchaRequest(CloudUtil.getTextWithoutSpace(verifyEt),"Forget"))
                    }
                }
                R.id.forget_next_btn->{
                    binding.contentPanel.apply {
                        // No check here, because Next is only enabled once both the phone and code
                        // fields are non-blank.
                        forgetPasswordViewModel.postConfirmCode(VerifyCaptchaRequest(CloudUtil.getTextWithoutSpace(verifyEt),"Forget",passwordEt.text.toString()))
                    }
                }
            }
        }
    }

    /**
     * 根据输入切换完成按钮状态
     */
    private fun updatePasswordButton(it: PasswordBinding){
        it.apply {
            if (passwordEt.text.isBlank() || confirmPasswordEt.text.isBlank()){
                completeBtn.disable()
            }else {
                completeBtn.enable()
            }
        }
    }



    /**
     * Links a field id to onInputChanged. Phone and code ids pass true and the two password ids
     * pass false, matching the two pages.
     */
    private inner class FieldTextWatcher(private val fieldId: Int) : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            when(fieldId){
                R.id.phone_number_et->{
                    onInputChanged(true,R.id.phone_number_et)
                }
                R.id.captcha_et->{
                    onInputChanged(true,R.id.captcha_et)
                }
                R.id.password_et->{
                    onInputChanged(false,R.id.password_et)
                }
                R.id.confirm_password_et->{
                    onInputChanged(false,R.id.confirm_password_et)
                }
            }
        }
    }

    private inner class PasswordVisibilityListener(
        private val editText: EditText
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Saves the caret before swapping the transformation and puts it back afterwards. A
            // null method shows plain text while checked, and a caret at 0 is left alone.
            val cursor = editText.selectionEnd
            editText.transformationMethod = if (isChecked) {
                null
            } else {
                PasswordTransformationMethod.getInstance()
            }
            if (cursor > 0) editText.setSelection(cursor)
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            // Same navigation as onBackPressed, reached from the action bar's back icon.
            R.id.back_iv->{
                if (fromLogin){
                    finish()
                }else{
                    when(step){
                        ForgetStep.ONE->{
                            super.onBackPressed()
                        }
                        ForgetStep.TWO->{
                            step = ForgetStep.ONE
                            binding.viewFlipper.showPrevious()
                            binding.actionBar.titleTv.setText(R.string.title_forget_password)
                        }
                        else -> {}
                    }
                }
            }
            R.id.skip_modify_tv->{
                // Returns RESULT_OK with skip=true so the caller can tell the user skipped
                // changing the password.
                val intent = Intent().apply {
                    putExtra("skip",true)
                }
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            R.id.obtain_captcha_tv->{
                onInputChanged(true, R.id.obtain_captcha_tv)
            }
            R.id.forget_next_btn->{
                onInputChanged(true, R.id.forget_next_btn)
            }
            R.id.complete_btn->{
                // fromLogin uses the stored-userId reset. Otherwise the click passes through
                // onInputChanged to submitForgetPassword, which needs the token from verification.
                if (fromLogin){
                    submitResetPassword()
                }else{
                    onInputChanged(false, R.id.complete_btn)
                }
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Each input's underline animation plays while the field has focus and resets when focus
        // leaves; a null view matches no branch.
        when(v?.id){
            R.id.phone_number_et->{
                val line = binding.contentPanel.newLine
                if (hasFocus) line.playAnimation() else line.reset()
            }
            R.id.captcha_et->{
                val line = binding.contentPanel.currentLine
                if (hasFocus) line.playAnimation() else line.reset()
            }
            R.id.password_et->{
                val line = binding.footerBar.codeLine
                if (hasFocus) line.playAnimation() else line.reset()
            }
            R.id.confirm_password_et->{
                val line = binding.footerBar.passwordLine
                if (hasFocus) line.playAnimation() else line.reset()
            }
        }
    }
}
