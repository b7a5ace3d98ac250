package com.talberio.view.ui.activity

import app.base.BaseBindingActivity
import app.binding.SessionInfoBinding
import app.util2.parseLongOrZero
import com.talberio.model.GMSCloseTrial
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import storage.DateUtils

/**
 * 闭庭信息
 * Shown when the court closes the trial: the "closeEntity" extra (the close event's body) gives the
 * case, the actual start and end time, the duration and the head counts; the button leaves.
 */
class CloseTrialShowActivity : BaseBindingActivity<SessionInfoBinding>(R.layout.activity_close_trial_show) {

    private val closeEntity: GMSCloseTrial? by lazy { intent.getParcelableExtra("closeEntity") }

    override fun initView() {
        binding.actionBtn.setOnClickListener { finish() }
    }

    override fun initData() {
        val entity = closeEntity ?: return
        binding.titleTv.text = entity.caseName ?: entity.caseCode
        try {
            entity.actualTrialStartTime?.let {
                binding.timeRangeTv.text = DateUtils.formatDate(it.parseLongOrZero())
            }
            entity.actualTrialEndTime?.let {
                binding.subTitleTv.text = DateUtils.formatDate(it.parseLongOrZero())
            }
            entity.actualTrialTimeLong?.let {
                // milliseconds, shown as one box per hh / mm / ss part
                binding.downTimeTv.setDownStr(
                    CloudUtil.formatDurationHms(it.parseLongOrZero() / 1000).split(":").toTypedArray()
                )
            }
        } catch (e: NumberFormatException) {
        }
        binding.hintTv.text = entity.lawsuitsNum ?: "0"
        binding.numberTv.text = (entity.users?.size ?: 0).toString()
        binding.remarkTv.text = entity.noLawsuitsNum ?: "0"
    }
}
