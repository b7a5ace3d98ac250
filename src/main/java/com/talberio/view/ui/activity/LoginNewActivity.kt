/*
 * Runs a login screen with two pages held in loginFlipper: an SMS-code page and an
 * account/password page. isSmsLoginMode records which page is showing and decides which inputs
 * must be valid before loginBtn is enabled; the text watchers re-run that check after every edit.
 * onClick handles mode switches, code sending, captcha refresh and submission, and sends each
 * submission to LoginViewModel. initData chains the LiveData results: a successful login refreshes
 * platforms, a single platform is exchanged for a token, the token triggers module matching, and
 * the match result stores session values and opens CaseTrialActivity.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.talberio.model.CaptchaRequest
import com.talberio.model.MatchVersionRequest
import com.talberio.model.PlatformEntity
import com.talberio.model.TicketToTokenRequest
import com.talberio.model.UserMsgCodeRequest
import com.talberio.model.UserRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.CaptchaGenerator
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.meeting.control.DataStoreUtils
import app.util2.observe
import app.binding.LoginBinding
import app.util2.disable
import app.util2.downToTimeCode
import app.util2.enable
import app.util2.bindUiThreadCallback
import app.util2.startActivityForResultWithExtras
import app.util2.startActivityWithExtras
import logging.Logger
import storage.DensityUtils
import storage.FolderItemView
import app.viewmodel.LawDetailViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.RegisterViewModel
import watcher.SimpleTextWatcher

/**
 * Handles clicks for every view that registers this activity as its listener; the routing happens
 * in onClick by view id.
 */
class LoginNewActivity : LoginNewBaseActivity<LoginBinding>(R.layout.activity_login_new),
    View.OnClickListener {

    /**
     * lateinit property: reading it before it is assigned throws
     * UninitializedPropertyAccessException. It is read only inside the platform and module
     * observers, where it serializes PlatformEntity values to JSON.
     */
    lateinit var moshi: Moshi

    /**
     * Handles password and SMS login, platform refresh and ticket-to-token exchange, and owns one
     * of the two loading flags bound in initData.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * Used here only for requestMatchModule and its matchModuleData result, which is the last step
     * before the login completes.
     */
    private val userViewModel: LawDetailViewModel by viewModels()

    /**
     * Sends the SMS code request and exposes obtainCodeLiveData, which drives the countdown, plus
     * its own loading flag.
     */
    private val smsViewModel: RegisterViewModel by viewModels()

    /**
     * Set only in the single-platform branch of the platform observer. The module observer later
     * serializes it into "finalSelectSystem".
     */
    private var selectedPlatform: PlatformEntity? = null

    // 登录失败次数计数器
    private var loginFailCount: Int = 0

    // 当前是否为短信登录模式
    private var isSmsLoginMode: Boolean = true

    /**
     * Lazy, so the dialog is built the first time showSecurityWarning configures it; the login
     * observer later shows that same configured instance.
     */
    private val sweetDialog: SweetDialog by lazy { SweetDialog(this) }

    /**
     * 验证码图片
     */
    private var captchaImage: CaptchaGenerator? =
        CaptchaGenerator.getInstance()
            ?.setSize(DensityUtils.dp(80f), DensityUtils.dp(30f))
            ?.setBackgroundColor(R.color.white)
            ?.setTextColor(R.color.color_165DFF)
            ?.setTextSize(DensityUtils.sp(20f))

    /**
     * One watcher class serves all five inputs; fieldId picks which EditText gets its bold style
     * refreshed. Every branch then falls through to updateLoginButtonState, so the button tracks
     * each keystroke.
     */
    private inner class FieldTextWatcher(private val fieldId: Int) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            when (fieldId) {
                R.id.sms_cellphone_et -> {
                    // Only the phone field also toggles titleText, so the send-code control is
                    // usable only while the number passes the same check that loginBtn uses.
                    applyBoldOnNonEmpty(binding.loginSmsBinding.phoneEdit)

                    // 添加手机号校验状态变化(验证手机号)
                    val phone =
                        CloudUtil.getTextWithoutSpace(binding.loginSmsBinding.phoneEdit)
                    // Example: "13800138000" has 11 characters and starts with "1", so it is
                    // valid; "23800138000" or a 10-digit number is not.
                    val isValid = phone.length == 11 && phone.startsWith("1")

                    if (isValid) {
                        binding.loginSmsBinding.titleText.enable()
                    } else {
                        binding.loginSmsBinding.titleText.disable()
                    }
                }

                R.id.account_cellphone_et -> applyBoldOnNonEmpty(binding.loginAccountBinding.inputEt)
                R.id.password_new_et -> applyBoldOnNonEmpty(binding.loginAccountBinding.emailEt)
                R.id.verify_code_et -> applyBoldOnNonEmpty(binding.loginAccountBinding.phoneEt)
                R.id.sms_enter_et -> applyBoldOnNonEmpty(binding.loginSmsBinding.codeEdit)
            }
            // Runs for whichever field changed, so edits on the hidden page also re-evaluate the
            // button for the current mode.
            updateLoginButtonState()
        }
    }

    /**
     * 更新登录按钮状态
     * 根据当前模式(短信/密码)和相关输入字段的有效性来启用或禁用登录按钮
     * 同时根据当前模式设置登录按钮文本和forgetPasswordTv的可见性
     */
    private fun updateLoginButtonState() {
        // Each mode reads only its own page's fields, so leftover text on the other page never
        // enables the button.
        if (isSmsLoginMode) {
            // 短信登录模式：检查手机号和验证码是否有效
            val phone =
                CloudUtil.getTextWithoutSpace(binding.loginSmsBinding.phoneEdit)
            val otpCode = binding.loginSmsBinding.codeEdit.text.toString()
            val isPhoneValid = phone.length == 11 && phone.startsWith("1")
            // Accepts from 1 to 6 characters: "12345" passes, while "" and "1234567" fail. The
            // characters themselves are not checked.
            val isOtpValid = otpCode.isNotEmpty() && otpCode.length <= 6

            if (isPhoneValid && isOtpValid) {
                binding.loginBtn.enable()
            } else {
                binding.loginBtn.disable()
            }
            // The label and subtitleTv visibility are set on every call, so switching modes
            // through switchLoginMode refreshes them too.
            binding.loginBtn.setText(R.string.login_register)
            binding.loginAccountBinding.subtitleTv.visibility = View.GONE
        } else {
            binding.loginBtn.setText(R.string.login)
            binding.loginAccountBinding.subtitleTv.visibility = View.VISIBLE
            // 密码登录模式：检查用户名和密码是否有效
            val username =
                CloudUtil.getTextWithoutSpace(binding.loginAccountBinding.inputEt)
            val password = binding.loginAccountBinding.emailEt.text.toString()
            val captcha = binding.loginAccountBinding.phoneEt.text.toString()

            // 检查验证码是否可见来判断是否需要验证验证码
            // 当loginFailCount > 0时会显示验证码输入框
            val isCaptchaVisible = binding.loginAccountBinding.group.visibility == View.VISIBLE

            // The captcha group's visibility stands in for the fail count here. It becomes VISIBLE
            // only in the login observer after a passwordError.
            if (isCaptchaVisible) {
                // 如果验证码可见，则需要验证用户名、密码和验证码
                val isUsernameValid =
                    username.length == 11 && username.startsWith("1")
                // The length is measured after trimming, so "a" and "  a " fail while "ab" passes.
                val isPasswordValid = password.trim().length > 1
                // Exactly four characters after trimming; the content is compared against the
                // generated code only later, in loginWithPassword.
                val isCaptchaValid = captcha.trim().length == 4

                if (isUsernameValid && isPasswordValid && isCaptchaValid) {
                    binding.loginBtn.enable()
                } else {
                    binding.loginBtn.disable()
                }
            } else {
                // 如果验证码不可见，则只需要验证用户名和密码
                val isUsernameValid =
                    username.length == 11 && username.startsWith("1")
                val isPasswordValid = password.trim().length > 1

                if (isUsernameValid && isPasswordValid) {
                    binding.loginBtn.enable()
                } else {
                    binding.loginBtn.disable()
                }
            }
        }
    }

    /**
     * 切换登录模式的方法
     * 根据模式标识刷新UI状态和登录按钮
     */
    private fun switchLoginMode() {
        // 根据当前模式更新TextView的selected状态
        binding.smsLoginTv.isSelected = isSmsLoginMode
        // The two tabs always have opposite selected states, so exactly one looks active.
        binding.passwordLoginTv.isSelected = !isSmsLoginMode

        // 更新登录按钮文本和状态
        updateLoginButtonState()
    }

    /**
     * Only configures the dialog and does not show it. The login observer calls show() when a
     * successful password login uses a weak password. The button listener set here closes the
     * dialog and opens ForgetPasswordActivity with request code 1; its "skip" result is handled in
     * onActivityResult.
     */
    private fun showSecurityWarning() {
        // 配置安全提醒对话框
        sweetDialog.apply {
            setTitle("安全提醒")
            setTopText("您的密码强度偏低，建议修改密码，\n防范风险")
            setBottomText("跳过")
            setButtonText("立即修改")
            setButtonClickListener {
                dismiss()
                // 跳转到修改密码页面，使用startActivityForResult启动ForgetPasswordActivity
                startActivityForResultWithExtras(
                    ForgetPasswordActivity::class.java,
                    1,
                    // 添加参数，指示这是从登录页跳转过来的
                    "fromLogin" to true
                )
            }
        }
    }

    /**
     * The style is changed only when it differs from the target, so repeated keystrokes do not
     * reapply the typeface. Whitespace-only text counts as empty because isNotBlank is used. The
     * !! throws if the field's text is null.
     */
    private fun applyBoldOnNonEmpty(editText: EditText) {
        val hasText = editText.text!!.isNotBlank()
        val currentTypeface = editText.typeface

        if (hasText) {
            // 有文字时，如果未加粗则应用字体加粗
            if (currentTypeface == null || !currentTypeface.isBold) {
                // A null family with Typeface.BOLD applies the bold style of the default family.
                editText.setTypeface(null, Typeface.BOLD)
            }
        } else {
            // 空内容时，恢复常规字体
            if (currentTypeface != null) {
                editText.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * 设置用户协议和隐私政策的文本并添加点击事件
     * 使用FolderItemView来构建文本，并为特定部分设置颜色和点击事件
     */
    private fun setupAgreementText(textView: TextView) {
        // 使用FolderItemView来构建文本
        FolderItemView.with(textView).append("我已阅读并同意")
            .setClickSpan(ContextCompat.getColor(this, R.color.black_90), false) { view ->
                // 点击提示文字时切换协议勾选状态
                (view as? TextView)?.highlightColor =
                    ContextCompat.getColor(this, R.color.transparent)
                // The leading prompt text acts as part of the checkbox: tapping it flips the
                // checked state, and that fires the checkbox listener registered in initView.
                binding.registerAgreementCk.isChecked = !binding.registerAgreementCk.isChecked
            }
            .append("《用户协议》").setFontSize(13, true)
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_165DFF))
            .setClickSpan(ContextCompat.getColor(this, R.color.color_165DFF), false) { _ ->
                // 打开用户协议页面
                val url =
                    "https://user-central.example/micro-apps/micro-dep-librarys/handbooks/agreement.html"
                // Both agreement links open WebContainActivity with "Title" and "url" extras; only
                // the title resource and the page address differ.
                startActivityWithExtras(
                    WebContainActivity::class.java,
                    "Title" to getString(R.string.personal_protocol),
                    "url" to url
                )
            }.setGravity(android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.CENTER_VERTICAL)
            .append("及").append("《隐私政策》").setFontSize(13, true)
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_165DFF))
            .setClickSpan(ContextCompat.getColor(this, R.color.color_165DFF), false) { _ ->
                // 打开隐私协议页面
                val url =
                    "https://user-central.example/micro-apps/micro-dep-librarys/handbooks/Privacy.html"
                startActivityWithExtras(
                    WebContainActivity::class.java,
                    "Title" to getString(R.string.secret_protocol),
                    "url" to url
                )
            }
            .setGravity(android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.CENTER_VERTICAL)
            .create()
    }

    /**
     * 提交短信登录的方法
     * 获取手机号和验证码，并调用ViewModel进行短信登录验证
     */
    private fun submitSmsLogin() {
        // Both values pass through CloudUtil.getTextWithoutSpace, the same way the watcher reads
        // the phone when it validates it.
        val phone =
            CloudUtil.getTextWithoutSpace(binding.loginSmsBinding.phoneEdit)
        val otpCode =
            CloudUtil.getTextWithoutSpace(binding.loginSmsBinding.codeEdit)
        // The result arrives on loginMsgLiveData, whose observer stores the session values and
        // continues to refreshPlatforms.
        loginViewModel.loginWithMsgCode(
            UserMsgCodeRequest(
                phone,
                otpCode
            )
        )
    }

    override fun initView() {
        // Clears any stored token, refresh token and ticket, so values from an earlier session are
        // not reused by the new login chain.
        DataStoreUtils.remove("token")
        DataStoreUtils.remove("refresh_token")
        DataStoreUtils.remove("ticket")
        // 配置安全提醒对话框
        showSecurityWarning()
        binding.apply {
            // The flipper starts on its first child, the SMS page, so it moves forward only when
            // the screen starts in password mode.
            if (!isSmsLoginMode) {
                loginFlipper.showNext()
            }
            // 初始化登录模式状态
            switchLoginMode()
            // Pushes the content below the status bar by the status bar height plus 5 dp.
            loginTopStatusSpace.layoutParams.height =
                DensityUtils.statusBarHeight() + DensityUtils.dp(5f)
            versionTv.text = "V ${
                CloudUtil.getAppVersionName()
            }"
            smsLoginTv.setOnClickListener(this@LoginNewActivity)
            passwordLoginTv.setOnClickListener(this@LoginNewActivity)
            backTv.setOnClickListener(this@LoginNewActivity)
            companyTv.setOnClickListener(this@LoginNewActivity)
            // 设置协议文本和点击事件
            setupAgreementText(registerAgreementTv)
            // Starts disabled; the watchers and switchLoginMode re-enable it once the current
            // mode's inputs are valid.
            loginBtn.disable()
            loginBtn.setOnClickListener(this@LoginNewActivity)
            loginSmsBinding.apply {
                val accountText = DataStoreUtils.readValue("loginAccount", "")
                // The saved account is loaded before the watchers are attached, so no watcher
                // fires for it. The bold style and the titleText state are therefore set by hand
                // here.
                loginSmsBinding.phoneEdit.setText(accountText)
                if (!TextUtils.isEmpty(accountText)) {
                    loginSmsBinding.phoneEdit.setTypeface(null, Typeface.BOLD)
                }
                // 带空格格式的手机号长度为13
                val text = phoneEdit.text.toString()
                // The raw text still contains its spaces here, for example "138 0013 8000" with 13
                // characters. The watcher instead checks the text returned by getTextWithoutSpace
                // against 11.
                if (text.length == 13 && text.startsWith("1")) {
                    titleText.enable()
                } else {
                    titleText.disable()
                }
                phoneEdit.addTextChangedListener(FieldTextWatcher(R.id.sms_cellphone_et))
                codeEdit.addTextChangedListener(FieldTextWatcher(R.id.sms_enter_et))
                titleText.setOnClickListener(this@LoginNewActivity)
            }
            // Re-runs the enablement check whenever the agreement checkbox changes. The agreement
            // itself is enforced when the SMS login is submitted in onClick.
            registerAgreementCk.setOnCheckedChangeListener { _, _ ->
                updateLoginButtonState()
            }
            loginAccountBinding.apply {
                // Draws the first captcha at startup; captchaImage is nullable, so a null
                // generator yields a null bitmap.
                iconImage.setImageBitmap(captchaImage?.createBitmap2())
                iconImage.setOnClickListener(this@LoginNewActivity)
                subtitleTv.setOnClickListener(this@LoginNewActivity)
                val inputText =
                    DataStoreUtils.readValue("loginAccount", "")
                inputEt.setText(inputText)
                if (!TextUtils.isEmpty(inputText)) {
                    inputEt.setTypeface(null, Typeface.BOLD)
                }
                inputEt.addTextChangedListener(FieldTextWatcher(R.id.account_cellphone_et))
                emailEt.addTextChangedListener(FieldTextWatcher(R.id.password_new_et))
                phoneEt.addTextChangedListener(FieldTextWatcher(R.id.verify_code_et))
                // The checkbox's checked state means the password is visible: checked removes the
                // transformation, unchecked masks the text again.
                checkBox.setOnCheckedChangeListener { _, isVisible ->
                    // 保存当前光标位置
                    val cursorPosition = emailEt.selectionEnd

                    // Changing transformationMethod can reset the selection, so the cursor end is
                    // saved first and restored afterwards when it was past the start.
                    emailEt.transformationMethod = if (isVisible) {
                        // 显示密码时移除转换方法
                        null
                    } else {
                        // 隐藏密码时添加转换方法
                        PasswordTransformationMethod.getInstance()
                    }

                    // 恢复光标位置
                    if (cursorPosition > 0) {
                        emailEt.setSelection(cursorPosition)
                    }
                }
            }
        }
    }

    override fun initData() {
        // Handles the password login result. passwordError raises the fail count and shows the
        // captcha group. noPasswordError sends the user back to SMS mode. Any other result
        // continues to the platform refresh, after a possible weak-password warning.
        observe(loginViewModel.loginLiveData) { entity ->
            entity?.let {
                if (it.passwordError || it.noPasswordError) {
                    if (it.passwordError) {
                        // After the first passwordError the count is at least 1. That keeps the
                        // captcha group visible and makes loginWithPassword require a matching
                        // captcha from then on.
                        loginFailCount++
                        if (loginFailCount > 0) {
                            binding.loginAccountBinding.group.visibility = View.VISIBLE
                            updateLoginButtonState()
                        }
                    } else if (it.noPasswordError) {
                        // The switch back to SMS mode is posted with a 100 ms delay on inputEt. It
                        // shows previous, which goes back to the SMS page, and sets the mode flag
                        // before switchLoginMode refreshes the tabs and the button.
                        binding.loginAccountBinding.inputEt.postDelayed({
                            CloudUtil.showToast("该手机号未设置密码，请使用短信验证码登录")
                            binding.loginFlipper.showPrevious()
                            isSmsLoginMode = true
                            switchLoginMode()
                        }, 100)
                    }
                } else {
                    // 检查密码强度
                    val password = binding.loginAccountBinding.emailEt.text.toString()
                    // Checks the raw password text as typed. A weak password delays
                    // refreshPlatforms until the dialog's confirm listener runs, or until
                    // ForgetPasswordActivity returns "skip".
                    if (!CloudUtil.checkPassword(password)) {
                        // 密码强度不够时显示安全提醒对话框
                        sweetDialog.show()
                        sweetDialog.setConfirmListener(object : SweetDialog.ConfirmListener {
                            override fun onClick() {
                                sweetDialog.dismiss()
                                loginViewModel.refreshPlatforms()
                            }
                        })
                    } else {
                        loginViewModel.refreshPlatforms()
                    }
                }
            }
        }
        observe(smsViewModel.obtainCodeLiveData) { entity ->
            entity?.let {
                // Hands the send-code view to downToTimeCode, along with loginViewModel, the value
                // 118, the idle label resource and the two display texts.
                binding.loginSmsBinding.titleText.downToTimeCode(
                    loginViewModel,
                    118,
                    R.string.send_sms_code,
                    "%ds后重新获取",
                    "119s后重新获取"
                )
            }
        }
        observe(loginViewModel.loginMsgLiveData) { entity ->
            entity?.let {
                // The stored "ticket" is what the single-platform branch later reads to build
                // TicketToTokenRequest.
                DataStoreUtils.saveSyncData("userId", it.userId)
                DataStoreUtils.saveSyncData("ticket", it.ticket)
                DataStoreUtils.saveSyncData("idCard", it.idCard)
                Logger.debug(
                    "smsPhoen = ${
                        CloudUtil.getTextWithoutSpace(
                            binding.loginSmsBinding.phoneEdit
                        )
                    }"
                )
                // The phone is saved as "loginAccount", and initView pre-fills both pages from
                // that value on the next launch.
                DataStoreUtils.saveSyncData(
                    "loginAccount",
                    CloudUtil.getTextWithoutSpace(binding.loginSmsBinding.phoneEdit)
                )
                loginViewModel.refreshPlatforms()
            }
        }
        // 监听模块匹配的结果
        observe(userViewModel.matchModuleData) { moduleData ->
            moduleData?.let {
                // The old value is removed first, so a match result with no DELIVERYADDRESS entry
                // leaves no stale version. If several entries match, the last one that has a
                // routeVersion wins.
                DataStoreUtils.remove("AddressVersion")
                // 遍历modulesInfos列表，找到modulesMark为"DELIVERYADDRESS"的项
                moduleData.modulesInfos?.forEach { moduleDetail ->
                    if (moduleDetail.modulesMark == "DELIVERYADDRESS") {
                        // 获取routeVersion并保存到DataStore
                        moduleDetail.routeVersion?.let { routeVersion ->
                            DataStoreUtils.saveSyncData(
                                "AddressVersion",
                                routeVersion
                            )
                        }
                    }
                }

                // 设置标识符表示账号已登录
                DataStoreUtils.saveSyncData("accountHasLogin", true)

                // 将PlatformEntity序列化为JSON字符串并保存
                DataStoreUtils.saveSyncData(
                    "finalSelectSystem",
                    moshi.adapter(PlatformEntity::class.java).toJson(selectedPlatform)
                )

                // 数据加载完成后进入主界面
                val intent = Intent()
                // Gives the caller a loginSuccess result before finishing, then opens
                // CaseTrialActivity as the next screen.
                intent.putExtra("loginSuccess", true)
                setResult(RESULT_OK, intent)
                finish()
                startActivity(Intent(this, CaseTrialActivity::class.java))
            }
        }

        // Takes the refreshed platform list. An empty or null list only shows a toast, which ends
        // the chain. Otherwise the list is stored as JSON under "PlatListJson", and the flow
        // branches on how many platforms there are.
        observe(loginViewModel.platformLiveData) { entity ->
            entity?.let {
                if (it.list.isNullOrEmpty()) {
                    CloudUtil.showToast("暂无可用平台")
                } else {
                    // 设置标识符表示账号已登录
                    DataStoreUtils.saveSyncData("accountHasLogin", true)

                    val platforms = it.list
                    // 将平台信息保存到DataStore中
                    DataStoreUtils.remove("PlatListJson")
                    // 将platforms转换为JSON字符串并保存
                    val type = Types.newParameterizedType(
                        List::class.java,
                        PlatformEntity::class.java
                    )
                    DataStoreUtils.saveSyncData(
                        "PlatListJson",
                        moshi.adapter<List<PlatformEntity>>(type)
                            .toJson(platforms)
                    )

                    // With two or more platforms the choice is handed to TrialPlatformActivity
                    // (request code 3). Its loginSuccess result finishes this screen through
                    // onActivityResult.
                    if (platforms.size > 1) {
                        startActivityForResultWithExtras(
                            TrialPlatformActivity::class.java, 3,
                            "hasMoreData" to true
                        )
                    } else {
                        // With exactly one platform it is chosen automatically. Its
                        // interfaceAddress and id are stored before the token exchange.
                        selectedPlatform = platforms[0]
                        DataStoreUtils.saveSyncData(
                            "finalBaseUrl", selectedPlatform?.interfaceAddress
                        )
                        // 将平台ID保存到dataStore
                        DataStoreUtils.saveSyncData(
                            "platFormId", selectedPlatform?.id
                        )
                        // Read only to build a device id when no "DeviceIdNew" value is stored. An
                        // empty type falls back to "40".
                        val finalBaseUrlTypeStr =
                            DataStoreUtils.readValue("finalBaseUrlType", "")
                        // 从dataStore中读取DeviceIdNew的值
                        val deviceId = DataStoreUtils.readValue(
                            "DeviceIdNew", ""
                        )
                        // Arguments: the stored device id, or a generated one when it is empty,
                        // followed by the stored ticket.
                        val ticketToTokenRequest = TicketToTokenRequest(
                            if (TextUtils.isEmpty(deviceId)) {
                                CloudUtil.generateDeviceId(
                                    if (TextUtils.isEmpty(finalBaseUrlTypeStr)) "40" else finalBaseUrlTypeStr
                                )
                            } else deviceId, DataStoreUtils.readValue(
                                "ticket", ""
                            )
                        )
                        // The result arrives on ticketToTokenLiveData, which starts module
                        // matching.
                        loginViewModel.ticketToToken(request = ticketToTokenRequest)
                    }
                }
            }
        }

        observe(loginViewModel.ticketToTokenLiveData) { entity ->
            entity?.let {
                // Both match fields are null. The module observer then completes the login.
                userViewModel.requestMatchModule(MatchVersionRequest(null, null))
            }
        }

        // Both view models drive the same widget, so whichever one reports loading last decides
        // whether it is shown.
        loginViewModel.loading.bindUiThreadCallback(this) { isVisible ->
            if (isVisible) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }

        smsViewModel.loading.bindUiThreadCallback(this) { isVisible ->
            if (isVisible) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored, so cancelling a child screen leaves this one as it was.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // 检查是否需要跳过，如果需要则调用refreshPlatforms()
                    if (data?.getBooleanExtra("skip", false) == true) {
                        loginViewModel.refreshPlatforms()
                    }
                }

                // Request codes 3 and 5 are handled the same way: a successful child login is
                // passed to this activity's caller, and this activity finishes.
                3, 5 -> if (data?.getBooleanExtra("loginSuccess", false) == true) {
                    val intent = Intent()
                    intent.putExtra("loginSuccess", true)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_tv -> finish()
            // 短信登录模式切换
            R.id.sms_login_tv -> {
                // The guard keeps the flipper from stepping past the SMS page when this tab is
                // tapped while it is already active.
                if (!isSmsLoginMode) {
                    // 只有在当前不是短信登录模式时才需要切换布局
                    binding.loginFlipper.showPrevious()
                    // 将密码登录页面的内容复制到短信登录页面
                    binding.loginSmsBinding.phoneEdit.setText(
                        binding.loginAccountBinding.inputEt.text.toString()
                    )
                    // Moves the cursor to the end of the copied text; an empty field gives
                    // position 0.
                    binding.loginSmsBinding.phoneEdit.setSelection(binding.loginSmsBinding.phoneEdit.text?.length ?: 0)
                }
                isSmsLoginMode = true
                // 更新登录模式状态
                switchLoginMode()
            }
            // 密码登录模式切换
            R.id.password_login_tv -> {
                // The guard ensures showNext runs only once per switch into password mode.
                if (isSmsLoginMode) {
                    // 只有在当前是短信登录模式时才需要切换布局
                    binding.loginFlipper.showNext()
                    // 将短信登录页面的内容复制到密码登录页面
                    binding.loginAccountBinding.inputEt.setText(
                        binding.loginSmsBinding.phoneEdit.text.toString()
                    )
                    binding.loginAccountBinding.inputEt.setSelection(binding.loginAccountBinding.inputEt.text?.length ?: 0)
                }
                isSmsLoginMode = false
                // 更新登录模式状态
                switchLoginMode()
            }
            // 登录按钮
            R.id.login_btn -> {
                // Only the SMS path checks the agreement checkbox before submitting.
                if (isSmsLoginMode) {
                    // 短信登录逻辑
                    // 检查是否已勾选用户协议
                    if (!binding.registerAgreementCk.isChecked) {
                        CloudUtil.showToast("请仔细阅读并勾选用户协议及隐私政策")
                        return
                    }
                    submitSmsLogin()
                } else {
                    // 密码登录逻辑
                    loginWithPassword()
                }
            }
            // 重新生成验证码
            R.id.account_captcha_iv -> {
                // A new bitmap also replaces the code that loginWithPassword compares against.
                binding.loginAccountBinding.iconImage.setImageBitmap(captchaImage?.createBitmap2())
            }
            // 发送短信验证码
            R.id.send_sms_tv -> {
                val phone = CloudUtil.getTextWithoutSpace(
                    binding.loginSmsBinding.phoneEdit
                )
                // Requests a code for the phone with the type "Login"; a non-null result starts
                // the countdown in initData.
                smsViewModel.postObtainCode(
                    CaptchaRequest(
                        phone,
                        "Login",
                    )
                )
            }
            R.id.forget_password_tv -> {
                startActivityWithExtras(ForgetPasswordActivity::class.java)
            }
            // 点击备案信息，跳转到外部浏览器
            R.id.bei_an_tv -> {
                val uri = Uri.parse("https://beian.miit.gov.cn/")
                // Opens the filing page in whatever app handles ACTION_VIEW for that address.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    /**
     * 使用用户名和密码进行登录的方法
     * 获取输入的用户名和密码，并调用ViewModel进行登录验证
     */
    private fun loginWithPassword() {
        // Both fields are read through getTextWithoutSpace, so spaces typed into the password are
        // removed before sending.
        val username =
            CloudUtil.getTextWithoutSpace(binding.loginAccountBinding.inputEt)
        val password =
            CloudUtil.getTextWithoutSpace(binding.loginAccountBinding.emailEt)

        // 检查验证码是否正确
        if (loginFailCount > 0) {
            // 需要验证验证码
            val correctCaptcha = captchaImage?.getCode()
            val userInputCaptcha = binding.loginAccountBinding.phoneEt.text.toString()
            // The comparison ignores case, so "aB3x" matches "AB3X". A mismatch shows a toast and
            // stops before any request is sent.
            if (!correctCaptcha.equals(userInputCaptcha, ignoreCase = true)) {
                CloudUtil.showToast(R.string.error_captcha_not_correct)
                return
            }
        }

        // Sends the stored "DeviceIdNew" value, with "" when none is stored. The outcome returns
        // through loginLiveData.
        loginViewModel.login(
            UserRequest(
                username,
                password,
                DataStoreUtils.readValue(
                    "DeviceIdNew", ""
                )
            )
        )
    }
}
