/*
 * Collects the delivery-address confirmation for the current trial, pre-fills it from a preview
 * request and saves it through SendAddressViewModel. On start it registers click handlers and asks
 * the view model for the stored record. That record's LiveData observer copies each value into the
 * inputs and into the province, city, district and certificate-type fields. The two wheel pickers
 * write back into those same fields through their listener callbacks, so the labels and the fields
 * stay in step. Submitting reads everything, validates it in a fixed order and sends a
 * SaveSendAddressRequest; the save observer then either returns RESULT_OK to a preview caller or
 * opens the preview screen, and this screen finishes once that preview reports success.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.SaveSendAddressRequest
import com.talberio.model.TypeCodeEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.exqoo.court.R
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import app.binding.SettingsBaseBinding
import app.util2.bindUiThreadCallback
import app.util2.nullIfBlank
import app.util2.registerActivityResult
import app.util2.showToast
import app.util2.observe
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener as AddressPickerListener
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener as OptionPickerListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity as CityItem
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity as DistrictItem
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity as ProvinceItem
import storage.IdCardValidator
import app.viewmodel.SendAddressViewModel

/**
 * 发送地址信息页面
 */
class SendAddressActivity : SendAddressBaseActivity<SettingsBaseBinding>(R.layout.activity_send_address),
    AddressPickerListener, OptionPickerListener {
    // 视图模型
    private val viewModel: SendAddressViewModel by viewModels()

    // 签名保存请求中的 trialId
    private val signId: String? by lazy {
        // The trial id and code are each read on first use, so both come from whatever sign-save
        // request CloudUtil holds at that moment; a null request leaves them null, and the preview
        // and save requests then carry null values.
        val r = CloudUtil.getSignSaveRequest()
        r?.trialId
    }

    // 签名保存请求中的 trialCode
    private val signKey: String? by lazy {
        val r = CloudUtil.getSignSaveRequest()
        r?.trialCode
    }

    // 是否来自预览页面
    private val fromPreview: Boolean by lazy { intent.getBooleanExtra("fromPreview", false) }

    // 证件类型集合
    private val typeCodes: List<TypeCodeEntity>? by lazy { CloudUtil.getTypeCodeList("820000") }

    // 预览页面的返回结果
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerActivityResult(this) {
            // 界面回传
            if (it.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK from the preview screen closes this one, so backing out of the
                // preview returns here with the form still filled. The launcher is created during
                // field initialisation, which meets the Activity Result API's rule that
                // registration happens before the activity is started.
                finish()
            }
        }

    /**
     * 选择的省
     */
    private var province: String? = null

    /**
     * 选择的市
     */
    private var city: String? = null

    /**
     * 选择的县
     */
    private var district: String? = null

    /**
     * 证件类型
     */
    private var certificateType: String? = null

    /**
     * 证件类型名称
     */
    private var certificateTypeName: String? = null

    /**
     * 提交发送数据，保存发送地址信息
     */
    private fun submit() {
        // Every value is read before any check. Blank optional inputs become null through
        // nullIfBlank, and the three electronic-delivery values are null whenever the switch is
        // off, even if their inputs still hold text.
        val certificateSigner: String = binding.noteInput.getText().toString()          // 指定签收人
        val certificateNumber: String? = certificateType                                // 证件类型（代码值）
        val certificateNumberName: String? = certificateTypeName                        // 证件类型（名称）
        val idNumber: String = binding.emailInput.getText().toString()                  // 证件号码
        // Each region part that is present is followed by a comma, so province A, city B and
        // district C give "A,B,C,". With no province picked the area is null, and validation stops
        // at the region check.
        val area: String? = if (this.province == null) null else StringBuilder().also {
            this.province?.let { p -> it.append(p).append(",") }
            this.city?.let { c -> it.append(c).append(",") }
            this.district?.let { d -> it.append(d).append(",") }
        }.toString()                        // 送达地区（省市县）
        val address: String = binding.nameInput.getText().toString()                    // 送达详细地址
        val mobile: String = binding.passwordInput.getText().toString()                 // 手机号码
        val postCode: String? = binding.extraInputC.getText().toString().nullIfBlank()  // 邮政编码
        val workPhone: String? = binding.extraInputA.getText().toString().nullIfBlank() // 其他联系电话
        val faxNumber: String? = binding.extraInputB.getText().toString().nullIfBlank() // 传真号码
        val whetherGive: String =
            if (binding.switchControl.isChecked()) "1" else "0"                         // 是否接受电子送达
        val acceptCorrespondence: String? =
            if (binding.switchControl.isChecked()) {
                binding.confirmInput.getText().toString().nullIfBlank()
            } else {
                null
            }
        val electronicMailPhone: String? =
            if (binding.switchControl.isChecked()) {
                binding.remarkInput.getText().toString().nullIfBlank()
            } else {
                null
            }
        val mailAddress: String? =
            if (binding.switchControl.isChecked()) {
                binding.addressInput.getText().toString().nullIfBlank()
            } else {
                null
            }

        // 判空
        if (certificateSigner.isBlank()) { // 指定签收人
            showToast("请填写指定签收人")
            return
        } else if (certificateNumber.isNullOrBlank()) { // 证件类型
            showToast("请选择证件类型")
            return
        } else if (idNumber.isBlank()) { // 证件号码
            showToast("请填写证件号码")
            return
        } else if (certificateNumber == "820001" && !IdCardValidator.isValid(idNumber)) {
            showToast("身份证格式不正确")
            return
        } else if (area.isNullOrBlank()) { // 送达地址
            showToast("请选择送达地区")
            return
        } else if (address.isBlank()) { // 详细地址
            showToast("请填写送达详细地址")
            return
        } else if (mobile.isBlank()) { // 手机号码
            showToast("请填写手机号码")
            return
        } else if (!CloudUtil.isPhoneNumber(mobile)) {
            // 校验手机号码格式不正确
            showToast("手机号码格式不正确")
            return
        } else if (binding.switchControl.isChecked()) {
            if (acceptCorrespondence == null && electronicMailPhone == null && mailAddress == null) {
                showToast("请填写电子送达手机号码、传真号码或者电子邮件地址")
                return
            }
            if (!acceptCorrespondence.isNullOrBlank() && !CloudUtil.isPhoneNumber(acceptCorrespondence)) {
                showToast("电子送达的手机号码格式不正确")
                return
            }
        }

        // The signer fills both participantName and signer, the type code goes to
        // cardType and its name to cardName. The preview observer reads these fields back,
        // with remark to extraInputA, phoneOther to extraInputB and faxNumber to remarkInput.
        val request = SaveSendAddressRequest(
            trialId = signId,
            trialCode = signKey,
            participantName = certificateSigner,
            signer = certificateSigner,
            cardType = certificateNumber,
            cardNo = idNumber,
            deliveryAddress = area,
            detailDeliveryAddress = address,
            phoneTwo = mobile,
            postCode = postCode,
            phoneOther = faxNumber,
            whetherGive = whetherGive,
            hasPublic = whetherGive,
            phoneOne = acceptCorrespondence,
            faxNumber = electronicMailPhone,
            mailAddress = mailAddress,
            cardName = certificateNumberName,
            remark = workPhone
        )
        viewModel.requestSave(request)
    }

    /**
     * 显示地址选择器
     */
    private fun showAddressPicker() {
        val picker = AddressPicker(this)
        // The previous choice is preselected only when a province is known; city and district may
        // be passed as null.
        this.province?.let {
            picker.setDefaultValue(it, this.city, this.district)
        }
        picker.setAddressMode(0)
        picker.setOnAddressPickedListener(this)
        picker.show()
    }

    /**
     * 显示证件类型选择器
     */
    private fun showCertTypePicker() {
        val picker = OptionPicker(this)
        picker.setData(typeCodes)
        // If no type has been chosen yet, or CloudUtil cannot resolve the code, the picker opens
        // without a default.
        certificateType?.let {
            val entity = CloudUtil.getTypeCodeEntity(it)
            if (entity != null) {
                picker.setDefaultValue(entity)
            }
        }
        picker.setOnOptionPickedListener(this)
        picker.show()
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 是否接受电子送达的开关切换
     */
    private fun onAgreeCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        // Hiding the electronic-delivery section does not clear its inputs; submit ignores them by
        // checking the switch instead.
        binding.optionLayout.setVisibility(if (b) View.VISIBLE else View.GONE)
    }

    /**
     * 地区选择
     */
    private fun onRegionClick(view: View) {
        showAddressPicker()
    }

    /**
     * 证件类型选择
     */
    private fun onCertTypeClick(view: View) {
        showCertTypePicker()
    }

    /**
     * 提交发送记录
     */
    private fun onSubmitClick(view: View) {
        submit()
    }

    /**
     * Wires the back button, the switch, the region and certificate-type labels and the save
     * button, then requests the stored record for the trial so that the getSendLiveData observer
     * can pre-fill the form.
     */
    override fun initView() {
        binding.actionBar.itemLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F5F7FA))
        binding.actionBar.itemIconIv.setVisibility(View.VISIBLE)
        binding.actionBar.itemIconIv.setOnClickListener(this::onBackClick)
        binding.actionBar.itemTitleTv.setText("填写送达地址确认书")
        binding.switchControl.setOnCheckedChangeListener(this::onAgreeCheckedChanged)
        binding.titleText.setOnClickListener(this::onRegionClick)
        binding.labelText.setOnClickListener(this::onCertTypeClick)
        binding.saveButton.setOnClickListener(this::onSubmitClick)
        viewModel.requestPreview(PreviewSendAddressRequest(signId, signKey))
    }

    override fun initData() {
        // A non-null save result marks the meeting send state as saved but not complete. When the
        // screen was opened from the preview, it reports RESULT_OK and closes; otherwise it opens
        // the preview and waits on resultLauncher.
        observe(viewModel.saveSendLiveData) {
            if (it != null) {
                VideoMeetingActivity.setSendState(SendState.SendSavedUnComplete)
                if (fromPreview) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    val intent = Intent(this, PreviewSendAddressActivity::class.java)
                    resultLauncher.launch(intent)
                }
            }
        }
        observe(viewModel.getSendLiveData) { entity ->
            entity?.let {
                binding.hintText.setText(it.userName)
                binding.noteInput.setText(it.signer)
                certificateType = it.cardType
                // Both the stored type code and its display name are restored, so a resubmit
                // without touching the picker still sends cardType and cardName.
                certificateTypeName = CloudUtil.getNameByCodeOrEmpty(it.cardType)
                binding.labelText.setText(CloudUtil.getNameByCodeOrEmpty(it.cardType))
                binding.emailInput.setText(it.cardNo)

                val titleBuilder = StringBuilder()
                // The stored area is split on commas, and only the first three parts fill
                // province, city and district. For "A,B,C," the split yields "A", "B", "C" and an
                // empty fourth part, which adds nothing, so the label shows "ABC".
                val areaArray = entity.deliveryAddress?.split(",")
                areaArray?.forEachIndexed { index, s ->
                    when (index) {
                        0 -> province = s
                        1 -> city = s
                        2 -> district = s
                    }
                    titleBuilder.append(s)
                }
                binding.titleText.setText(titleBuilder.toString())

                binding.nameInput.setText(it.detailDeliveryAddress)
                binding.passwordInput.setText(it.phoneTwo)
                binding.extraInputC.setText(it.postCode)
                binding.extraInputA.setText(it.remark)
                binding.extraInputB.setText(it.phoneOther)
                // Any value other than "1" or "0" leaves the switch as it is. A change of state
                // fires onAgreeCheckedChanged, which shows or hides the electronic-delivery
                // section.
                when (it.whetherGive) {
                    "1" -> {
                        binding.switchControl.setChecked(true)
                    }

                    "0" -> {
                        binding.switchControl.setChecked(false)
                    }
                }
                binding.confirmInput.setText(it.phoneOne)
                binding.remarkInput.setText(it.faxNumber)
                binding.addressInput.setText(it.mailAddress)
            }
        }
        // While the loading flag is true, widget is shown; it is dismissed when the flag turns
        // false, and both happen on the UI thread.
        bindUiThreadCallback(viewModel.loading, this) { aBoolean ->
            if (aBoolean) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    /**
     * 地址选择回调
     */
    override fun onAddressPicked(
        province: ProvinceItem?,
        city: CityItem?,
        county: DistrictItem?
    ) {
        // The picked names replace all three fields, so a result without a city or district clears
        // the ones picked before.
        this.province = province?.name
        this.city = city?.name
        this.district = county?.name
        binding.titleText.setText(province?.name + (city?.name ?: "") + (county?.name ?: ""))
    }

    /**
     * 证件类型选择回调
     */
    override fun onOptionPicked(position: Int, item: Any?) {
        // The position indexes typeCodes, the same list that showCertTypePicker gives to the
        // picker, so the code and the name both come from that entry. With no list, both become
        // null.
        val entity = typeCodes?.get(position)
        certificateType = entity?.code
        certificateTypeName = entity?.name
        binding.labelText.setText(entity?.name)
    }
}
