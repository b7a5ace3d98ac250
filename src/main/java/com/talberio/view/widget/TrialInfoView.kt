/*
 * Fills one trial-session card from a TrialDetailEntity and lets the user collapse or expand its
 * participant section. bindDetail sets divider and bottom visibility from the session's position
 * and formats the planned and actual times. It also styles the status badge and image by
 * trialStatus code and passes the filtered participant groups to the adapter. A stored
 * xinfang_zhongcai_type of "2" changes the waiting labels, drops the court participant groups and
 * leaves the other groups unflagged. Clicks on infoLayout go through onToggleClick, which notifies
 * the expand listener only when opening and then calls setExpanded with the current state.
 */
package com.talberio.view.widget

import adapter.TrialPersonInfoAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ViewCaseTrialInfoBinding
import app.meeting.control.DataStoreUtils
import app.util2.parseLongOrZero
import com.talberio.model.TrialDetailEntity
import com.talberio.model.TrialDetailInfoEntity
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import storage.DateUtils
import expandable.Expandable

/**
 * 庭审信息区块（单次会话）。
 *
 * 使用方式：
 * - 调用 [bindDetail] 进行数据绑定；
 * - 调用 [setExpanded] 控制折叠/展开；
 * - 调用 [setExpandListener] 获取展开事件。
 */
class TrialInfoView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Expandable {

    /** 展开事件回调 */
    fun interface TrialExpandListener {
        fun onExpand()
    }

    /**
     * Assigned once in init after inflation; the inflated root is added as this view's child.
     */
    private val binding: ViewCaseTrialInfoBinding
    /**
     * Always ends up as the opposite of the last argument passed to setExpanded.
     */
    private var expanded: Boolean = false
    private var expandListener: TrialExpandListener? = null

    // ===== 数据装配组件（惰性初始化） =====

    // 子列表适配器（惰性）
    private val trialAdapter by lazy { TrialPersonInfoAdapter() }

    init {
        // LayoutInflater 从上下文初始化
        val layoutInflater = LayoutInflater.from(context)
        // 构建布局
        val root = layoutInflater.inflate(R.layout.view_case_trial_info_new, this, false)
        // 绑定布局
        binding = ViewCaseTrialInfoBinding.bind(root)
        // 添加根布局
        addView(root)
        // 事件绑定
        bindListeners()
    }

    /*绑定事件*/
    private fun bindListeners() {
        // 点击切换展开/折叠
        binding.infoLayout.setOnClickListener(this::onToggleClick)
        // 适配器与布局管理器
        binding.listRv.adapter = trialAdapter
        binding.listRv.layoutManager = LinearLayoutManager(context)
    }

    /**
     * 控制展开或折叠；展开前通知监听器。
     *
     * @param view 被点击的 View
     */
    private fun onToggleClick(view: View) {
        // The listener runs before any view changes, and only on the collapsed-to-expanded path.
        if (!expanded) {
            expandListener?.onExpand()
        }
        // Passing the current state toggles it: with expanded false, setExpanded(false) shows
        // rootLayout and records true; with expanded true, the call hides it and records false.
        setExpanded(expanded)
    }

    /**
     * Returns the field kept by setExpanded, not the visibility of any view.
     */
    override fun isExpanded(): Boolean = expanded

    /**
     * 将 [TrialDetailEntity] 绑定到视图，并刷新内部列表展示。
     *
     * @param index 庭审序号
     * @param detail 单次会话详情
     * @param trialTimes 庭审总次数
     */
    fun bindDetail(index: Int, detail: TrialDetailEntity, trialTimes: Int) {
        val realIndex = CloudUtil.numberToChinese(index)
        // Read on every bind with a default of "1"; only a value equal to "2" changes the
        // behaviour below.
        var xinfangZhongcaiType =
            DataStoreUtils.readValue("xinfang_zhongcai_type", "1")

        // INVISIBLE keeps the space of the hidden views. A single session hides both the bottom
        // layout and the divider; otherwise the last session hides its bottom layout and the first
        // session hides its divider.
        if (trialTimes == 1) {
            binding.bottomLayout.visibility = View.INVISIBLE
            binding.dividerView.visibility = View.INVISIBLE
        } else {
            if (index == trialTimes) {
                // setExpanded(false) shows rootLayout and marks the last card as expanded.
                setExpanded(false)
                binding.bottomLayout.visibility = View.INVISIBLE
            }
            if (index == 1) {
                binding.dividerView.visibility = View.INVISIBLE
            }
        }
        // 方案审理时间
        detail.appointmentStartTime?.toLongOrNull()?.let { startTimeLong ->
            binding.timeTv.text = DateUtils.formatDateWithPattern(startTimeLong, "MM/dd HH:mm")
        }
        // 是否主审
        binding.courtTv.visibility = if (detail.isMaster == "1") View.VISIBLE else View.GONE
        binding.tipTv.text = "第" + realIndex + "次庭审"
        //开庭时间
        detail.appointmentStartTime?.let { startTime ->
            val start = DateUtils.formatDateWithPattern(startTime.parseLongOrZero(), "yyyy-MM-dd")
            // The title is set only when both the start time and the end time are present.
            detail.appointmentEndTime?.let { endTime ->
                val end = DateUtils.formatDateWithPattern(endTime.parseLongOrZero(), "yyyy-MM-dd")
                // When both times fall on the same yyyy-MM-dd day, the end is shown as time only,
                // such as the full start followed by 至 16:30:00; across days both ends use
                // formatDate.
                if (start == end) {
                    binding.titleTv.text = DateUtils.formatDate(startTime.parseLongOrZero()) + " 至 " +
                            DateUtils.formatDateWithPattern(endTime.parseLongOrZero(), "HH:mm:ss")
                } else {
                    binding.titleTv.text = DateUtils.formatDate(startTime.parseLongOrZero()) + " 至 " +
                            DateUtils.formatDate(endTime.parseLongOrZero())
                }
            }

        }

        // Sets the default badge text from the status code; the 800401 branch replaces it when a
        // start time exists.
        binding.placeTv.text = CloudUtil.getNameByCodeOrEmpty(detail.trialStatus)

        // Kept for 800401 and for any status code that no branch matches.
        var statusImg: Int = R.drawable.trial_status_detail_wait

        // Each branch changes only the views it names; any other view keeps what the layout or an
        // earlier bind left in it.
        when (detail.trialStatus) {
            "800401" -> {

                // Type "2" changes only the label text; the colours are the same in both cases.
                if (xinfangZhongcaiType == "2") {
                    binding.numberTv.text = "未开始"
                } else {
                    binding.numberTv.text = "待开庭"
                }
                binding.numberTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_165DFF
                    )
                )
                binding.placeTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_165DFF
                    )
                )
                binding.placeTv.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_10_165DFF
                    )
                )
                // Replaces the badge text from 301 with the label plus the planned start in MM/dd
                // HH:mm form.
                detail.appointmentStartTime?.let { startTime ->
                    if (xinfangZhongcaiType == "2") {
                        binding.placeTv.text =
                            "未开始" + ": " + DateUtils.formatDateWithPattern(
                                startTime.parseLongOrZero(),
                                "MM/dd HH:mm"
                            )
                    } else {
                        binding.placeTv.text =
                            "待开庭" + ": " + DateUtils.formatDateWithPattern(
                                startTime.parseLongOrZero(),
                                "MM/dd HH:mm"
                            )
                    }
                }
            }

            "800402" -> {
                statusImg = R.drawable.trial_status_detail_ing
                binding.placeTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_2BA471
                    )
                )
                binding.placeTv.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_e8f8f2
                    )
                )
                // numberTv is hidden, roleTv shows the actual start and dateTv holds "-"; 800403
                // repeats this with different colours.
                binding.numberTv.visibility = View.GONE
                binding.roleTv.visibility = View.VISIBLE
                binding.dateTv.visibility = View.VISIBLE
                // Both texts are set only when practicalStartTime is present.
                detail.practicalStartTime?.let {
                    binding.dateTv.text = "-"
                    try {
                        binding.roleTv.text = DateUtils.formatDate(it.parseLongOrZero())
                    } catch (e: NumberFormatException) {
                    }
                }
            }

            "800403" -> {
                statusImg = R.drawable.trial_status_detail_rest
                binding.placeTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_E37318
                    )
                )
                binding.placeTv.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_fef3e6
                    )
                )
                binding.numberTv.visibility = View.GONE
                binding.roleTv.visibility = View.VISIBLE
                binding.dateTv.visibility = View.VISIBLE
                detail.practicalStartTime?.let {
                    binding.dateTv.text = "-"
                    try {
                        binding.roleTv.text = DateUtils.formatDate(it.parseLongOrZero())
                    } catch (e: NumberFormatException) {
                    }
                }
            }

            "800404" -> {
                // The only branch that reveals rightTv and noteTv.
                binding.rightTv.visibility = View.VISIBLE
                binding.noteTv.visibility = View.VISIBLE
                statusImg = R.drawable.trial_status_detail_over
                binding.placeTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_4b5b76
                    )
                )
                binding.placeTv.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_ecf2fe
                    )
                )
                binding.numberTv.visibility = View.GONE
                binding.roleTv.visibility = View.VISIBLE
                binding.dateTv.visibility = View.VISIBLE

                // One try covers all three fields, so an exception from one of them leaves the
                // later fields unset.
                try {
                    detail.practicalStartTime?.let {
                        binding.roleTv.text = DateUtils.formatDate(it.parseLongOrZero())
                    }

                    detail.practicalEndTime?.let {
                        binding.dateTv.text = DateUtils.formatDate(it.parseLongOrZero())
                    }

                    detail.actualTrialTimeLong?.let {
                        // The value is divided by 1000 before formatDurationHms; for example,
                        // 5400000 becomes 5400.
                        binding.noteTv.text =
                            CloudUtil.formatDurationHms(it.parseLongOrZero() / 1000)
                    }

                } catch (e: NumberFormatException) {
                }
            }

            "800405" -> {
                statusImg = R.drawable.trial_status_detail_expired
                binding.placeTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_8b8b8b
                    )
                )
                binding.placeTv.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_f3f3f3
                    )
                )
                // numberTv stays visible here and takes the label in the badge's text colour;
                // 800406 does the same with its own colours.
                binding.numberTv.text = "已过期"
                binding.numberTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_8b8b8b
                    )
                )
            }

            "800406" -> {
                statusImg = R.drawable.trial_status_detail_cancel
                binding.placeTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_404a70
                    )
                )
                binding.placeTv.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_ebedf1
                    )
                )
                binding.numberTv.text = "已取消"
                binding.numberTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_404a70
                    )
                )
            }
        }


        // Applied after the when, so every case, including unmatched codes, sets exactly one
        // image.
        binding.closeIv.setImageResource(statusImg)

        // 地址
        binding.phoneTv.text = if (TextUtils.isEmpty(detail.trialPlaceName)) " - " else detail.trialPlaceName
        // Groups are added in the order court, party, other; any group whose participantList is
        // null or empty is left out.
        val courtTrialParticipantVos = mutableListOf<TrialDetailInfoEntity>()
        // Court groups are left out entirely when the type is "2".
        if (xinfangZhongcaiType != "2") {
            detail.courtTrialParticipantVos?.forEach {
                if (!it.participantList.isNullOrEmpty()) {
                    courtTrialParticipantVos.add(it)
                }
            }
        }

        detail.partyTrialParticipantVos?.forEach {
            if (!it.participantList.isNullOrEmpty()) {
                courtTrialParticipantVos.add(it)
            }
        }

        detail.otherTrialParticipantVos?.forEach {
            if (!it.participantList.isNullOrEmpty()) {
                if (xinfangZhongcaiType != "2") {
                    // Sets the flag on the entity objects inside detail, so it stays on them after
                    // this call.
                    it.otherRole = true
                }
                courtTrialParticipantVos.add(it)
            }
        }
        // 加载子视图
        trialAdapter.setList(courtTrialParticipantVos)
    }
    /*设置折叠*/
    fun setExpanded(expandedState: Boolean) {
        // true collapses the card: rootLayout is hidden, actionLayout is shown and the arrow
        // returns to 0° with the expand label. false does the opposite and rotates the arrow to
        // -180°.
        if (expandedState) {
            binding.rootLayout.visibility = View.GONE
            binding.actionLayout.visibility = View.VISIBLE
            binding.avatarIv.animate().rotation(0f).start()
            binding.statusTv.setText(R.string.expand)
            expanded = false
        } else {
            binding.rootLayout.visibility = View.VISIBLE
            binding.actionLayout.visibility = View.GONE
            binding.avatarIv.animate().rotation(-180f).start()
            binding.statusTv.setText(R.string.pack_up)
            expanded = true
        }
    }
    /* 设置展开监听器。 */
    fun setExpandListener(listener: TrialExpandListener) {
        // Only one listener is kept; a new one replaces the previous one.
        this.expandListener = listener
    }
}
