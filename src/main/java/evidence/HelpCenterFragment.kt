/*
 * Shows a grouped help list for one category. A swipe or an automatic first refresh asks the view
 * model for items using a code chosen from the category. The observed result is flattened into
 * header and entry rows for the adapter. The view model's loading flag drives the refresh spinner,
 * and tapping an entry row opens a video page with that entry's address.
 */
package evidence

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RefreshListBinding
import app.meeting.control.DataStoreUtils
import app.util2.observeLiveData
import app.util2.bindUiThreadCallback
import app.util2.startActivityWithExtras
import app.viewmodel.HelpCenterViewModel
import adapter.HelpCenterAdapter
import com.talberio.model.BaseList
import com.talberio.model.HelpCenterEntity
import com.talberio.model.HelpCenterRequest
import com.talberio.model.HelpCenterVoListEntity
import com.talberio.view.ui.activity.VideoGuideActivity
import com.exqoo.court.R
import com.chad.library.adapter.base.BaseQuickAdapter
import logging.Logger

class HelpCenterFragment() : BaseBindingFragment<RefreshListBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    // The category travels in the arguments, so Android can recreate the page without it
    constructor(category: Int) : this() {
        arguments = Bundle().apply { putInt("category", category) }
    }

    /**
     * Missing arguments give 0, which falls to the else branch in requestHelpList and sends a null
     * phase.
     */
    private val category: Int get() = arguments?.getInt("category") ?: 0

    private val viewModel: HelpCenterViewModel by viewModels()

    private val adapter by lazy {
        HelpCenterAdapter()
    }

    /**
     * Inflated once with no parent, then handed to the adapter on every result.
     */
    private val emptyView: View by lazy {
        layoutInflater.inflate(R.layout.empty_law_list, null)
    }

    private fun requestHelpList() {
        // Request code for the selected category; other categories load without one
        val phase = when (category) {
            1 -> "803801"
            2 -> "803802"
            3 -> "803803"
            else -> null
        }
        viewModel.requestHelpCenter(HelpCenterRequest(trialPhase = phase))
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        Logger.log("-------onItemClick)")
        val item = this.adapter.getItem(position)
        // Header rows carry only a type, so taps on them do nothing.
        if (!item.isHeader) {
            // Addresses containing "http" pass unchanged; any other is appended to the stored
            // "finalBaseUrl", or to an empty prefix when none is stored, so "/v/a.mp4" becomes
            // that base plus "/v/a.mp4".
            val playUrl = if (item.videoUrl?.contains("http") == true) item.videoUrl else DataStoreUtils.readValue("finalBaseUrl", "") + item.videoUrl
            requireContext().startActivityWithExtras(
                VideoGuideActivity::class.java,
                "PlayUrl" to playUrl
            )
        }
    }

    override fun initViews() {
        binding?.let {
            it.listRecycler.adapter = adapter
            it.listRecycler.layoutManager = LinearLayoutManager(requireContext())
            it.refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
            )
            it.refreshLayout.setOnRefreshListener(this)
            // The first load runs 150 ms after setup, through the same path as a swipe.
            it.refreshLayout.postDelayed({ onRefresh() }, 150)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_help_center

    override fun observeData() {
        observeLiveData(viewModel.helpListLiveData) {
            // Set before the null check, so the empty view shows whenever the adapter ends up with
            // no rows.
            adapter.setEmptyView(emptyView)
            it?.let {
                // Two groups holding 2 and 1 entries become 5 rows: header, 2 entries, header, 1
                // entry. A null result keeps the previous rows.
                val helpCenterVoListEntityList = ArrayList<HelpCenterVoListEntity>()
                it.list?.forEach { item ->
                    // Each group starts with a header row followed by its entries
                    helpCenterVoListEntityList.add(HelpCenterVoListEntity(type = item.type, isHeader = true))
                    item.helpVoList?.forEach { helpItem ->
                        helpCenterVoListEntityList.add(helpItem)
                    }
                }
                adapter.setNewInstance(helpCenterVoListEntityList)
            }
        }

        // The spinner follows the view model's loading flag rather than the arrival of list data.
        viewModel.loading.bindUiThreadCallback(requireActivity()) {
            binding?.refreshLayout?.isRefreshing = it
        }
    }

    /**
     * Both the swipe gesture and the delayed first load arrive here.
     */
    override fun onRefresh() {
        requestHelpList()
    }
}
