/*
 * Searches help-center entries by the text in a field and lists the results grouped under category
 * headers. A swipe, the keyboard search action or a direct onRefresh call all lead to search,
 * which sends the query to HelpCenterViewModel. Results come back through helpListLiveData in
 * initData, where they are flattened into header and entry rows and handed to HelpCenterAdapter.
 * The view model's loading flag drives the refresh spinner. Tapping an entry that has a video URL
 * opens VideoGuideActivity with that URL.
 */
package com.talberio.view.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.HelpCenterAdapter
import app.binding.SearchHelpBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.bindUiThreadCallback
import app.util2.startActivityWithExtras
import app.viewmodel.HelpCenterViewModel
import com.talberio.model.HelpCenterRequest
import com.talberio.model.HelpCenterVoListEntity
import com.exqoo.court.R

class HelpSearchActivity :
    HelpSearchBaseActivity<SearchHelpBinding>(R.layout.activity_help_search),
    SwipeRefreshLayout.OnRefreshListener {

    private val searchViewModel by viewModels<HelpCenterViewModel>()

    private val adapter by lazy { HelpCenterAdapter() }

    /**
     * Inflated once, on first use and with no parent. initView sets its text and image, and
     * initData gives it to the adapter to show when there are no rows.
     */
    private val emptyView by lazy {
        layoutInflater.inflate(
            R.layout.empty_law_list, null
        )
    }

    override fun initView() {
        binding.searchHelpRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_green_light
        )
        binding.searchHelpRefreshLayout.setOnRefreshListener(this)

        binding.searchHelpEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val text = binding.searchHelpEt.text
                // Null text counts as non-empty here, so the clear icon is hidden only when the
                // field holds text of length zero.
                binding.searchClearIv.visibility =
                    if (text != null && text.isEmpty()) View.GONE else View.VISIBLE
            }

        })
        binding.searchHelpEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onRefresh()
            }
            // Returning true consumes every editor action, not only search, so other actions do
            // nothing.
            true
        }
        binding.searchClearIv.setOnClickListener {
            binding.searchHelpEt.setText("")
        }
        emptyView.findViewById<TextView>(R.id.empty_tip_tv)
            .text = getString(R.string.hint_no_law_list)
        emptyView.findViewById<ImageView>(R.id.empty_tip_iv)
            .setImageResource(R.drawable.placeholder_empty_case_search)
        binding.searchHelpListRecyclerView.adapter = adapter
        binding.searchHelpListRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Taps on rows with no video URL are ignored.
            if (item.videoUrl == null) return@setOnItemClickListener
            val url = run {
                // A value starting with "http" is used as is. Any other value is treated as a path
                // and prefixed with the stored "finalBaseUrl", so "/guide/1.mp4" becomes that base
                // followed by "/guide/1.mp4".
                if (item.videoUrl?.startsWith("http") == true) {
                    item.videoUrl
                } else {
                    DataStoreUtils.readValue("finalBaseUrl", "") + item.videoUrl
                }
            }
            startActivityWithExtras(
                VideoGuideActivity::class.java,
                "PlayUrl" to url
            )
        }
    }

    override fun initData() {
        LiveDataObserver.observe(this, searchViewModel.helpListLiveData) {
            adapter.setEmptyView(emptyView)
            // A null response keeps the current rows. A response whose list is null replaces them
            // with an empty list, which leaves the empty view showing.
            if (it != null) {
                // Each category becomes a title row followed by its entries
                val list = it.list?.fold(mutableListOf<HelpCenterVoListEntity>()) { acc, type ->
                    acc.add(
                        HelpCenterVoListEntity(
                            type = type.type, isHeader = true
                        )
                    )
                    type.helpVoList?.forEach {
                        acc.add(it)
                    }
                    acc
                } ?: mutableListOf()
                adapter.setNewInstance(list)
            }
        }
        // The spinner follows the request's loading state, so it stops when the request finishes,
        // whether it was started by a swipe or from the keyboard.
        searchViewModel.loading.bindUiThreadCallback(this) {
            binding.searchHelpRefreshLayout.isRefreshing = it
        }
    }

    private fun search() {
        val query = binding.searchHelpEt.text.toString()
        // The whole field text is sent as the query, even when it is empty, and the second request
        // field is left null.
        searchViewModel.requestHelpCenter(HelpCenterRequest(query, null))
    }

    override fun onRefresh() {
        search()
    }
}
