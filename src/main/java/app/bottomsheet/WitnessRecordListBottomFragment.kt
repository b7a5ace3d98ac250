/*
 * Lists witness records in a bottom sheet that cannot be hidden by dragging and is held in the
 * expanded state. initView sizes the sheet from the screen width, connects the RecyclerView to a
 * lazily created adapter and passes item taps on to the ItemSelectListener. The caller fills the
 * list through showRecords. When the sheet is dismissed, a host activity that implements
 * DismissListener is told.
 */
package app.bottomsheet

import adapter.WitnessRecordAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerPanelBinding
import com.talberio.model.WitnessRecordNewEntity
import com.exqoo.court.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import storage.DensityUtils
import kotlin.math.roundToInt

class WitnessRecordListBottomFragment : BaseBottomSheetFragment() {
    /**
     * Made on first use and shared by initView and showRecords, so records passed before the view
     * is built stay in the adapter.
     */
    private val adapter by lazy {
        WitnessRecordAdapter(false)
    }

    private var binding : RecyclerPanelBinding? = null
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

        }

        // Keep the sheet fully expanded while it is dragged
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            bottomSheetBehavior?.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
    }
    override fun initView(view: View) {
        // For example, a screen width of 1080 px gives 1080 * 3 / 4 = 810 px. That value is used
        // as both the root height and the peek height, so the collapsed size and the full size are
        // the same.
        val minHeight = (DensityUtils.getScreenWidth() * 3.0f / 4.0f).roundToInt()
        // Together with the callback, this keeps the user from dragging the sheet down to hidden.
        bottomSheetBehavior?.isHideable = false
        bottomSheetBehavior?.setBottomSheetCallback(bottomSheetCallback)
        binding?.apply {
            val layout = rootLayout
            layout.layoutParams.apply {
                height = minHeight
                rootLayout.layoutParams = this
            }
            bottomSheetBehavior?.peekHeight = minHeight
            listRv.run {
                layoutManager = LinearLayoutManager(this@WitnessRecordListBottomFragment.context)
                adapter = this@WitnessRecordListBottomFragment.getAdapter()
            }
            emptyIv.setOnClickListener {
                dismissAllowingStateLoss()
            }
            getAdapter().setOnItemClickListener { adapter, view, position ->
                val item = getAdapter().getItem(position)
                // Nothing happens when no listener has been set.
                itemListener?.onItemSelected(item)
            }
        }
    }
    @JvmName("adapterOf") // its property's getter/setter holds the plain JVM name
    private fun getAdapter() = adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_record_list_new,
            container,
            false
        )
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Nothing is reported when the fragment is no longer attached to an activity.
        val act = activity ?: return
        if (act is DismissListener) {
            act.onDismissRequested()
        }
    }

    fun showRecords(forceShowSign: Boolean, list: MutableList<WitnessRecordNewEntity>?) {
        // When this is false, the empty text is left as it was and is not reset.
        if (forceShowSign) {
            binding?.emptyTv?.setText(R.string.record_witness_list)
        }
        getAdapter().setForceShowSign(forceShowSign)
        // A null list is passed to setList unchanged.
        getAdapter().setList(list)
    }

    private var itemListener : ItemSelectListener? = null
    fun setItemSelectListener(listener: ItemSelectListener) {
        itemListener = listener
    }
    interface DismissListener{
        fun onDismissRequested()
    }
    interface ItemSelectListener {
        fun onItemSelected(item : WitnessRecordNewEntity)
    }
}
