/*
 * Walks the user through rebinding the account's phone number as a four-step flow shown in a view
 * flipper, with the step field tracking which page is visible. Step ONE requests a code for the
 * stored login account, TWO verifies that code as it is typed, THREE takes a new number and
 * requests a code for it, and FOUR verifies that code and then submits the change. Each server
 * result arrives through a view-model observer in initData, which reads step to decide whether to
 * advance the flipper, start a countdown or submit, while goBack reverses one step at a time. On
 * success the stored login account is replaced, every tracked activity is finished and the login
 * screen is started.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.activity.viewModels
import com.talberio.model.CaptchaRequest
import com.talberio.model.ChangePhoneRequest
import com.talberio.model.VerifyCaptchaRequest
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.binding.ActionBarBinding
import app.binding.HomeFlipperBinding
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.downToTimeCode
import helper.forbidResend
import helper.resendCode
import tracker.ActivityTracker
import state.RebindStep
import app.meeting.control.DataStoreUtils
import app.util2.observe
import kotlinx.coroutines.Job
import app.viewmodel.ReBindCellPhoneViewModel

class ReBindCellPhoneActivity : ReBindCellPhoneBaseActivity<HomeFlipperBinding>(R.layout.activity_rebind_cellphone),
    View.OnClickListener {

    private val viewModel by viewModels<ReBindCellPhoneViewModel>()
    /**
     * Mirrors the flipper's current page; every observer and most click handlers check it, so it
     * must change together with each showNext or showPrevious call.
     */
    private var step = RebindStep.ONE

    /**
     * Countdown jobs returned by downToTimeCode for steps TWO and FOUR, kept so goBack can cancel
     * the one that is running when it leaves that step.
     */
    private var timerStepTwo: Job? = null
    private var timerStepFour: Job? = null


    override fun onBackPressed() {
        goBack()
    }

    /**
     * Moves back one step: from ONE it finishes the activity, otherwise it shows the previous page
     * and lowers step. Leaving TWO or FOUR also cancels that step's countdown and resets and
     * disables its resend label, so the step starts over when it is reached again.
     */
    private fun goBack() {
        when (step) {
            RebindStep.ONE -> {
                finish()
            }

            RebindStep.TWO -> {
                step = RebindStep.ONE
                binding.flipper.showPrevious()
                timerStepTwo?.cancel()
                binding.fourthPage.tipTv.setText(R.string.resend_down_time)
                binding.fourthPage.tipTv.disable()
                forbidResend(this)
            }

            RebindStep.FOUR -> {
                step = RebindStep.THREE
                binding.flipper.showPrevious()
                timerStepFour?.cancel()
                binding.firstPage.confirmTv.setText(R.string.resend_down_time)
                binding.firstPage.confirmTv.disable()
            }

            RebindStep.THREE -> {
                step = RebindStep.TWO
                binding.flipper.showPrevious()
            }

            else -> {
                finish()
            }
        }
    }

    /**
     * Input listener for the step TWO code box; the step check drops input that arrives while
     * another page is showing. The code is checked against the stored login account with type
     * Original.
     */
    private fun verifyOriginalCode(code: String){
        if(step == RebindStep.TWO) {
            val phone = DataStoreUtils.readStringData("loginAccount", "")
            viewModel.requestVerifyCaptcha(VerifyCaptchaRequest(phone, "Original", code))
        }
    }

    /**
     * Works like verifyOriginalCode for step FOUR, but checks the code against the number typed on
     * the third page with type New.
     */
    private fun verifyNewCode(code: String){
        if(step == RebindStep.FOUR) {
            var phone = binding.thirdPage.inputEt.text.toString()
            viewModel.requestVerifyCaptcha(VerifyCaptchaRequest(phone, "New", code))
        }
    }

    override fun initView() {
        binding.apply {
            (actionBar as ActionBarBinding).backIv.visibility = View.VISIBLE
            (actionBar as ActionBarBinding).backIv.setOnClickListener(this@ReBindCellPhoneActivity)
            secondPage.apply {
                contentTv.text = DataStoreUtils.readStringData("loginAccount", "")
                confirmBtn.setOnClickListener(this@ReBindCellPhoneActivity)
            }
            fourthPage.run{
                tipTv.text = resources.getString(R.string.resend_down_time_place_holder, "")
                tipTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                tipTv.paint.isAntiAlias = true
                passwordInput.clear()
                passwordInput.setInputListener(::verifyOriginalCode)
                titleTv.text = String.format(
                    getString(R.string.rebind_two_tip_enter_verify_code),
                    DataStoreUtils.readStringData("loginAccount", ""))
            }
            thirdPage.confirmBtn.setOnClickListener(this@ReBindCellPhoneActivity)
            firstPage.run {
                confirmTv.text = resources.getString(R.string.resend_down_time_place_holder, "")
                confirmTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                confirmTv.paint.isAntiAlias = true
                passwordInput.clear()
                passwordInput.setInputListener(::verifyNewCode)
            }
        }
    }

    override fun initData() {
        // A captcha result advances the flow only from ONE to TWO or from THREE to FOUR; resends
        // made while on TWO or FOUR fall into the else branch and leave the page as it is.
        observe(this, viewModel.captchaResult){
            it?.let{
                when(step){
                    RebindStep.ONE ->{
                        binding.flipper.showNext()
                        step = RebindStep.TWO
                        // The returned job is stored so goBack can cancel this countdown, and the
                        // step's code box is then passed to resendCode.
                        timerStepTwo = binding.fourthPage.tipTv.downToTimeCode(viewModel, 118, R.string.resend_down_time, "重新发送", "重新发送119s")
                        resendCode(binding.fourthPage.passwordInput)
                    }
                    RebindStep.THREE ->{
                        binding.flipper.showNext()
                        step = RebindStep.FOUR
                        timerStepFour = binding.firstPage.confirmTv.downToTimeCode(viewModel, 118, R.string.resend_down_time, "重新发送", "重新发送119s")
                        resendCode(binding.firstPage.passwordInput)
                    }
                    else ->{}
                }
            }
        }

        // A successful check on TWO moves to the new-number page and clears the original code; on
        // FOUR it submits the change with the stored userId, the new number and the code still
        // held in that step's box.
        observe(this, viewModel.verifyCaptchaResult){
            it?.run{
                if(step == RebindStep.TWO){
                    binding.flipper.showNext()
                    step = RebindStep.THREE
                    binding.fourthPage.passwordInput.setText("")
                }else if(step == RebindStep.FOUR){
                    viewModel.requestChangePhone(ChangePhoneRequest(DataStoreUtils.readStringData("userId", ""), binding.thirdPage.inputEt.text.toString(), binding.firstPage.passwordInput.text.toString()))
                }
            }
        }

        observe(this, viewModel.changePhoneResult){
            it?.run {
                CloudUtil.showToast("换绑手机号成功，请重新登录")
                // The new number is saved as the login account before every tracked activity is
                // finished and the login screen is started in a new task.
                DataStoreUtils.saveSyncData("loginAccount", binding.thirdPage.inputEt.text.toString())
                CloudUtil.launchDataSync()
                ActivityTracker.getInstance().finishAll()
                startActivity(Intent(this@ReBindCellPhoneActivity, LoginNewActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }

        // Shows or dismisses the shared progress widget as the view model's loading flag toggles.
        viewModel.loading.bindUiThreadCallback(this){
            if(it){
                widget.show()
            } else {
                widget.dismiss()
            }
        }


    }

    /**
     * Dispatches clicks by view id; the two resend ids are guarded by step, so a tap while their
     * page is hidden sends nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                goBack()
            }
            R.id.rebind_one_btn -> {
                viewModel.requestCaptcha(CaptchaRequest(DataStoreUtils.readStringData("loginAccount", ""), "Original"))
            }

            R.id.rebind_three_btn -> {
                val phone = binding.thirdPage.inputEt.text.toString()
                // The new number must pass isPhoneNumber before a code is requested; on success
                // the hint on the step FOUR page is filled with that number.
                if(!CloudUtil.isPhoneNumber(phone)){
                    CloudUtil.showToast("请输入正确的手机号")
                }else{
                    viewModel.requestCaptcha(CaptchaRequest(phone, "New"))
                    binding.firstPage.hintTv.text = String.format(
                        getString(R.string.rebind_two_tip_enter_verify_code),phone)
                }
            }
            R.id.resend_down_time_tv_two ->{
                if(step == RebindStep.TWO) {
                    viewModel.requestCaptcha(CaptchaRequest(DataStoreUtils.readStringData("loginAccount", ""), "Original"))
                }
            }

            R.id.resend_down_time_tv_four ->{
                if(step == RebindStep.FOUR) {
                    viewModel.requestCaptcha(CaptchaRequest(binding.thirdPage.inputEt.text.toString(), "New"))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both code inputs are cancelled on teardown, whichever step the user reached.
        binding.fourthPage.passwordInput.cancel()
        binding.firstPage.passwordInput.cancel()
    }
}
