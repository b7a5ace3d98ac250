/*
 * Shows a paged list of the logged-in account's cases, with pull-to-refresh and load-more. Both
 * gestures set the shared offset field and call requestData(), which builds a request of pageSize
 * rows starting at that offset and hands it to the view model. The observer of caseList reads
 * offset again to decide between replacing the list (offset 0) and appending to it, and to decide
 * whether paging has ended. The view model's loading flag drives the refresh spinner. onResume
 * starts a refresh only while the adapter holds no rows.
 */
package evidence

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.CaseListAdapter
import app.binding.ListRefreshBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.ForegroundTracker
import app.util2.observe
import app.util2.bindUiThreadCallback
import app.viewmodel.CaseListViewModel
import com.talberio.model.MyCaseListEntity
import com.talberio.model.MyCaseListRequest
import com.talberio.model.PlatformEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.LawCaseDetailActivity
import com.exqoo.court.R
import listener.NavigationListener
import com.squareup.moshi.Moshi
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class CaseListFragment : BaseFragment<ListRefreshBinding>(), SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private val adapterLazy: CaseListAdapter by lazy {
        CaseListAdapter()
    }
    /**
     * Must be assigned before setupViews() runs whenever a non-empty "finalSelectSystem" value is
     * stored, because reading an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var moshi: Moshi
    private val viewModelLazy: CaseListViewModel by viewModels()
    /**
     * Index of the first row to request; 0 marks a refresh and any other value marks a
     * continuation.
     */
    private var offset = 0
    private val pageSize = 10

    /**
     * Inflated once without a parent and reused as the adapter's empty view on every refresh.
     */
    private val emptyViewLazy: View by lazy {
        val emptyView = layoutInflater.inflate(R.layout.empty_law_list, null)
        emptyView
    }

    override fun setupViews() {
        binding?.let { binding ->
            binding.refreshLayout.apply {
                setColorSchemeResources(
                    android.R.color.holo_blue_light,
                    android.R.color.holo_red_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_green_light
                )
                //设置加载
                setOnRefreshListener(this@CaseListFragment)
            }

            binding.listView.layoutManager = LinearLayoutManager(requireContext())
            binding.listView.adapter = adapterLazy

            with(emptyViewLazy) {
                val emptyTipTv: TextView = findViewById(R.id.empty_tip_tv)
                val emptyTipIv: ImageView = findViewById(R.id.empty_tip_iv)
                emptyTipTv.text = getString(R.string.hint_no_law_list)
                emptyTipIv.setImageResource(R.drawable.placeholder_empty_case)
            }

            // The stored value is platform JSON, and its short name labels loadingText; if nothing
            // is stored the label is hidden, and if the JSON parses to null the label shows no
            // text.
            val finalSystemStr = DataStoreUtils.readValue("finalSelectSystem", "")
            if (finalSystemStr != null && !TextUtils.isEmpty(finalSystemStr)) {
                val entity: PlatformEntity? = moshi.adapter(PlatformEntity::class.java).fromJson(finalSystemStr)
                binding.loadingText.text = entity?.platformShortName

            } else {
                binding.loadingText.visibility = View.GONE
            }

            binding.loadingText.setOnClickListener {
                // Taps are forwarded only when the host activity implements NavigationListener;
                // otherwise they do nothing.
                if (activity is NavigationListener) {
                    (activity as NavigationListener).openSystemSelect()
                }
            }


            //设置加载更多
            adapterLazy.loadMoreModule.apply {
                isEnableLoadMore = true
                // A first page too short to fill the screen does not trigger load-more on its own.
                isEnableLoadMoreIfNotFullPage = false
                setOnLoadMoreListener(this@CaseListFragment)
            }

            binding.emptyText.setOnClickListener {
                // A second tap within 500 ms scrolls back to the top.
                CloudUtil.doubleClickToExit(500L, {
                    binding.listView.smoothScrollToPosition(0)
                })
            }


            adapterLazy.setOnItemClickListener { _, _, position ->
                val lawCase: MyCaseListEntity = adapterLazy.getItem(position)
                // The flag is written before startActivity, so the value is in place by the time
                // the detail activity starts.
                DataStoreUtils.saveSyncData("xinfang_zhongcai_type", "1")

                val intent = Intent(requireContext(), LawCaseDetailActivity::class.java)
                intent.putExtra("caseId", lawCase.caseId)
                startActivity(intent)
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_case_list
    }

    override fun observeData() {
        observe(viewModelLazy.caseList){
            // Adapter and load-more state are changed only on the main thread.
            requireActivity().runOnUiThread {

                // offset is changed only by onLoadMore() and onRefresh(), so it tells whether this result
                // answers a refresh or a continuation.
                if (offset == 0) {
                    // On a refresh the list is replaced, and a null list still reaches setList() with
                    // the empty view set.
                    adapterLazy.setEmptyView(emptyViewLazy)//item为空显示
                    adapterLazy.setList(it?.list)
                    it?.list?.let { list ->
                        if (list.size < pageSize) {
                            // A short first page ends paging at once: 7 rows against a pageSize of
                            // 10 calls loadMoreEnd(), while a full page of 10 leaves load-more
                            // active.
                            adapterLazy.loadMoreModule.loadMoreEnd()
                        }
                    }

                } else {
                    // An empty continuation page means no rows remain past the current offset.
                    if (it?.list?.isEmpty() == true){
                        adapterLazy.loadMoreModule.loadMoreEnd()
                    }else {
                        it?.list?.let { list ->
                            adapterLazy.addData(list)

                            if (list.size < pageSize){
                                adapterLazy.loadMoreModule.loadMoreEnd()
                            }else {
                                // A full page re-arms load-more, so the next scroll to the end
                                // requests offset = data.size, for example 20 after two pages.
                                adapterLazy.loadMoreModule.loadMoreComplete()
                            }
                        }
                    }

                }
            }
        }

        viewModelLazy.loading.bindUiThreadCallback(requireActivity()){
             // The spinner follows the view model's loading flag, so a refresh or load-more
             // request shows it until loading turns false.
             binding?.refreshLayout?.isRefreshing=it
        }
    }


    override fun onLoadMore() {
        // Continuing after the rows already shown, e.g. 20 loaded gives offset = 20 with limit = pageSize.
        offset = adapterLazy.data.size
        requestData()
    }

    override fun onRefresh() {
        offset = 0
        requestData()
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        //loginAccount
        val loginAccount = DataStoreUtils.readValue("loginAccount", "")
        // Each request asks for pageSize rows after the rows already loaded (offset).
        val params = MyCaseListRequest(keywords = null, phoneNum = loginAccount, limit = pageSize, offset = offset)
        viewModelLazy.requestCaseList(params)
    }


    override fun onResume() {
        super.onResume()
        ForegroundTracker.track(requireActivity())

        // Refreshing only an empty list means that returning from another screen keeps the rows
        // already loaded, along with their scroll position.
        if (adapterLazy.data.isEmpty()) {
            onRefresh()
        }

    }

}
