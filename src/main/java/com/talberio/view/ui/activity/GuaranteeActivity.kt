/*
 * Collects a witness guarantee form (sex, nation, ID type and number, contact, relation to the
 * case, profession) for the trial participant held in CloudUtil's SignSaveRequest, and submits it
 * through GuaranteeViewModel. On start, initView wires the listeners and calls loadGuaranteeGet;
 * its answer arrives in guaranteeGetLiveData, which fills the four state strings before
 * bindGuarantee copies them and the text fields into the views. submit checks each field in turn
 * and then sends a GuaranteeRequest. The returned HTML is either handed back to the caller
 * (fromPreview) or opens GuaranteePreviewActivity with request code 1, whose RESULT_OK also closes
 * this screen with RESULT_OK.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.ActionBarBinding
import app.binding.RecordFilterBinding
import app.meeting.control.LiveDataObserver
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.viewmodel.GuaranteeViewModel
import com.talberio.model.GuaranteeGetRequest
import com.talberio.model.GuaranteeRequest
import com.talberio.model.SignSaveRequest
import com.talberio.model.TypeCodeEntity
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.ToastUtils
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import storage.IdCardValidator

class GuaranteeActivity :
    GuaranteeBaseActivity<RecordFilterBinding>(R.layout.activity_guarantee),
    View.OnClickListener {
    private val sweetDialog: SweetDialog by lazy {
        SweetDialog(this)
    }
    /**
     * Intent extras are read on first use and cached by lazy, so a later onNewIntent does not
     * change faceStatus, fromPreview or fromVideo.
     */
    private val faceStatus by lazy {
        intent.getIntExtra("faceStatus", 0)
    }
    private val fromPreview by lazy {
        intent.getBooleanExtra("fromPreview", false)
    }
    private val fromVideo by lazy {
        intent.getBooleanExtra("fromVideo", false)
    }
    private val viewModel: GuaranteeViewModel by viewModels()
    private val nationOptions: ArrayList<String> by lazy {
        CloudUtil.getNationList()
    }
    /**
     * Current selections, written by the pickers, the gender radio group or the loaded record, and
     * read by submit and bindGuarantee.
     */
    private var sex = ""
    private var cardType = ""
    private var cardName = ""
    private var nation = ""

    /**
     * Re-read from CloudUtil on every call instead of cached, so each caller sees whatever request
     * CloudUtil holds at that moment.
     */
    private fun signSaveRequest(): SignSaveRequest? {
        return CloudUtil.getSignSaveRequest()
    }

    private val cardTypeList: List<TypeCodeEntity?>? by lazy {
        CloudUtil.getIdCardTypes(true)
    }

    /**
     * The picker starts on the current cardName when one is set. On a pick, the number field is
     * cleared only if the code differs from the current cardType, so picking the same type again
     * keeps the typed number. The new code is then passed to CloudUtil.getIdCode together with the
     * number field.
     */
    private fun showCardTypePicker() {
        OptionPicker(this).apply {
            setData(cardTypeList)
            if (!TextUtils.isEmpty(cardName)) {
                setDefaultValue(cardName)
            }
            setOnOptionPickedListener { index, item ->
                // Changing the card type invalidates the number already entered
                val tempType = cardTypeList?.get(index)?.code ?: ""
                if (cardType != tempType) {
                    binding.inputField.setText("")
                }
                cardName = cardTypeList?.get(index)?.name ?: ""
                cardType = cardTypeList?.get(index)?.code ?: ""
                binding.titleTv.text = cardName
                CloudUtil.getIdCode(cardType, binding.inputField)
            }
            show()
        }
    }

    private fun showNationPicker() {
        OptionPicker(this).apply {
            setData(CloudUtil.getNationList())
            if (!TextUtils.isEmpty(nation)) {
                setDefaultValue(nation)
            }
            setOnOptionPickedListener { index, item ->
                nation = nationOptions[index]
                binding.subtitleTv.text = nation
            }
            show()
        }
    }

    private val genderOptions: ArrayList<String> by lazy {
        arrayListOf("", "")
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so one tap shows at
     * most one message.
     */
    private fun submit() {
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showShort(
                ""
            )
            return
        }
        if (TextUtils.isEmpty(nation)) {
            ToastUtils.showShort(
                ""
            )
            return
        }
        if (TextUtils.isEmpty(cardType)) {
            ToastUtils.showShort(
                ""
            )
            return
        }
        val relation = binding.codeField.text.toString()
        if (TextUtils.isEmpty(relation)) {
            ToastUtils.showShort("请输入联系方式")
            return
        }
        // The card number is taken from the field with its spaces removed, so the emptiness check
        // and the request both use the compact form.
        val cardNo = CloudUtil.getTextWithoutSpace(binding.inputField)
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showShort(
                ""
            )
            return
        }
        if (cardType == "" && !IdCardValidator.isValid(cardNo)) {
            ToastUtils.showShort("身份证格式不正确")
            return
        }

        val thisCaseRelation = binding.phoneField.text.toString()
        if (TextUtils.isEmpty(thisCaseRelation)) {
            ToastUtils.showShort("请填写与本案当事人关系")
            return
        }

        val professionWork = binding.passwordField.text.toString()
        if (TextUtils.isEmpty(professionWork)) {
            ToastUtils.showShort("请填写职业和工作单位")
            return
        }

        // A null SignSaveRequest makes every isEmpty check true. A missing trial id, code,
        // participant id or user name ends submit without any toast.
        val signSaveRequest = signSaveRequest()
        if (
            TextUtils.isEmpty(signSaveRequest?.trialParticipantId)
            || TextUtils.isEmpty(signSaveRequest?.trialCode)
            || TextUtils.isEmpty(signSaveRequest?.trialId)
            || TextUtils.isEmpty(signSaveRequest?.userName)
        ) {
            return
        }
        // Mapping to note: nation is sent as family, the codeField contact as phoneOne, and the
        // phoneField text as relation.
        viewModel.requestGuarantee(
            GuaranteeRequest(
                cardNo = cardNo,
                cardType = cardType,
                cardName = cardName,
                family = nation,
                participantId = signSaveRequest?.trialParticipantId,
                phoneOne = relation,
                professionWork = professionWork,
                relation = thisCaseRelation,
                sex = sex,
                trialCode = signSaveRequest?.trialCode,
                trialId = signSaveRequest?.trialId,
                userName = signSaveRequest?.userName
            )
        )
    }

    /**
     * Needs trialCode, trialParticipantId and trialId, but not userName as submit does. Any
     * missing value skips the request silently.
     */
    private fun loadGuaranteeGet() {
        if (TextUtils.isEmpty(signSaveRequest()?.trialCode)) {
            return
        }
        if (TextUtils.isEmpty(signSaveRequest()?.trialParticipantId)) {
            return
        }
        if (TextUtils.isEmpty(signSaveRequest()?.trialId)) {
            return
        }
        viewModel.requestGuaranteeGet(
            GuaranteeGetRequest(
                participantId = signSaveRequest()?.trialParticipantId,
                trialCode = signSaveRequest()?.trialCode,
                trialId = signSaveRequest()?.trialId
            )
        )
    }

    /**
     * Sex, nation and card name come from the state fields set by the guaranteeGet observer, not
     * from guaranteeRequest. If sex matches neither gender option, no radio button is checked.
     */
    private fun bindGuarantee(guaranteeRequest: GuaranteeRequest) {
        binding.apply {
            if (sex == genderOptions[0]) {
                recordGroup.check(R.id.gender_male_rb)
            } else if (sex == genderOptions[1]) {
                recordGroup.check(R.id.gender_female_rb)
            }
            subtitleTv.text = nation
            codeField.setText(guaranteeRequest.phoneOne)
            titleTv.text = cardName
            CloudUtil.getIdCode(cardType, inputField)
            inputField.setText(guaranteeRequest.cardNo)
            phoneField.setText(guaranteeRequest.relation)
            passwordField.setText(guaranteeRequest.professionWork)
        }
    }

    override fun initView() {
        (binding.actionBar as ActionBarBinding).apply {
            backIv.visibility = View.VISIBLE
            titleText.setText(R.string.enter_guarantee_title)
        }
        binding.hintTv.text = signSaveRequest()?.userName
        binding.titleTv.setOnClickListener(this)
        binding.subtitleTv.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        // Any checked id other than the male button maps to the second gender option.
        binding.recordGroup.setOnCheckedChangeListener { _, checkedId ->
            sex = if (checkedId == R.id.gender_male_rb) {
                genderOptions[0]
            } else {
                genderOptions[1]
            }
        }
        // Requests any saved guarantee on open. The notice dialog appears only when the screen was
        // not entered from video.
        loadGuaranteeGet()
        if (!fromVideo) {
            sweetDialog.setTitle(resources.getString(R.string.join_law_case))
            sweetDialog.setTitleBold()
            sweetDialog.setTopTextColor(ContextCompat.getColor(this, R.color.black_60))
            sweetDialog.setTopText("证人需填写保证书方可加入庭审")
            sweetDialog.setButtonText("")
            sweetDialog.setButtonClickListener {
                sweetDialog.dismiss()
            }
            sweetDialog.hideBottomText()
            // The dialog cannot be closed by touching outside, so its button, which only dismisses
            // it, is the way to close it.
            sweetDialog.setCanceledOnTouchOutside(false)
            sweetDialog.show()
        }
    }

    override fun initData() {
        LiveDataObserver.observe(this, viewModel.guaranteeLiveData) {
            // A null result or a result without guaranteeHtml is ignored, so nothing navigates.
            it ?: return@observe
            val html = it.guaranteeHtml ?: return@observe
            if (fromPreview) {
                val resultIntent = Intent()
                resultIntent.putExtra("html", html)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else {
                // Request code 1 must match the check in onActivityResult for the preview's
                // RESULT_OK to close this screen.
                IntentHelper.startActivityForResultWithExtras(
                    act = this,
                    activity = GuaranteePreviewActivity::class.java,
                    requestCode = 1,
                    params = *arrayOf(
                        "html" to html,
                        "faceStatus" to faceStatus,
                        "fromGuarantee" to true,
                        "fromVideo" to fromVideo
                    )
                )
            }
        }
        LiveDataObserver.observe(this, viewModel.guaranteeGetLiveData) {
            it ?: return@observe
            // Empty or null fields become empty strings before they are stored.
            sex = if (TextUtils.isEmpty(it.sex)) "" else it.sex ?: ""
            cardName = if (TextUtils.isEmpty(it.cardName)) "" else it.cardName ?: ""
            cardType = if (TextUtils.isEmpty(it.cardType)) "" else it.cardType ?: ""
            nation = if (TextUtils.isEmpty(it.family)) "" else it.family ?: ""
            // The card name from the response is replaced by the name CloudUtil derives from
            // cardType, so the displayed name follows the code.
            cardName = CloudUtil.getCardTypeName(cardType)
            // Binding is posted to the UI thread because it writes to views from the observer
            // callback.
            runOnUiThread {
                bindGuarantee(it)
            }
        }
        // The viewModel's loading flag shows or dismisses the widget dialog on the UI thread.
        bindUiThreadCallback(viewModel.loading, this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Preview confirmed: close this screen with success as well
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Dispatch is by view id; a null view or an unmatched id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.card_type_tv -> showCardTypePicker()
            R.id.nation_type_tv -> showNationPicker()
            R.id.submit_btn -> submit()
        }
    }

    /**
     * A new intent only reloads the saved guarantee; the cached extras keep their first values.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadGuaranteeGet()
    }
}
