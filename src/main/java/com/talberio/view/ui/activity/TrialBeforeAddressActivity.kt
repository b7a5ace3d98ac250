/*
 * Lets a trial participant review, pick and save the delivery address on file for a trial, then
 * passes on to a preview screen. initView works out who the participant is and asks the trial view
 * model for their address. The initData observers render that address and react to a successful
 * save. The stored addressEntity and receiverName are shared between rendering, the address-picker
 * result and submitAddress. Both activity-result launchers end this screen with RESULT_OK once the
 * next screen reports success.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.CaseDetailBinding3
import logging.Logger
import app.meeting.control.DataStoreUtils
import app.util2.observe
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.enable
import app.util2.registerActivityResult
import app.viewmodel.SendAddressViewModel
import app.viewmodel.TrialBeforeAddressViewModel
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.model.SaveSendAddressEntity
import com.talberio.model.SaveSendAddressRequest
import com.talberio.model.TrialAddressRequest
import com.talberio.model.TrialPersonInfo
import com.talberio.utils.CloudUtil
import com.exqoo.court.R

class TrialBeforeAddressActivity :
    BaseTrialBeforeAddressActivity<CaseDetailBinding3>(R.layout.activity_trial_before_address), View.OnClickListener {
    /**
     * Set in initView, either rebuilt from stored meeting values or taken from the intent; it
     * stays null when neither applies, and every later request then carries null phone and trial
     * code.
     */
    private var personInfo: TrialPersonInfo? = null

    /**
     * The address currently shown and later submitted. It is replaced by the server response or by
     * the entry chosen in the address list.
     */
    private var addressEntity: SaveSendAddressDetailNewEntity? = null

    private val trialViewModel by viewModels<TrialBeforeAddressViewModel>()
    private val addressViewModel by viewModels<SendAddressViewModel>()

    /**
     * The participant's name from the fetched address. It is the fallback wherever participantName
     * is empty, both on screen and in the save request.
     */
    private var receiverName = ""

    /**
     * Lazy because the intent is not yet attached while property initializers run at construction,
     * so each extra is read on first use instead.
     */
    private val inMeeting by lazy { intent.getBooleanExtra("InMeeting", false) }
    private val fromPreView by lazy { intent.getBooleanExtra("FromPreView", false) }
    private val trialIdField by lazy { intent.getStringExtra("TrialId") }
    private val intentPerson by lazy { intent.getParcelableExtra<TrialPersonInfo>("TrialPerson") }

    override fun initView() {
        binding.actionBar.itemLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color_F5F7FA
            )
        )
        binding.actionBar.setChecked(true)
        binding.actionBar.itemTitleTv.visibility = View.VISIBLE
        binding.actionBar.itemSubtitleTv.setText(R.string.fill_trail_address)
        binding.actionBar.itemTitleTv.setOnClickListener(this)
        // The action button stays disabled until bindAddressDetails finds an address with a
        // non-empty cardName.
        binding.actionBtn.disable()
        binding.tagTv.setOnClickListener(this)
        binding.cardView.setOnClickListener(this)
        binding.actionBtn.setOnClickListener(this)
        // In a meeting, the participant comes from values stored under fixed DataStore keys, each
        // defaulting to an empty string. The intent's TrialPerson is used only outside a meeting.
        if (checkInMeeting()) {
            val userName = DataStoreUtils.readValue("trial_userName", "")
            val trialRole = DataStoreUtils.readValue("trial_trial_role", "")
            val trialCode = DataStoreUtils.readValue("trial_trial_code", "")
            val mainRole = DataStoreUtils.readValue("trial_mainRole", "")
            val participantId = DataStoreUtils.readValue("trial_Participant_id", "")
            val participantPhone = DataStoreUtils.readValue("trial_participantPhone", "")
            personInfo = TrialPersonInfo(
                userName, null, trialCode, trialRole, null, mainRole,
                participantId, participantPhone
            )
        } else if (getIntentPerson() != null) {
            personInfo = getIntentPerson()
        }
        // The fetch is keyed by phone, trial code and trial id; its result arrives through the
        // observer registered in initData.
        obtainTrialViewModel().requestTrialAddress(
            TrialAddressRequest(
                personInfo?.participantPhone,
                personInfo?.trialCode,
                getTrialIdFromIntent()
            )
        )
    }

    override fun initData() {
        // A null emission is ignored, so a failed or empty fetch leaves the earlier address and
        // button state in place.
        observe(this, obtainTrialViewModel().getTrialAddressData()) {
            if (it != null) {
                addressEntity = it
                showReceiverNameAndPhone(it)
                bindAddressDetails(it)
            }
        }
        observe(this, obtainAddressViewModel().saveSendLiveData) { saved: SaveSendAddressEntity? ->
            if (saved != null) {
                // Only a save made in a meeting that was opened from the preview returns RESULT_OK
                // directly. Every other save opens the preview, and this screen closes only when
                // that preview reports success.
                if (checkInMeeting()) {
                    if (getFromPreView()) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        val previewIntent = Intent(this@TrialBeforeAddressActivity, PreviewSendAddressNewActivity::class.java)
                        previewIntent.putExtra("TrialId", getTrialIdFromIntent())
                        previewIntent.putExtra("TrialCode", personInfo?.trialCode)
                        previewIntent.putExtra("TrialPerson", personInfo)
                        previewLauncher.launch(previewIntent)
                    }
                } else {
                    val previewIntent = Intent(this@TrialBeforeAddressActivity, PreviewSendAddressNewActivity::class.java)
                    previewIntent.putExtra("TrialId", getTrialIdFromIntent())
                    previewIntent.putExtra("TrialCode", personInfo?.trialCode)
                    previewIntent.putExtra("TrialPerson", personInfo)
                    previewLauncher.launch(previewIntent)
                }
            }
        }
        // Both view models drive the same loading widget, so whichever finishes first dismisses it
        // even while the other request is still running.
        bindUiThreadCallback(obtainTrialViewModel().loading, this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
        bindUiThreadCallback(obtainAddressViewModel().loading, this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    /**
     * Going back, by the system button or back_iv, always reports RESULT_OK, the same result as a
     * completed save.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.address_confirm_btn -> {
                // When confirmationEdit is "3", confirming skips the save request and goes
                // straight to the preview with the same extras used after a save.
                if (addressEntity?.confirmationEdit == "3") {
                    val previewIntent = Intent(this, PreviewSendAddressNewActivity::class.java)
                    previewIntent.putExtra("TrialId", getTrialIdFromIntent())
                    previewIntent.putExtra("TrialCode", personInfo?.trialCode)
                    previewIntent.putExtra("TrialPerson", personInfo)
                    previewLauncher.launch(previewIntent)
                } else {
                    submitAddress()
                }
            }

            // Opens the address list with the current entry and the participant's phone; the
            // choice comes back through addressLauncher.
            R.id.address_no_tv, R.id.address_card_view -> {
                val addressIntent = Intent(this, AddressListActivity::class.java)
                addressIntent.putExtra("AddressEntity", addressEntity)
                addressIntent.putExtra("AddressPhone", personInfo?.participantPhone)
                addressLauncher.launch(addressIntent)
            }

            R.id.back_iv -> {
                finishWithResult()
            }

            R.id.switch_role_tv -> {

            }
        }
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Both launchers are created as property initializers, so they exist at construction, before
     * initView or initData can launch them.
     */
    private val previewLauncher = registerActivityResult(this) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private val addressLauncher = registerActivityResult(this) {
        if (it.resultCode == Activity.RESULT_OK) {
            val intent = it.data
            val selectAddress: SaveSendAddressDetailNewEntity? =
                intent?.getParcelableExtra("AddressEntity")
            Logger.log("selectAddress = $selectAddress")
            // If no address is returned, the address is fetched again from the server instead of
            // keeping the old entry.
            if (selectAddress == null) {
                obtainTrialViewModel().requestTrialAddress(
                    TrialAddressRequest(
                        personInfo?.participantPhone,
                        personInfo?.trialCode,
                        getTrialIdFromIntent()
                    )
                )
            } else {
                addressEntity = selectAddress

                // The returned entity itself is changed, so the name fallback stays in place both
                // when it is displayed and when submitAddress sends it.
                if (TextUtils.isEmpty(selectAddress.participantName)) {
                    selectAddress.participantName = receiverName
                }
                bindAddressDetails(selectAddress)
            }
        }
    }

    private fun showReceiverNameAndPhone(entity: SaveSendAddressDetailNewEntity) {
        receiverName = entity.userName ?: ""
        // Shows the user name followed by the name CloudUtil finds for the role code, in
        // parentheses. For example, user "Li" with a role whose name is "Plaintiff" shows
        // "Li(Plaintiff)".
        binding.amountTv.text =
            "${entity.userName}(${CloudUtil.getNameByCodeOrEmpty(entity.roleType)})"
    }

    private fun bindAddressDetails(entity: SaveSendAddressDetailNewEntity) {
        // An empty cardName counts as no usable address: a prompt is shown in place of the details
        // group. This branch does not disable the action button again.
        if (TextUtils.isEmpty(entity.cardName)) {
            binding.tagTv.visibility = View.VISIBLE
            binding.group.visibility = View.GONE
        } else {
            binding.tagTv.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
            binding.actionBtn.enable()
            val builder = StringBuilder()
            // The comma-separated region parts are joined with no separator, so "A,B,C" is shown
            // as "ABC".
            entity.deliveryAddress?.split(",")?.forEach {
                builder.append(it)
            }
            binding.reasonTv.text = builder.toString()
            binding.extraTv4.text = entity.postCode
            binding.resultTv.text = entity.detailDeliveryAddress
            binding.extraTv6.text = entity.signer
            binding.extraTv8.text =
                if (TextUtils.isEmpty(entity.participantName)) receiverName else entity.participantName
            binding.footerTv.text = entity.cardName
            binding.remarkTv.text = entity.cardNo
            binding.extraTv9.text = CloudUtil.maskPhone(entity.phoneTwo)
            // Only the exact string "1" counts as yes for whetherGive and hasPublic. Null or any
            // other value shows the negative label.
            binding.extraTv2.text = if (entity.whetherGive == "1") "接受" else "不接受"
            binding.extraTv5.text = if (entity.hasPublic == "1") "是" else "否"
            // Each optional field hides both its value view and its companion label when empty, so
            // no bare label is left on screen.
            if (TextUtils.isEmpty(entity.phoneOne)) {
                binding.extraTv3.visibility = View.GONE
                binding.addressTv.visibility = View.GONE
            } else {
                binding.extraTv3.text = CloudUtil.maskPhone(entity.phoneOne)
                binding.extraTv3.visibility = View.VISIBLE
                binding.addressTv.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(entity.faxNumber)) {
                binding.extraTv1.visibility = View.GONE
                binding.caseNoTv.visibility = View.GONE
            } else {
                binding.extraTv1.text = entity.faxNumber
                binding.extraTv1.visibility = View.VISIBLE
                binding.caseNoTv.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(entity.mailAddress)) {
                binding.headerTv.visibility = View.GONE
                binding.judgeTv.visibility = View.GONE
            } else {
                binding.headerTv.text = entity.mailAddress
                binding.headerTv.visibility = View.VISIBLE
                binding.judgeTv.visibility = View.VISIBLE
            }
            // When confirmationEdit is "3", the hint is hidden and the card can no longer be
            // tapped to open the address list.
            if (entity.confirmationEdit == "3") {
                binding.titleTv.visibility = View.GONE
                binding.cardView.isEnabled = false
            } else {
                binding.titleTv.visibility = View.VISIBLE
                binding.cardView.isEnabled = true
            }
        }
    }

    @JvmName("fromPreViewOf") // its property's getter/setter holds the plain JVM name
    private fun getFromPreView(): Boolean {
        return fromPreView
    }

    @JvmName("intentPersonOf") // its property's getter/setter holds the plain JVM name
    private fun getIntentPerson(): TrialPersonInfo? {
        return intentPerson
    }

    private fun getTrialIdFromIntent(): String? {
        return trialIdField
    }

    private fun obtainTrialViewModel(): TrialBeforeAddressViewModel {
        return trialViewModel
    }

    private fun obtainAddressViewModel(): SendAddressViewModel {
        return addressViewModel
    }

    private fun checkInMeeting(): Boolean {
        return inMeeting
    }

    /**
     * Builds the request by position from addressEntity. The argument order must match the
     * SaveSendAddressRequest constructor, and if no address is loaded every address field is sent
     * as null. The observer on saveSendLiveData in initData handles the result.
     */
    private fun submitAddress() {
        val addressRequest = SaveSendAddressRequest(
            getTrialIdFromIntent(),
            personInfo?.trialCode,
            if (TextUtils.isEmpty(addressEntity?.participantName)) receiverName else addressEntity?.participantName,
            addressEntity?.signer,
            addressEntity?.cardType,
            addressEntity?.cardNo,
            addressEntity?.deliveryAddress,
            addressEntity?.detailDeliveryAddress,
            addressEntity?.phoneTwo,
            addressEntity?.postCode,
            addressEntity?.phoneOther,
            addressEntity?.whetherGive,
            addressEntity?.hasPublic,
            addressEntity?.phoneOne,
            addressEntity?.faxNumber,
            addressEntity?.mailAddress,
            addressEntity?.cardName,
            addressEntity?.remark
        )
        obtainAddressViewModel().requestSave(addressRequest)
    }
}
