/*
 * Lets the user set a new login password using two fields, each with a show/hide toggle and a
 * focus underline animation, plus a confirm button that is enabled only while both fields hold
 * non-blank text. Tapping confirm checks the rule and the match locally before passing the
 * password to the view model. The activity then waits on the view model's result live data, and
 * when a non-null value arrives it reports RESULT_OK and closes. Meanwhile a loading flag from the
 * same view model shows or dismisses the shared progress widget.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.activity.viewModels
import app.binding.BottomBarBaseBinding
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.util2.observe
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.enable
import app.viewmodel.SetPasswordViewModel
import watcher.SimpleTextWatcher

class SetPasswordActivity : BaseSetPasswordActivity<BottomBarBaseBinding>(R.layout.activity_set_password), View.OnClickListener, View.OnFocusChangeListener {

    private val viewModel: SetPasswordViewModel by viewModels()

    override fun initView() {
        this.binding.actionBarInclude.apply {
            itemTitleTv.visibility = View.VISIBLE
            itemSubtitleTv.setText(R.string.title_set_new_login_password)
        }
        this.binding.bottomBarInclude.apply {
            completeBtn.setText(R.string.confirm)
            completeBtn.setOnClickListener(this@SetPasswordActivity)
            passwordEt.onFocusChangeListener = this@SetPasswordActivity
            confirmPasswordEt.onFocusChangeListener = this@SetPasswordActivity

            // Both watchers lead to the same button refresh, so editing either field re-evaluates
            // the two fields together.
            passwordEt.addTextChangedListener(PasswordTextWatcher(R.id.password_et))
            confirmPasswordEt.addTextChangedListener(PasswordTextWatcher(R.id.confirm_password_et))

            eyePasswordCk.setOnCheckedChangeListener(PasswordVisibilityToggle(passwordEt))
            eyeConfirmPasswordCk.setOnCheckedChangeListener(PasswordVisibilityToggle(confirmPasswordEt))
        }
    }

    override fun initData() {
        // Any non-null emission counts as success and its content is not inspected, while a null
        // emission is ignored.
        this.observe(this.viewModel.passWordLiveData) { updateResult ->
            updateResult?.let { result ->
                // 处理密码更新成功
                CloudUtil.showToast("密码设置成功")
                this@SetPasswordActivity.setResult(Activity.RESULT_OK)
                this@SetPasswordActivity.finish()
            }
        }

        // 其他状态监听
        this.viewModel.loading.bindUiThreadCallback(
            this@SetPasswordActivity,
            { needLoading ->
                if (needLoading) {
                    // The dialog follows loading: true shows it and false dismisses it.
                    this@SetPasswordActivity.widget.show()
                } else {
                    this@SetPasswordActivity.widget.dismiss()
                }
            }
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.complete_btn -> {
                // The checks run in a fixed order, rule first and then match, so a password that
                // breaks the rule is reported even when the two entries also differ. Only input
                // that passes both checks reaches submitPassword.
                if (!CloudUtil.checkPassword(this.binding.bottomBarInclude.passwordEt.text.toString())) {
                    CloudUtil.showToast(R.string.error_password_not_in_rule)
                    return
                }
                if (this.binding.bottomBarInclude.passwordEt.text.toString() !=
                    this.binding.bottomBarInclude.confirmPasswordEt.text.toString()
                ) {
                    CloudUtil.showToast(R.string.error_password_not_same)
                    return
                }
                // The first field's text is sent, and after the check above it equals the
                // confirmation.
                this.viewModel.submitPassword(this.binding.bottomBarInclude.passwordEt.text.toString())
            }
            else -> {

            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.password_et -> {
                // Focus on the first field plays the codeLine animation and losing focus resets
                // it, while the second field is paired with passwordLine in the same way.
                val codeLine = this.binding.bottomBarInclude.codeLine
                if (hasFocus) codeLine.playAnimation()
                else codeLine.reset()
            }

            R.id.confirm_password_et -> {
                val passwordLine = this.binding.bottomBarInclude.passwordLine
                if (hasFocus) passwordLine.playAnimation()
                else passwordLine.reset()
            }

            else -> {}
        }
    }

    /** 密码输入监听器 */
    private inner class PasswordTextWatcher(private val fieldId: Int) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Any id other than the two known fields is ignored, which leaves the button state
            // unchanged.
            when (this.fieldId) {
                R.id.password_et -> this@SetPasswordActivity.refreshCompleteButton()
                R.id.confirm_password_et -> this@SetPasswordActivity.refreshCompleteButton()
            }
        }
    }

    /** 密码可见性切换 */
    private inner class PasswordVisibilityToggle(private val editText: EditText) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // The end of the selection is saved before the transformation swap and re-applied
            // after it, so the cursor stays where the user was typing.
            val cursorPos = editText.selectionEnd

            // 切换密码可见性
            editText.transformationMethod = if (isChecked) {
                null // 明文显示
            } else {
                PasswordTransformationMethod.getInstance() // 密文显示
            }

            // 恢复光标位置
            if (cursorPos > 0) {
                editText.setSelection(cursorPos)
            }
        }
    }

    /** 刷新完成按钮状态 */
    private fun refreshCompleteButton() {
        // isNotBlank treats whitespace-only input as empty, so "   " in either field keeps the
        // button disabled.
        val hasPassword = this.binding.bottomBarInclude.passwordEt.text.isNotBlank()
        val hasConfirmPassword = this.binding.bottomBarInclude.confirmPasswordEt.text.isNotBlank()

        // The button is enabled only when both fields are non-blank. Matching is not required here
        // and is left to the click check.
        if (hasPassword && hasConfirmPassword) this.binding.bottomBarInclude.completeBtn.enable()
        else this.binding.bottomBarInclude.completeBtn.disable()
    }
}
