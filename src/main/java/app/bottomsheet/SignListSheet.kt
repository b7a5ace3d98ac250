/*
 * Shows signature records in a bottom sheet at three quarters of the screen height, with images
 * listed in a grid or a single column. bindSignData stores the sign type groups and chooses the
 * layout: either a radio group filter over all, type 1 or type 2 records, or a plain list of type
 * 2 records only. Radio changes move an underline divider and refill the shared adapter. Tapping a
 * record opens its image full screen with a shared element transition. Closing the sheet notifies
 * the host activity. Views are only touched when binding exists, so bindSignData should run after
 * onCreateView.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import app.binding.RadioFilterBinding
import adapter.SignRecordAdapter
import com.talberio.model.SignDataInfo
import com.talberio.model.SignTypeDataInfo
import com.talberio.model.WitnessRecordNewEntity
import com.talberio.view.ui.activity.SignFullActivity
import com.exqoo.court.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.roundToInt
import storage.DensityUtils

class SignListSheet: BaseBottomSheetFragment() {
    /**
     * Set in onCreateView; while it is null, every view update here is skipped.
     */
    private var binding: RadioFilterBinding? = null
    private var signTypes: List<SignTypeDataInfo>? = null

    private val adapter: SignRecordAdapter by lazy { SignRecordAdapter() }

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Any drag sets state 3, BottomSheetBehavior.STATE_EXPANDED, so the sheet snaps back
            // open rather than sliding.
            bottomSheetBehavior?.setState(3)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_record_sign_list_new,
            container,
            false
        )
        return binding?.root
    }

    override fun initView(view: View) {
        // For example, a 2400 px screen gives 1800 px; the content height and the peek height both
        // use it, so the sheet opens at full size.
        val maxHeight = (DensityUtils.screenHeight() * 3F / 4F).roundToInt()
        bottomSheetBehavior?.setHideable(false)
        bottomSheetBehavior?.setBottomSheetCallback(sheetCallback)

        binding?.apply {
            contentLayout.layoutParams = contentLayout.layoutParams.apply {
                height = maxHeight
            }

            bottomSheetBehavior?.setPeekHeight(maxHeight)

            recyclerView.layoutManager = GridLayoutManager(this@SignListSheet.context, 2)
            recyclerView.adapter = adapter
            emptyIv.setOnClickListener { onCloseClicked(it) }

            adapter.setOnItemClickListener(this@SignListSheet::onItemChildClick)
            radioGroup.setOnCheckedChangeListener(this@SignListSheet::onRadioChanged)
        }
    }

    private fun onCloseClicked(view: View?) {
        this.dismissAllowingStateLoss()
    }

    private fun onRadioChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.all_rb -> {
                // A width of 0 means the button has not been laid out yet, so the divider is left
                // where it is.
                val radioWidth = binding?.radioButtonOne?.width ?: 0
                if (radioWidth != 0) {
                    binding?.dividerView?.let { dividerView ->
                        dividerView.layoutParams = (dividerView.layoutParams as FrameLayout.LayoutParams).apply {
                            leftMargin = DensityUtils.dp(15F)
                            width = radioWidth - DensityUtils.dp(30F)
                        }
                    }
                }
                // Type 2 lists are put at index 0, so they come before all other types. For
                // example, [type 1: a, b] and [type 2: c] give c, a, b. If there are several type
                // 2 groups, the later ones end up first.
                val list = mutableListOf<SignDataInfo>()
                signTypes?.forEach {
                    if (!it.list.isNullOrEmpty()) {
                        if (it.type != 2) {
                            it.list?.let { dataList -> list.addAll(dataList) }
                        } else {
                            it.list?.let { dataList -> list.addAll(0, dataList) }
                        }
                    }
                }

                adapter.setList(list)
            }
            R.id.court_rb -> {
                val radioOneWidth = binding?.radioButtonOne?.width ?: 0
                val radioThreeWidth = binding?.radioButtonThree?.width ?: 0
                val radioTwoWidth = binding?.radioButtonTwo?.width ?: 0
                binding?.dividerView?.let { dividerView ->
                    dividerView.layoutParams = (dividerView.layoutParams as FrameLayout.LayoutParams).apply {
                        // The divider starts after buttons one and three plus 15 dp. For example,
                        // widths of 300 and 300 with dp(15F) giving 45 put it at 645 px, and it is
                        // 30 dp narrower than button two.
                        leftMargin = radioOneWidth + radioThreeWidth + DensityUtils.dp(15F)
                        width = radioTwoWidth - DensityUtils.dp(30F)
                    }
                }

                // Each matching group replaces the list, so the last type 1 group wins. If no
                // group has type 1, the previous list stays shown.
                signTypes?.forEach {
                    if (it.type == 1) {
                        adapter.setList(it.list)
                    }
                }
            }
            R.id.person_rb -> {
                val radioOneWidth = binding?.radioButtonOne?.width ?: 0
                // The divider width here comes from radioButtonThree.
                val radioTwoWidth = binding?.radioButtonThree?.width ?: 0
                binding?.dividerView?.let { dividerView ->
                    dividerView.layoutParams = (dividerView.layoutParams as FrameLayout.LayoutParams).apply {
                        leftMargin = radioOneWidth + DensityUtils.dp(15F)
                        width = radioTwoWidth - DensityUtils.dp(30F)
                    }
                }

                signTypes?.forEach {
                    if (it.type == 2) {
                        adapter.setList(it.list)
                    }
                }
            }
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The view lookup returns null when the row is not currently bound, and then nothing is
        // opened.
        val item = this.adapter.getItem(position)
        val itemView = this.adapter.getViewByPosition(position, R.id.item_sign_image_iv)

        // The fingerprint signature image is used first, and the plain signature image only when
        // the fingerprint URL is null or empty.
        val imageUrl = if (!TextUtils.isEmpty(item.signatureFingerprintUrl)) {
            item.signatureFingerprintUrl
        } else {
            item.signatureUrl
        }

        if (!TextUtils.isEmpty(imageUrl) && itemView != null) {
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), itemView, "sign")
            val intent = Intent(requireActivity(), SignFullActivity::class.java)
            intent.putExtra("url", imageUrl)
            requireActivity().startActivity(intent, options.toBundle())
        }
    }

    /**
     * Fills the list from the checked button without moving the divider, using the same rules as
     * onRadioChanged.
     */
    private fun applyFilter() {
        when (binding?.radioGroup?.checkedRadioButtonId) {
            R.id.all_rb -> {
                val list = mutableListOf<SignDataInfo>()
                signTypes?.forEach {
                    if (!it.list.isNullOrEmpty()) {
                        if (it.type != 2) {
                            it.list?.let { dataList -> list.addAll(dataList) }
                        } else {
                            it.list?.let { dataList -> list.addAll(0, dataList) }
                        }
                    }
                }

                adapter.setList(list)
            }
            R.id.court_rb -> {
                signTypes?.forEach {
                    if (it.type == 1) {
                        adapter.setList(it.list)
                    }
                }
            }
            R.id.person_rb -> {
                signTypes?.forEach {
                    if (it.type == 2) {
                        adapter.setList(it.list)
                    }
                }
            }
        }
    }

    fun bindSignData(
        writRecordNewEntity: WitnessRecordNewEntity?,
        isEvidence: Boolean,
        signTypes: List<SignTypeDataInfo>?
    ) {
        this.signTypes = signTypes
        // The radio filter is shown only when the record is not evidence and its writType differs
        // from "802604"; otherwise only type 2 records appear, in one column.
        if (!isEvidence && writRecordNewEntity?.writType != "802604") {
            binding?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
            binding?.radioGroup?.visibility = View.VISIBLE
            // check fires the change listener only when the selection actually changes, so
            // applyFilter below refreshes the list even when all_rb was already checked.
            binding?.radioGroup?.check(R.id.all_rb)
            // Type 2 holds the parties, type 1 the court members
            this.signTypes?.forEach {
                if (it.type == 2) {
                    // The labels show how many records each group has, and 0 when its list is
                    // null.
                    binding?.radioButtonThree?.text = "当事人(${it.list?.size ?: 0})"
                } else if (it.type == 1) {
                    binding?.radioButtonTwo?.text = "审判组织成员(${it.list?.size ?: 0})"
                }
            }
            applyFilter()
        } else {
            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            binding?.radioGroup?.visibility = View.GONE
            // flContainer is hidden as well, so the divider area disappears along with the radio
            // group.
            binding?.flContainer?.visibility = View.GONE

            val list = mutableListOf<SignDataInfo>()
            this.signTypes?.forEach {
                if (it.type == 2 && !it.list.isNullOrEmpty()) {
                    it.list?.let { dataList -> list.addAll(dataList) }
                }
            }

            adapter.setList(list)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a host activity that implements DismissListener is told about the dismissal; with
        // any other activity nothing happens.
        val listener = activity as? DismissListener
        listener?.onSheetDismissed()
    }

    interface DismissListener {
        fun onSheetDismissed()
    }
}
