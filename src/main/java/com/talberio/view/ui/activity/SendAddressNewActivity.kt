/*
 * Runs a form screen that creates or edits a delivery-address record, then saves it or deletes it
 * through two view models. When an AddressEntity extra is present, fillForm copies its fields into
 * the views and splits its comma-joined deliveryAddress into province, city and district.
 * Otherwise the form starts on card type 820001. Text watchers and the electronic-delivery switch
 * call updateSaveButton, which enables saving only once the required fields are non-blank.
 * saveAddress checks the fields in a fixed order, stops with a toast at the first failure, builds
 * a SaveSendAddressNewRequest, and initData's observers close the screen with RESULT_OK when a
 * non-null save or delete result arrives.
 */
package com.talberio.view.ui.activity

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity as CityItem
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity as DistrictItem
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity as ProvinceItem
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding.SendBaseBinding
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.model.SaveSendAddressNewRequest
import com.talberio.model.TypeCodeEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener as AddressPickerListener
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener as OptionPickerListener
import app.util2.observe as observeLiveData
import storage.IdCardValidator
import app.util2.disable
import app.util2.enable
import app.util2.nullIfBlank
import app.util2.bindUiThreadCallback as observeUiThread
import app.util2.showToast
import app.viewmodel.AddressListViewModel
import app.viewmodel.SendAddressViewModel

/**
 * Implements both picker listener interfaces, so the address and option pickers report picks
 * straight back into onAddressPicked and onOptionPicked here.
 */
class SendAddressNewActivity : SendAddressNewBaseActivity<SendBaseBinding>(R.layout.activity_send_address_new), AddressPickerListener, OptionPickerListener {

    private val addressListViewModel by viewModels<AddressListViewModel>()
    private val sendAddressViewModel by viewModels<SendAddressViewModel>()

    /**
     * Read lazily from the launching intent; null means a new address. It decides whether the
     * delete action shows, which branch fillForm takes, and the id sent in the save request.
     */
    private val addressEntity by lazy { intent.getParcelableExtra<SaveSendAddressDetailNewEntity>("AddressEntity") }

    private val mTrialId: String? by lazy { CloudUtil.getSignSaveRequest()?.trialId }

    private val mTrialCode: String? by lazy { CloudUtil.getSignSaveRequest()?.trialCode }

    /**
     * Passed unchanged into the save request, so it is null when the launching intent has no
     * AddressPhone extra.
     */
    private val mAddressPhone by lazy { intent.getStringExtra("AddressPhone") }

    /**
     * Filled in initView and indexed in onOptionPicked with the picker's index, so it must stay
     * the same list the option picker was given.
     */
    private var cardTypeList: List<TypeCodeEntity>? = null

    /**
     * Current card type, set by fillForm and onOptionPicked and read by saveAddress and
     * showOptionPicker.
     */
    private var cardTypeCode = ""
    private var cardTypeName = ""
    /**
     * Region names set either by fillForm's split or by onAddressPicked; saveAddress joins them,
     * and a null province means no region has been chosen.
     */
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null

    private var deleteDialog: SweetDialog? = null

    /**
     * Each picker is built on first use and then reused.
     */
    private var optionPicker: OptionPicker? = null
    private var addressPicker: AddressPicker? = null

    override fun initView() {
        cardTypeList = CloudUtil.getIdCardTypes(false)
        binding.apply {
            // Starts disabled. The fillForm call below re-evaluates it through the watchers once
            // text is filled in.
            saveInfoBtn.disable()
            actionBar.apply {

                itemLayout.setBackgroundColor(ContextCompat.getColor(this@SendAddressNewActivity, R.color.color_F5F7FA))

                itemTitleTv.isVisible = true
                itemTitleTv.setOnClickListener {
                    finish()
                }

                itemSubtitleTv.text = "填写送达地址确认书"

                // Only an existing record gets the delete action, since deleting needs its id.
                if (addressEntity != null) {
                    itemStatusTv.isVisible = true
                    itemStatusTv.setTextColor(ContextCompat.getColor(this@SendAddressNewActivity, R.color.color_D54941))
                    itemStatusTv.setText(R.string.delete)
                    itemStatusTv.setOnClickListener {
                        showDeleteDialog()
                    }
                }
            }
            // Only the fields that take part in the save-button rule are watched; name, postcode,
            // remark and other-contact edits do not re-check the button.
            specialNameEt.addTextChangedListener(textWatcher)
            cardTypeEt.addTextChangedListener(textWatcher)
            addressDetailEt.addTextChangedListener(textWatcher)
            cellphoneEt.addTextChangedListener(textWatcher)
            electronCellphoneEt.addTextChangedListener(textWatcher)
            electronFaxEt.addTextChangedListener(textWatcher)
            electronEmailEt.addTextChangedListener(textWatcher)
            // The switch changes which rule updateSaveButton applies, so it hides or shows the
            // electronic section and re-checks the button.
            electronSwitch.setOnCheckedChangeListener { _, isChecked ->
                electronLl.isVisible = isChecked
                updateSaveButton()
            }
            addressSelectTv.setOnClickListener {
                showAddressPicker()
            }
            cardTypeTv.setOnClickListener {
                showOptionPicker()
            }
            saveInfoBtn.setOnClickListener {
                saveAddress()
            }

        }

        // Runs after the watchers are attached, so each setText in fillForm triggers
        // updateSaveButton and an existing record can enable saving at once.
        fillForm()
    }

    private fun fillForm() {
        if (addressEntity == null) {
            // A new record defaults to card type 820001 and shows its name from CloudUtil.
            cardTypeCode = "820001"
            cardTypeName = CloudUtil.getCardTypeName(cardTypeCode)
            binding.apply {
                cardTypeTv.text = cardTypeName
                // Hands the code and the number field to CloudUtil.getIdCode, as onOptionPicked
                // does after every pick.
                CloudUtil.getIdCode(cardTypeCode, cardTypeEt)
            }
        } else {
            addressEntity?.let { entity ->
                binding.apply {
                    theNameEt.setText(entity.participantName)
                    specialNameEt.setText(entity.signer)
                    // TextUtils.isEmpty is true for null as well as "", so the !! only runs on a
                    // non-empty cardType.
                    cardTypeCode = if (TextUtils.isEmpty(entity.cardType)) "820001" else entity.cardType!!
                    cardTypeName = CloudUtil.getCardTypeName(cardTypeCode)
                    cardTypeTv.text = cardTypeName
                    CloudUtil.getIdCode(cardTypeCode, cardTypeEt)
                    cardTypeEt.setText(entity.cardNo)
                    var fullAddress = StringBuilder()
                    // Example: "A,B,C," splits into A, B, C and an empty fourth part. The first
                    // three fill province, city and district, and the label reads "ABC", matching
                    // onAddressPicked's format. A null deliveryAddress leaves all three null and
                    // the label empty.
                    entity.deliveryAddress?.split(",")?.forEachIndexed { index, address ->
                        fullAddress.append(address)
                        when (index) {
                            0 -> province = address
                            1 -> city = address
                            2 -> district = address
                        }
                    }
                    // Set before the watched fields below, so their watcher calls already see a
                    // non-blank region.
                    addressSelectTv.text = fullAddress.toString()
                    addressDetailEt.setText(entity.detailDeliveryAddress)
                    cellphoneEt.setText(entity.phoneTwo)
                    zipCodeEt.setText(entity.postCode)
                    markEt.setText(entity.remark)
                    otherContactEt.setText(entity.phoneOther)
                    // Values other than "1" or "0" leave the switch as it is. A change fires its
                    // listener, which shows electronLl and re-checks the button.
                    when (entity.whetherGive) {
                        "1" -> electronSwitch.isChecked = true
                        "0" -> electronSwitch.isChecked = false
                    }
                    when (entity.hasDefault) {
                        "1" -> {
                            setDefaultCk.isChecked = true
                        }

                        "0" -> {
                            setDefaultCk.isChecked = false
                        }
                    }
                    when (entity.hasPublic) {
                        "1" -> {
                            publicSwitch.isChecked = true
                        }

                        "0" -> {
                            publicSwitch.isChecked = false
                        }
                    }
                    // Filled after the switch is set, so the button rule already knows whether
                    // these fields count.
                    electronCellphoneEt.setText(entity.phoneOne)
                    electronFaxEt.setText(entity.faxNumber)
                    electronEmailEt.setText(entity.mailAddress)
                }
            }
        }
    }

    private fun updateSaveButton() {
        val specialBoolean = binding.specialNameEt.text.toString().isNotBlank()
        // The number is read through CloudUtil.getTextWithoutSpace, the same read that saveAddress
        // uses.
        val cardNoBoolean = CloudUtil.getTextWithoutSpace(binding.cardTypeEt).isNotBlank()
        val addressBoolean = binding.addressSelectTv.text.toString().isNotBlank()
        val detailAddressBoolean = binding.addressDetailEt.text.toString().isNotBlank()
        val cellphoneBoolean = binding.cellphoneEt.text.toString().isNotBlank()
        val electronBoolean = binding.electronSwitch.isChecked
        val electronCellphoneBoolean = binding.electronCellphoneEt.text.toString().isNotBlank()
        val electronFaxBoolean = binding.electronFaxEt.text.toString().isNotBlank()
        val electronEmailBoolean = binding.electronEmailEt.text.toString().isNotBlank()
        // Example: with the switch on and all five base fields filled, the result is still false
        // until at least one of electronic phone, fax or email is non-blank.
        val saveBoolean = if (!electronBoolean) {
            specialBoolean && cardNoBoolean && addressBoolean && detailAddressBoolean && cellphoneBoolean
        } else {
            specialBoolean && cardNoBoolean && addressBoolean && detailAddressBoolean && cellphoneBoolean &&
                    (electronCellphoneBoolean || electronFaxBoolean || electronEmailBoolean)
        }
        if (saveBoolean) {
            binding.saveInfoBtn.enable()
        } else {
            binding.saveInfoBtn.disable()
        }
    }

    /**
     * All three callbacks are needed to implement TextWatcher. Only afterTextChanged acts, so
     * every edit re-runs the full button check.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            updateSaveButton()
        }
    }

    /**
     * Reads every field first, then validates in order, returning at the first failure with a
     * toast, so a request is only built when all checks pass.
     */
    private fun saveAddress() {
        val participantName = binding.theNameEt.text.toString()
        val signer = binding.specialNameEt.text.toString()
        val cardType = cardTypeCode
        val cardTypeName = cardTypeName
        val cardNo = CloudUtil.getTextWithoutSpace(binding.cardTypeEt)
        // Example: province "A", city "B", district null gives "A,B,". The trailing comma is left
        // in, and fillForm's split ignores the empty part it produces.
        val addressCombine = if (province != null) {
            val fullAddress = StringBuilder()
            province?.let { province ->
                fullAddress.append(province)
                fullAddress.append(",")
            }
            city?.let { city ->
                fullAddress.append(city)
                fullAddress.append(",")
            }
            district?.let { district ->
                fullAddress.append(district)
                fullAddress.append(",")
            }
            fullAddress.toString()
        } else {
            null
        }
        val detailAddress = binding.addressDetailEt.text.toString()
        val cellphone = binding.cellphoneEt.text.toString()
        val postcode = binding.zipCodeEt.text.toString().nullIfBlank()
        val mark = binding.markEt.text.toString().nullIfBlank()
        val otherContact = binding.otherContactEt.text.toString().nullIfBlank()
        val whetherGive = if (binding.electronSwitch.isChecked) "1" else "0"
        val hasPublic = if (binding.publicSwitch.isChecked) "1" else "0"
        val electronCellphone = binding.electronCellphoneEt.text.toString().nullIfBlank()
        val electronFax = binding.electronFaxEt.text.toString().nullIfBlank()
        val electronEmail = binding.electronEmailEt.text.toString().nullIfBlank()
        // Checks follow the form's order: name, signer, number, per-type number rule, region,
        // detail address, phone, then electronic contacts.
        if (participantName.isBlank()) {
            showToast("请填写当事人姓名")
            return
        }
        if (signer.isBlank()) {
            showToast("请填写指定签收人")
            return
        }
        if (cardNo.isBlank()) {
            showToast("请填写证件号码")
            return
        }
        // Per-type checks on the number with spaces removed. Example: code 820003 needs exactly 9
        // characters, so an 8-character number stops here. A code not listed passes with any
        // non-blank number.
        when (cardType) {
            "820001" -> {
                if (!IdCardValidator.isValid(cardNo)) {
                    CloudUtil.showToast("身份证格式不正确")
                    return
                }
            }

            "820002" -> {
                if (TextUtils.isEmpty(cardNo)) {
                    CloudUtil.showToast("请填写护照")
                    return
                }
            }

            "820003" -> {
                if (cardNo.length != 9) {
                    CloudUtil.showToast("请输入正确的证件号码")
                    return
                }
            }

            "820004" -> {
                if (cardNo.length != 8) {
                    CloudUtil.showToast("请输入正确的证件号码")
                    return
                }
            }

            "820005" -> {
                if (cardNo.length != 15) {
                    CloudUtil.showToast("请输入正确的证件号码")
                    return
                }
            }

            "820006" -> {
                if (cardNo.length != 18) {
                    CloudUtil.showToast("请输入正确的证件号码")
                    return
                }
            }

            "820007" -> {
                if (cardNo.length != 18) {
                    CloudUtil.showToast("请输入正确的证件号码")
                    return
                }
            }
        }
        // A null addressCombine (no province picked) fails the region check too.
        if (addressCombine.isNullOrBlank()) {
            showToast("请选择送达地区")
            return
        }
        if (detailAddress.isBlank()) {
            showToast("请填写送达详细地址")
            return
        }
        if (cellphone.isBlank()) {
            showToast("请填写手机号码")
            return
        }
        // The base phone must pass CloudUtil.isPhoneNumber, not just be non-blank as the button
        // rule requires.
        if (!CloudUtil.isPhoneNumber(cellphone)) {
            showToast("手机号码格式不正确")
            return
        }
        // Electronic contacts are only checked with the switch on. At least one must be present,
        // and only a given electronic phone gets a format check; fax and email are not
        // format-checked.
        if (binding.electronSwitch.isChecked) {
            if (electronCellphone == null && electronFax == null && electronEmail == null) {
                showToast("请填写电子送达手机号码、传真号码或者电子邮件地址")
                return
            } else if (electronCellphone != null && electronCellphone.isNotBlank() && !CloudUtil.isPhoneNumber(electronCellphone)) {
                showToast("电子送达的手机号码格式不正确")
                return
            }
        }
        // Electronic phone, fax and email are sent only while the switch is on, so values typed
        // and then hidden by turning it off are dropped. The id is null for a new record.
        val request = SaveSendAddressNewRequest(
            participantName,
            cardTypeName,
            cardNo,
            cardType,
            addressCombine,
            detailAddress,
            if (binding.electronSwitch.isChecked) electronFax else null,
            if (binding.setDefaultCk.isChecked) "1" else "0",
            addressEntity?.id, if (binding.electronSwitch.isChecked) electronEmail else null,
            mAddressPhone, if (binding.electronSwitch.isChecked) electronCellphone else null,
            otherContact, cellphone, postcode, mark, signer, whetherGive, hasPublic
        )
        // The outcome arrives through saveSendNewLiveData, which initData observes.
        sendAddressViewModel.requestSaveNew(request)
    }

    override fun initData() {
        // On a non-null saved entity it sets the static VideoMeetingAmsActivity.sendState, returns
        // RESULT_OK and closes the screen. A null value leaves the screen open.
        observeLiveData(this, sendAddressViewModel.saveSendNewLiveData) {
            if (it != null) {
                VideoMeetingAmsActivity.sendState = SendState.SendSavedUnComplete
                val result = Intent()
                result.putExtra("AddressEntity", it)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // A non-null delete result also returns RESULT_OK and closes the screen.
        observeLiveData(this, addressListViewModel.deleteAddressLiveData) {
            if (it != null) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // Only the save view model's loading flag drives the progress widget.
        sendAddressViewModel.loading.observeUiThread(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    /**
     * The dialog is created once, but its title and listeners are assigned again on every show.
     */
    private fun showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = SweetDialog(this)
        }
        deleteDialog?.setTitle("是否删除该送达地址")
        // The button click listener leads to deletion, while the confirm listener only dismisses
        // the dialog.
        deleteDialog?.setButtonClickListener { onDeleteConfirmed() }
        deleteDialog?.setConfirmListener(object : SweetDialog.ConfirmListener {
            override fun onClick() {
                deleteDialog?.dismiss()
            }
        })
        deleteDialog?.show()
    }

    private fun onDeleteConfirmed() {
        deleteDialog?.dismiss()
        // Passes addressEntity's id, which is only non-null for an existing record; the result
        // comes back through deleteAddressLiveData.
        addressListViewModel.deleteAddress(addressEntity?.id)
    }

    private fun showAddressPicker() {
        if (addressPicker == null) {
            addressPicker = AddressPicker(this)
            // The default region is applied only when the picker is first built, using what
            // fillForm loaded; it is skipped when province is null.
            province?.let { province ->
                addressPicker?.setDefaultValue(province, city, district)
            }
            addressPicker?.setAddressMode(0)
            addressPicker?.setOnAddressPickedListener(this)
        }
        addressPicker?.show()
    }

    private fun showOptionPicker() {
        if (optionPicker == null) {
            optionPicker = OptionPicker(this)
            optionPicker?.setData(cardTypeList)
            // Preselects the current card type name when building the picker, which fillForm has
            // already set.
            if (!TextUtils.isEmpty(cardTypeName)) {
                optionPicker?.setDefaultValue(cardTypeName)
            }
            optionPicker?.setOnOptionPickedListener(this)
        }
        optionPicker?.show()
    }

    override fun onOptionPicked(index: Int, item: Any?) {
        // The picker index is used directly on cardTypeList, the same list given to setData in
        // showOptionPicker.
        val cardTypeItem = cardTypeList?.get(index)
        // Clears the number only when the code changes, so a number entered for one type is not
        // carried over to another. Picking the same type keeps it.
        if (cardTypeCode != (cardTypeItem?.code ?: "")) {
            binding.cardTypeEt.setText("")
        }
        // A null item leaves both code and name empty.
        cardTypeCode = cardTypeItem?.code ?: ""
        cardTypeName = cardTypeItem?.name ?: ""
        binding.cardTypeTv.text = cardTypeItem?.name
        CloudUtil.getIdCode(cardTypeCode, binding.cardTypeEt)
    }

    override fun onAddressPicked(province: ProvinceItem?, city: CityItem?, county: DistrictItem?) {
        // Stored as names only; saveAddress joins them with commas, and showAddressPicker reads
        // them only when it first builds the picker.
        this.province = province?.name
        this.city = city?.name
        this.district = county?.name
        binding.apply {
            // The label joins the names with no separator, leaving out a missing city or county,
            // e.g. "A" + "B" + "" gives "AB".
            addressSelectTv.text = province?.name + (city?.name ?: "") + (county?.name ?: "")
        }
        // The address text has no watcher, so re-check the button after it changes
        updateSaveButton()
    }

    companion object

}
