/*
 * Filter sheet with a two-column grid of type codes and two radio groups, one for result state and
 * one for feedback state. showFilter fills the grid and sets the radio buttons from the current
 * filter. Grid clicks and reset move a single highlighted row, tracked in selectedIndex. Confirm
 * reads that row's code and the checked radio ids and passes all three to
 * OnFilterConfirmedListener. On dismissal the host activity is notified if it implements
 * OnSheetDismissListener. showFilter sets the radios through the binding, so it has effect on them
 * only after onCreateView has run.
 */
package app.bottomsheet

import adapter.FileTypeAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.SettingsOptionsBinding
import com.talberio.model.TypeCodeCopyEntity
import com.talberio.model.TypeCodeEntity
import com.talberio.utils.CloudUtil
import com.cxm.picture.lib.decoration.GridSpacingItemDecoration
import com.exqoo.court.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import storage.DensityUtils

//异常过滤菜单
class ExceptionFilterSheet : BaseBottomSheetFragment(), RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    interface OnFilterConfirmedListener {
        fun onConfirm(code: String?, resultState: String?, feedbackState: String?)
    }

    interface OnSheetDismissListener {
        fun onDismissed()
    }

    private var filterListener: OnFilterConfirmedListener? = null
    private var binding: SettingsOptionsBinding? = null
    private val adapter by lazy { FileTypeAdapter() }

    /**
     * Any drag makes onSlide force the expanded state again. Together with setHideable(false) this
     * keeps the sheet from being swiped down or away.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // 3 = STATE_EXPANDED
            bottomSheetBehavior?.setState(3)
        }
    }

    override fun initView(view: View) {
        bottomSheetBehavior?.setHideable(false)
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        binding?.let { bin ->

            bin.listRecycler.layoutManager = GridLayoutManager(context, 2)
            bin.listRecycler.adapter = adapter
            bin.listRecycler.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    DensityUtils.dp2px(8f), false
                )
            )
            // Moves the highlight from selectedIndex to the tapped row and redraws only those two
            // rows. Example: with row 0 selected, tapping row 3 clears 0, marks 3 and sets
            // selectedIndex to 3. Tapping the row that is already selected leaves it selected.
            adapter.setOnItemClickListener { _, _, position ->
                val oldItem = adapter.getItem(selectedIndex)
                val newItem = adapter.getItem(position)
                oldItem.selected = false
                newItem.selected = true
                adapter.notifyItemChanged(selectedIndex)
                adapter.notifyItemChanged(position)
                selectedIndex = position
            }


            bin.subOptionGroup.setOnCheckedChangeListener(this)
            bin.optionGroup.setOnCheckedChangeListener(this)
            bin.sectionText.setOnClickListener(this)
            bin.sectionText.setOnClickListener(this)
            bin.titleText.setOnClickListener(this)
        }
    }

    private var selectedIndex = 0
    /**
     * Rebuilds the grid from CloudUtil's card types with an extra "全部" entry placed first. Each
     * entry is copied into a TypeCodeCopyEntity that starts unselected, and the row whose code
     * equals code is marked selected.
     */
    fun showFilter(code: String?, resultState: String?, feedbackState: String?) {
        val types = CloudUtil.getCardTypeEntities()
        val entity = TypeCodeEntity(
            "-1", null, false, "", true,
            "全部", null, null
        )

        // Puts the extra entry at index 0, which shifts every card type down by one; reset treats
        // index 0 as the default row.
        types.add(0, entity)
        val tmp = arrayListOf<TypeCodeCopyEntity>()
        types.forEachIndexed { index, e ->
            val entity = e.run {
                TypeCodeCopyEntity(id, this.code, hasChild, icon, isValid, name, tagGroup, typeCode, false)
            }
            // When several rows match, each one is marked and selectedIndex ends on the last
            // match.
            if (code == e.code) {
                selectedIndex = index
                entity.selected = true
            }
            tmp.add(entity)
        }
        adapter.setList(tmp)


        checkResultRadio(resultState)
        checkFeedbackRadio(feedbackState)
    }

    /**
     * clearCheck runs first, so a state other than null, "1" or "0" leaves no button checked. null
     * checks the all button. These mappings are the reverse of the ones confirm uses, so a
     * confirmed filter comes back the same way.
     */
    private fun checkFeedbackRadio(state: String?) {
        binding?.optionGroup?.clearCheck()
        when (state) {
            null -> binding?.optionGroup?.check(R.id.feedback_all_rb)
            "1" -> binding?.optionGroup?.check(R.id.feedback_rb)
            "0" -> binding?.optionGroup?.check(R.id.unfeedback_rb)
        }
    }

    private fun checkResultRadio(state: String?) {
        binding?.subOptionGroup?.clearCheck()
        when (state) {
            null -> binding?.subOptionGroup?.check(R.id.result_all_rb)
            "1" -> binding?.subOptionGroup?.check(R.id.deal_rb)
            "0" -> binding?.subOptionGroup?.check(R.id.undeal_rb)
        }
    }

    /**
     * Does nothing; the radio selections are read only when confirm is pressed.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            // Moves the highlight back to row 0 if it is elsewhere and checks the all button in
            // both groups. Nothing is reported until confirm.
            R.id.reset_tv -> {
                if (selectedIndex != 0) {
                    val tmp = adapter.getItem(selectedIndex)
                    val default = adapter.getItem(0)
                    tmp.selected = false
                    default.selected = true
                    adapter.notifyItemChanged(selectedIndex)
                    adapter.notifyItemChanged(0)
                    selectedIndex = 0
                }
                binding?.subOptionGroup?.check(R.id.result_all_rb)
                binding?.optionGroup?.check(R.id.feedback_all_rb)
            }
            R.id.confirm_tv -> {
                val tag = adapter.getItem(selectedIndex)
                // deal_rb maps to "1", undeal_rb to "0", and the all button or no selection maps
                // to null. Feedback below uses the same scheme.
                val resultState = when (binding?.subOptionGroup?.checkedRadioButtonId) {
                    R.id.deal_rb -> {
                        "1"
                    }
                    R.id.undeal_rb -> {
                        "0"
                    }
                    else -> null
                }
                val feedbackState = when (binding?.optionGroup?.checkedRadioButtonId) {
                    R.id.feedback_rb -> {
                        "1"
                    }
                    R.id.unfeedback_rb -> {
                        "0"
                    }
                    else -> null
                }
                // Reports the selection but leaves the sheet open; closing it is left to the
                // listener.
                filterListener?.onConfirm(tag.code, resultState, feedbackState)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<SettingsOptionsBinding>(
            inflater,
            R.layout.bottom_behavior_exception_filter, container, false
        )
        return binding?.root
    }

    /**
     * Runs for any kind of dismissal, including confirm-driven ones, so the host activity hears
     * about each closing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? OnSheetDismissListener)?.onDismissed()
    }

    fun setFilterListener(filterListener: OnFilterConfirmedListener) {
        this.filterListener = filterListener
    }

}
