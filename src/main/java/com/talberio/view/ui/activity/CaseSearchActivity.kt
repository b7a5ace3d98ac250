/*
 * Searches the user's cases by the words typed and shows them in a list loaded page by page. The
 * search key, pull-to-refresh and load-more all end in search, which stores the requested offset
 * and asks the view model. The caseList observer then uses that stored offset to decide whether to
 * replace the rows or append them. The loading flag drives the refresh spinner.
 */
package com.talberio.view.ui.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.CaseListAdapter
import app.binding.SearchListBinding2
import app.component.HiltBindingActivity
import app.meeting.control.DataStoreUtils
import app.util2.bindUiThreadCallback
import app.util2.observe
import app.viewmodel.CaseListViewModel
import com.exqoo.court.R
import com.talberio.model.MyCaseListEntity
import com.talberio.model.MyCaseListRequest

/**
 * Case search (the title bar's search button): the user's cases whose name or number match the
 * words typed, fetched page by page like the Cases tab; a row opens the case detail.
 */
class CaseSearchActivity :
    HiltBindingActivity<SearchListBinding2>(R.layout.activity_case_search), View.OnClickListener {

    private val viewModel by viewModels<CaseListViewModel>()
    private val adapter by lazy { CaseListAdapter() }
    /**
     * A page with fewer rows than this tells the observer that no more pages exist.
     */
    private val pageSize = 20
    /**
     * Set by search before each request and read by the caseList observer: 0 replaces the rows,
     * any other value appends the page.
     */
    private var offset = 0
    /**
     * Set only when the search key is pressed. Refresh and load-more reuse it, so text typed but
     * not yet submitted is not searched.
     */
    private var keywords: String? = null

    override fun initView() {
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
        binding.clearIcon.setOnClickListener(this)
        binding.refreshLayout.setOnRefreshListener { search(0) }
        binding.searchInput.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                keywords = view.text?.toString()?.trim()
                search(0)
                true
            } else {
                false
            }
        }
        // The next page starts after the rows already shown. For example, with 40 rows loaded the
        // request uses offset 40.
        adapter.loadMoreModule.setOnLoadMoreListener { search(adapter.data.size) }
        adapter.setOnItemClickListener { _, _, position ->
            val lawCase: MyCaseListEntity = adapter.getItem(position)
            // LawFileListActivity reads this key as the case modality, where "1" means court
            // trial.
            DataStoreUtils.saveSyncData("xinfang_zhongcai_type", "1")
            startActivity(Intent(this, LawCaseDetailActivity::class.java).putExtra("caseId", lawCase.caseId))
        }
    }

    override fun initData() {
        observe(viewModel.caseList) {
            val list = it?.list.orEmpty()
            // A null result counts as an empty page. At offset 0 it clears the list and the empty
            // text shows.
            if (offset == 0) adapter.setList(list) else adapter.addData(list)
            binding.emptyText.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            // With pageSize 20, a page of 20 rows keeps load-more open, while a page of 7 rows
            // ends it.
            if (list.size < pageSize) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
        bindUiThreadCallback(viewModel.loading, this) { binding.refreshLayout.isRefreshing = it }
    }

    /** Asks for the page after [from] rows of the cases matching [keywords]. */
    private fun search(from: Int) {
        offset = from
        val phone = DataStoreUtils.readValue("loginAccount", "")
        viewModel.requestCaseList(MyCaseListRequest(keywords = keywords, phoneNum = phone, limit = pageSize, offset = offset))
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.clear_icon) {
            // Clears only the field; the last submitted keywords stay in use for refresh and
            // load-more.
            binding.searchInput.setText("")
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CaseSearchActivity::class.java))
        }
    }
}
