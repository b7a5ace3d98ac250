/*
 * Collects a name and an ID card number, checks them locally, then runs a chain of server calls
 * and an Alipay face check before saving the identity. Tapping next validates both fields and
 * calls checkIdCard. Each observer in initData then starts the next step when its result arrives:
 * the ID check leads to getToken, and the token's bizid starts face verification. A code of 1000
 * leads to verifyToken, and a passed status leads to updateCard, whose result stores realName and
 * idCard and finishes with RESULT_OK. Throughout, captchaInput holds the name and phoneInput holds
 * the ID number. The view model's loading flag shows and dismisses widget.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.text.Editable
import android.view.View
import androidx.activity.viewModels
import app.binding.CodeFormBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.enable
import app.viewmodel.RegisterPasswordViewModel
import com.talberio.model.AliTokenRequest
import com.talberio.model.AliVerifyTokenRequest
import com.talberio.model.IdCardCheckRequest
import com.talberio.model.IdCardUpdateRequest
import com.talberio.utils.CloudUtil
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.exqoo.court.R
import com.squareup.moshi.Moshi
import storage.IdCardValidator
import storage.NameValidator
import watcher.SimpleTextWatcher

class IdentityPersonActivity :
    IdentityPersonBaseActivity<CodeFormBinding>(R.layout.activity_identity_person),
    View.OnClickListener, View.OnFocusChangeListener {

    lateinit var moshi: Moshi

    private val identityViewModel by viewModels<RegisterPasswordViewModel>()

    /**
     * Device meta info from the face SDK. It is read once in initView and sent with every token
     * request.
     */
    private var metaInfo = ""

    override fun initView() {
        binding.actionBar.itemTitleTv.visibility = View.VISIBLE
        binding.actionBar.itemTitleTv.setOnClickListener(this)
        binding.actionBar.itemSubtitleTv.setText(R.string.auth_verify)


        binding.nextButton.setText(R.string.identity_face)

        // The button starts disabled. updateNextButtonState enables it only while both fields are
        // non-blank.
        binding.nextButton.disable()
        binding.nextButton.setOnClickListener(this)

        binding.captchaInput.onFocusChangeListener = this
        binding.phoneInput.onFocusChangeListener = this

        // Both watchers end in the same button-state check. The field ID only selects which branch
        // calls it.
        binding.captchaInput.addTextChangedListener(IdentityFieldTextWatcher(R.id.name_et))
        binding.phoneInput.addTextChangedListener(IdentityFieldTextWatcher(R.id.id_card_et))
        metaInfo = ZIMFacade.getMetaInfos(this)
    }

    override fun initData() {
        LiveDataObserver.observe(this, identityViewModel.getTokenLiveData) {
            if (it != null) {
                // Loading is cleared before the face SDK screen opens, so widget is dismissed.
                identityViewModel.loading.set(false)
                val instance = ZIMFacadeBuilder.create(this)
                // The bizid from the token response is passed to the face check and is sent again
                // to verifyToken below.
                instance.verify(it.bizid, false) { response ->
                    // 1000: verification passed, 1003: cancelled by the user
                    when (response.code) {
                        1000 -> CloudUtil.showToast(R.string.face_verify_success)
                        1003 -> CloudUtil.showToast(R.string.face_verify_cancel)
                        else -> binding.captchaInput.postDelayed({
                            CloudUtil.showToast(R.string.face_verify_fail)
                        }, 200L)
                    }
                    // Only a passed check continues the chain. After a cancel or failure, tapping
                    // next again restarts it from checkIdCard.
                    if (response.code == 1000) {
                        identityViewModel.verifyToken(
                            AliVerifyTokenRequest(
                                it.bizid, binding.phoneInput.text.toString(),
                                binding.captchaInput.text.toString()
                            )
                        )
                    }
                    return@verify true
                }
            }
        }
        LiveDataObserver.observe(this, identityViewModel.checkIdCardLiveData) {
            if (it != null) {
                val request =
                    AliTokenRequest(
                        binding.phoneInput.text.toString(),
                        binding.captchaInput.text.toString(),
                        metaInfo
                    )
                identityViewModel.getToken(request)
            }
        }
        LiveDataObserver.observe(this, identityViewModel.verifyTokenLiveData) {
            // A null result or a false status ends the chain here without any message.
            if (it?.verifyStatus == true) {
                // Unlike the token requests, this request takes the name before the ID number,
                // after the stored userId.
                identityViewModel.updateCard(
                    IdCardUpdateRequest(
                        DataStoreUtils.readValue("userId", ""),
                        binding.captchaInput.text.toString(),
                        binding.phoneInput.text.toString()
                    )
                )
            }
        }

        LiveDataObserver.observe(this, identityViewModel.updateCardLiveData) {
            if (it != null) {
                val name = binding.captchaInput.text.toString()
                val uid = binding.phoneInput.text.toString()
                // Name and ID number are saved only after the server returns an update result. The
                // caller then receives RESULT_OK.
                DataStoreUtils.saveSyncData("realName", name)
                DataStoreUtils.saveSyncData("idCard", uid)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        identityViewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next_btn -> {

                // The name is checked before the ID number. Either failure shows a toast and
                // returns without sending any request.
                if (!NameValidator.isChineseName(binding.captchaInput.text.toString())) {
                    CloudUtil.showToast(R.string.error_user_name_not_chinese)
                    return
                }

                if (!IdCardValidator.isValid(binding.phoneInput.text.toString())) {
                    CloudUtil.showToast(R.string.error_idcard_not_in_rule)
                    return
                }
                val idCardCheckRequest = IdCardCheckRequest(binding.phoneInput.text.toString())
                identityViewModel.checkIdCard(idCardCheckRequest)
            }
        }
    }


    /**
     * Each field's dash line animates while the field has focus and resets when focus leaves it.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.name_et -> {

                if (hasFocus) {
                    binding.codeDashLine.playAnimation()
                } else {
                    binding.codeDashLine.reset()
                }
            }
            R.id.id_card_et -> {

                if (hasFocus) {
                    binding.dashLine.playAnimation()
                } else {
                    binding.dashLine.reset()
                }
            }
        }
    }

    private inner class IdentityFieldTextWatcher(private val fieldId: Int) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            when (fieldId) {
                R.id.name_et -> updateNextButtonState()
                R.id.id_card_et -> updateNextButtonState()
            }
        }

    }
    private fun updateNextButtonState() {
        // Because isNotBlank is used, input made only of whitespace keeps the button disabled.
        if (binding.captchaInput.text.isNotBlank() && binding.phoneInput.text.isNotBlank()) {
            binding.nextButton.enable()
        } else {
            binding.nextButton.disable()
        }
    }
}
