/*
 * Shows a paged list of behavior exception records for the case or trial given in the intent
 * extras, grouped under date header rows. A refresh or a confirmed filter resets the offset to
 * zero, and loadBehaviorList sends a request to ExceptionBehaviorViewModel. The observer in
 * initData then either replaces the list or appends the new page, and rebuilds the date sections
 * each time. The section flags set by groupByDate are read by onLoadMore, which subtracts the
 * header rows from the adapter size to get the next offset. Tapping a record opens
 * NotifyDetailActivity with a MyNotifyEntity built from that record.
 */
package com.talberio.view.ui.activity

import adapter.BehaviorExceptionAdapter
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.SwipeListBaseBinding
import app.bottomsheet.ExceptionFilterSheet
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.util2.parseLongOrZero
import app.viewmodel.ExceptionBehaviorViewModel
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.ExceptionBehaviorListRequest
import com.talberio.model.MyNotifyEntity
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.exqoo.court.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BehaviorExceptionActivity : BehaviorExceptionBaseActivity<SwipeListBaseBinding>(
    R.layout.activity_behavior_exception), View.OnClickListener, ExceptionFilterSheet.OnSheetDismissListener,
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds the list request and publishes its result and loading state, which initData observes.
     */
    private val viewModel: ExceptionBehaviorViewModel by viewModels()
    private val adapter by lazy { BehaviorExceptionAdapter() }
    private val filterDialog by lazy { ExceptionFilterSheet() }
    private val emptyView by lazy { layoutInflater.inflate(R.layout.empty_law_list,null) }
    private var caseCode: String? = null
    private var phone: String? = null
    private var caseId: String? = null
    private var trialId: String? = null
    private var trialNo: String? = null
    private var filterName: String? = null
    private var filterCategory: String? = null
    private var filterType: String? = null
    /**
     * pageSize is both the request limit and the threshold that marks the last page: a page with
     * fewer rows ends load-more.
     */
    private var pageSize = 10
    /**
     * Number of real records already loaded, with header rows excluded; zero marks a first-page
     * load in the observer.
     */
    private var pageOffset = 0
    /**
     * Accumulates the raw records of every loaded page, without headers, so each new page can be
     * regrouped together with the earlier ones.
     */
    private val behaviorList: ArrayList<BehaviorExceptionEntity> = arrayListOf()
    /**
     * Each flag is set by groupByDate when it adds that section's header and is cleared only in
     * onRefresh, so onLoadMore can count the header rows held in adapter.data.
     */
    private var todaySectionShown = false
    private var yesterdaySectionShown = false
    private var lastWeekSectionShown = false
    private var earlierSectionShown = false


    override fun initView() {

        caseCode = intent.getStringExtra("caseCode")
        phone = intent.getStringExtra("phone")
        caseId = intent.getStringExtra("caseId")
        trialId = intent.getStringExtra("trialId")
        trialNo = intent.getStringExtra("trialNo")

        binding.apply {
            actionBar.backIv.visibility = View.VISIBLE
            // Uses the default title when caseCode is null or empty, and the case code otherwise.
            if (TextUtils.isEmpty(caseCode)) {
                actionBar.titleTv.setText(R.string.title_behavior_exception)
            } else {
                actionBar.titleTv.text = caseCode
            }

            actionBar.rightIv.visibility = View.VISIBLE
            actionBar.rightIv.setImageResource(R.drawable.behavior_filter_selector)
            actionBar.rightIv.setOnClickListener(this@BehaviorExceptionActivity)

            refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light
            )
            refreshLayout.setOnRefreshListener(this@BehaviorExceptionActivity)
            // The first page is fetched by calling onRefresh directly rather than by a swipe, so
            // the spinner shows only through the viewModel.loading binding in initData.
            refreshLayout.postDelayed({
                onRefresh()
            }, 150)

            listRecyclerView.layoutManager = LinearLayoutManager(this@BehaviorExceptionActivity)
            listRecyclerView.adapter = adapter
            //guide: shown once, hidden after a ten second countdown
            val isGuided =
                DataStoreUtils.readValue("GuideExceptionBehaviorDetail", false) as Boolean?
            if (null == isGuided || !isGuided) {
                // The flag is saved before the guide is shown, so the guide appears on the first
                // visit only, even if the countdown never finishes.
                DataStoreUtils.saveSyncData("GuideExceptionBehaviorDetail", true)
                group.visibility = View.VISIBLE
                // Each value waits one second before it is emitted, so the last value, 1, arrives
                // after about ten seconds and the guide group is hidden then.
                viewModel.viewModelScope.launch {
                    (10 downTo 1).asFlow()
                        .onEach { delay(1000) }
                        .flowOn(Dispatchers.IO)
                        .collect {
                            if (it == 1) {
                                group.visibility = View.GONE
                            }
                        }
                }
            }

            // Tapping the empty view also dismisses the guide group.
            emptyView.setOnClickListener {
                group.visibility = View.GONE
            }

            adapter.loadMoreModule.isAutoLoadMore = true
            // With this off, load-more is not triggered while the first page does not fill the
            // screen.
            adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            adapter.loadMoreModule.setOnLoadMoreListener(this@BehaviorExceptionActivity)
            // Copies the record's fields into a MyNotifyEntity of type "systemChat", and marks the
            // launch with fromBehavior so the detail screen can tell where it was opened from.
            adapter.setOnItemClickListener { _, _, position ->
                val behavior = adapter.getItem(position)
                val notifyEntity = MyNotifyEntity(
                    id = behavior.id, caseCode = behavior.caseCode,
                    opTimestamp = behavior.createTimeLong,
                    partyNoticeContent = behavior.partyNoticeContent,
                    isPartyFeedback = behavior.isPartyFeedback,
                    partyFeedback = behavior.partyFeedback,
                    handleResult = behavior.handleResult, picUrl = behavior.picUrl,
                    type = "systemChat",
                )
                IntentHelper.startActivityWithExtras(
                    this@BehaviorExceptionActivity, NotifyDetailActivity::class.java,
                    "MyNotifyEntity" to notifyEntity, "fromBehavior" to true
                )
            }

            filterDialog.setFilterListener(object :
                ExceptionFilterSheet.OnFilterConfirmedListener {
                override fun onConfirm(
                    behaviorType: String?,
                    miscellaneousType: String?,
                    processingResults: String?
                ) {
                    // Stores the three chosen filters and reloads from offset zero; a null value
                    // means no filter for that field.
                    filterDialog.dismissAllowingStateLoss()
                    filterName = behaviorType
                    filterCategory = miscellaneousType
                    filterType = processingResults
                    onRefresh()
                    // The filter icon shows as selected while at least one filter is set.
                    binding.actionBar.rightIv.isSelected =
                        behaviorType != null || miscellaneousType != null
                                || processingResults != null
                }
            })
        }
    }

    override fun initData() {
        // The branch is chosen by pageOffset as it stands when the data arrives, so it follows the
        // offset set by the most recent request.
        LiveDataObserver.observe(this, viewModel.exceptionBehaviorLiveData) {
            it?.let {
                runOnUiThread {
                    // First page: the list is cleared, the page is grouped into sections and set,
                    // and load-more ends at once when the page has fewer than pageSize rows.
                    if (pageOffset == 0) {
                        behaviorList.clear()
                        adapter.setEmptyView(emptyView)
                        val sectionItems = groupByDate(it.list)
                        adapter.setList(sectionItems)
                        val pageList = it.list
                        if (null != pageList) {
                            behaviorList.addAll(pageList)
                            if (pageList.size < pageSize) {
                                adapter.loadMoreModule.loadMoreEnd()
                            }
                        }
                    } else {
                        // Later pages: an empty page ends load-more; otherwise the page is
                        // appended and the whole accumulated list is regrouped, so headers are
                        // never repeated across pages.
                        if (it.list?.isEmpty() == true) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            val pageList = it.list
                            if (null != pageList) {
                                behaviorList.addAll(pageList)
                                val sectionItems = groupByDate(behaviorList)
                                adapter.setList(sectionItems)
                                if (pageList.size < pageSize) {
                                    adapter.loadMoreModule.loadMoreEnd()
                                } else {
                                    adapter.loadMoreModule.loadMoreComplete()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Mirrors the view model's loading state onto the swipe spinner, for refreshes and
        // load-more alike.
        viewModel.loading.bindUiThreadCallback(this) {
            binding.refreshLayout.isRefreshing = it
        }
    }

    /**
     * The adapter holds records plus one header per shown section. For example, 10 records under
     * today and yesterday give 12 rows, and subtracting 2 gives an offset of 10.
     */
    override fun onLoadMore() {
        var sectionedNum = 0
        if (todaySectionShown) sectionedNum++
        if (yesterdaySectionShown) sectionedNum++
        if (lastWeekSectionShown) sectionedNum++
        if (earlierSectionShown) sectionedNum++
        val semple = adapter.data.size - sectionedNum
        pageOffset = semple
        loadBehaviorList()
    }

    /**
     * Clears the section flags before loading, because groupByDate sets them again for the new
     * first page.
     */
    override fun onRefresh() {
        todaySectionShown = false
        yesterdaySectionShown = false
        lastWeekSectionShown = false
        earlierSectionShown = false

        pageOffset = 0
        loadBehaviorList()
    }

    /**
     * The sheet is shown first, and the current filters are passed to it 150 ms later, after the
     * fragment transaction started by show has had time to run.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.right_iv) {
            filterDialog.show(supportFragmentManager, "BehaviorFragment")
            binding.emptyImage.postDelayed({
                filterDialog.showFilter(filterName, filterCategory, filterType)
            }, 150)
        }
    }

    override fun onDismissed() {

    }

    /**
     * A name filter is sent as a one-element list, or as null when no name filter is set; the
     * phone, case and trial values come from the intent extras.
     */
    private fun loadBehaviorList() {
        viewModel.setListRequest(
            ExceptionBehaviorListRequest(
                abilityRules = filterName?.let { arrayListOf(it) }, participantPhone = phone,
                isHandleResult = filterCategory, isPartyFeedback = filterType, trialId = trialId, caseId = caseId,
                trialNo = trialNo, limit = pageSize, offset = pageOffset
            )
        )
    }

    /**
     * Makes four passes over the list and builds up to four sections in a fixed order: today,
     * yesterday, the five days before yesterday, and earlier. Empty sections get no header. A
     * record with a null createTimeLong counts as time 0 and so lands in the earlier section.
     */
    private fun groupByDate(list: List<BehaviorExceptionEntity>?): MutableList<BehaviorExceptionEntity> {
        val sectionItems = mutableListOf<BehaviorExceptionEntity>()
        val currentTimeMillis = System.currentTimeMillis()
        val todayFormat = storage.DateUtils.format(currentTimeMillis, "yyyy/MM/dd")
        val yesTodayFormat =
            storage.DateUtils.format(currentTimeMillis - TimeUnit.DAYS.toMillis(1L), "yyyy/MM/dd")
        // Midnight at the start of yesterday, parsed from yesterday's date string; it is the upper
        // bound of the third section.
        val currentWeekFormat = storage.DateUtils.parse(
            "$yesTodayFormat 00:00", "yyyy/MM/dd HH:mm"
        )
        // Five days before yesterday's midnight. The third section is the half-open range from
        // this point up to yesterday 00:00, which covers the days two to six before today.
        val lastWeekFormat = currentWeekFormat - TimeUnit.DAYS.toMillis(5L)

        val todayList = mutableListOf<BehaviorExceptionEntity>()
        list?.forEach {
            val timeFormat = storage.DateUtils.format(it.createTimeLong?.parseLongOrZero() ?: 0L,
                "yyyy/MM/dd")
            // Today and yesterday are matched by comparing formatted date strings, not timestamp
            // ranges, so any time on that calendar day matches.
            if (TextUtils.equals(todayFormat, timeFormat)) {
                todayList.add(it)
            }
        }
        if (todayList.isNotEmpty()) {
            // Header rows are BehaviorExceptionEntity objects with isHeader set, so they sit in
            // the same adapter list as the records.
            sectionItems.add(BehaviorExceptionEntity(headerName = "今天", isHeader = true))
            sectionItems.addAll(todayList)
            todaySectionShown = true
        }

        val yesterdayList = mutableListOf<BehaviorExceptionEntity>()
        list?.forEach {
            val timeFormat = storage.DateUtils.format(it.createTimeLong?.parseLongOrZero() ?: 0L,
                "yyyy/MM/dd")
            if (TextUtils.equals(yesTodayFormat, timeFormat)) {
                yesterdayList.add(it)
            }
        }
        if (yesterdayList.isNotEmpty()) {
            sectionItems.add(BehaviorExceptionEntity(headerName = "昨天", isHeader = true))
            sectionItems.addAll(yesterdayList)
            yesterdaySectionShown = true
        }

        val currentList = mutableListOf<BehaviorExceptionEntity>()
        list?.forEach {
            val timeStamp = it.createTimeLong?.parseLongOrZero() ?: 0L
            if (timeStamp in lastWeekFormat until currentWeekFormat) {
                currentList.add(it)
            }
        }
        if (currentList.isNotEmpty()) {
            sectionItems.add(BehaviorExceptionEntity(headerName = "7日内", isHeader = true))
            sectionItems.addAll(currentList)
            lastWeekSectionShown = true
        }

        val earlyList = mutableListOf<BehaviorExceptionEntity>()
        list?.forEach {
            val timeStamp = it.createTimeLong?.parseLongOrZero() ?: 0L
            // Anything before the start of the third section counts as earlier. A timestamp later
            // than today matches no section and is left out of the result.
            if (timeStamp < lastWeekFormat) {
                earlyList.add(it)
            }
        }
        if (earlyList.isNotEmpty()) {
            sectionItems.add(BehaviorExceptionEntity(headerName = "更早", isHeader = true))
            sectionItems.addAll(earlyList)
            earlierSectionShown = true
        }
        return sectionItems
    }


}
