/*
 * Shows a calendar whose days are marked where trial listings exist, with a list of the cases for
 * the chosen day below it. Calendar callbacks for month, week and view changes take the first and
 * last visible day as startDate and endDate and request range data, whose appointmentStartTime
 * dates become scheme marks. Selecting a day stores selectedDate and requests that day's cases,
 * which lawListLiveData delivers into the adapter. onRefresh and onResume reuse the stored dates,
 * and the listeners and observers only take effect once initView and observeData have run.
 */
package evidence

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.meeting.control.DataStoreUtils
import app.util2.observeLiveData
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.viewmodel.LawCaseListViewModel
import adapter.CaseListAdapter2
import app.repository.MainRepository
import app.binding.CalendarPageBinding
import com.talberio.model.BaseList
import com.talberio.model.LawCalendarRequest
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.LawCaseListRequest
import com.talberio.view.ui.activity.LawTrialDetailXfActivity
import com.exqoo.court.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import javax.inject.Inject
import com.squareup.moshi.Moshi
import timber.log.Timber
import storage.DateUtils

/**
 * 开庭列表
 */
class LawCalendarFragment : BaseBindingFragment4<CalendarPageBinding>(),CalendarView.OnCalendarSelectListener,
    CalendarView.OnWeekChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener,
    SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var repository: MainRepository

    @Inject
    lateinit var loadingHelper: Moshi


    private val viewModel by viewModels<LawCaseListViewModel>()

    /**
     * Sends null for idCard when DataStoreUtils holds an empty string for it, and the stored value
     * otherwise. isLoading is true only from onRefresh, so the calendar callbacks reload quietly.
     */
    private fun loadTrialList(startDate: String, endDate: String, isLoading: Boolean) {
        val request = LawCalendarRequest(
            idCard = if (TextUtils.isEmpty(
                    DataStoreUtils.readValue(
                        "idCard",
                        ""
                    )
                )
            ) null else DataStoreUtils.readValue("idCard", ""),
            startTime = startDate,
            endTime = endDate,
            phoneNum = DataStoreUtils.readValue("loginAccount", ""),
            queryRule = "2"
        )
        viewModel.requestLawCalendar(request, isLoading)
    }


    private fun loadCasesForDay(date: String) {
        // Plain string comparison, so the date only counts as today when it has exactly the
        // "yyyy-MM-dd" form. For today monthText, whose tap scrolls back to the current day, is
        // hidden.
        if(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")==date){
                binding?.monthText?.visibility = View.GONE
        }else{
            binding?.monthText?.visibility = View.VISIBLE
        }
        val request = LawCaseListRequest(
            idCard = if (TextUtils.isEmpty(
                    DataStoreUtils.readValue(
                        "idCard",
                        ""
                    )
                )
            ) null else DataStoreUtils.readValue("idCard", ""),
            dateTime = date,
            phoneNum = DataStoreUtils.readValue("loginAccount", ""),
            queryRule = "2"
        )
        // The result arrives through lawListLiveData, handled in observeData.
        viewModel.requestLawList(request)
    }

    private val adapter by lazy { CaseListAdapter2(true) }
    override fun getLayoutId(): Int {
        return R.layout.fragment_my_behavior_list
    }
    /**
     * Set from onViewChange to the mode the calendar reports.
     */
    private var isMonthView = true
    /**
     * Starts as collapsed, and the click handler flips it before acting, so the first tap on
     * arrowIcon expands the calendar.
     */
    private var isCollapsed = true
    override fun initView() {
        binding?.apply {
            lifecycleOwner = this@LawCalendarFragment
            setPresenter(this@LawCalendarFragment.viewModel)
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            listView.layoutManager = layoutManager
            listView.itemAnimator = DefaultItemAnimator()
            listView.adapter = adapter
            // Reading emptyView here inflates it, and the tip text is set before the adapter ever
            // shows it.
            emptyView.findViewById<TextView>(R.id.empty_tip_tv).text =
                getString(R.string.hint_no_trial_list_xin_fang)
            dateText.text = DateUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日")
            monthText.setOnClickListener {
                binding?.calendarView?.scrollToCurrent()
            }
            calendarView.setOnCalendarSelectListener(this@LawCalendarFragment)
            calendarView.setOnWeekChangeListener(this@LawCalendarFragment)
            calendarView.setOnMonthChangeListener(this@LawCalendarFragment)
            calendarView.setOnViewChangeListener(this@LawCalendarFragment)
            arrowIcon.setOnClickListener {
                isCollapsed = !isCollapsed
                if (isCollapsed) {
                    calendarLayout.shrink() // 折叠
                } else {
                    calendarLayout.expand() // 展开
                }
            }
            refreshLayout.setOnRefreshListener(this@LawCalendarFragment)
            refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
            )
        }


        // Stores "xinfang_zhongcai_type" as "2" before opening the detail screen, then passes the
        // clicked item's case and trial identifiers as extras.
        adapter.setOnItemClickListener { _, _, position ->
            DataStoreUtils.saveValue("xinfang_zhongcai_type", "2")
            val trialBean = adapter.getItem(position)
            IntentHelper.startActivityWithExtras(
                requireContext(),
                LawTrialDetailXfActivity::class.java,
                "caseId" to trialBean.caseId,
                "trialId" to trialBean.id,
                "trialCode" to trialBean.trialCode,
                "trialRole" to trialBean.trialRole,
                "UserEnter" to true
            )
        }
    }

    private val emptyView: View by lazy {
        // Inflated with no parent, because the adapter attaches it itself when the list is empty.
        val view = layoutInflater.inflate(R.layout.empty_law_list, null)
        view
    }

    override fun observeData() {
        // A null delivery leaves the current list as it is. Otherwise the empty view is attached
        // and the list is replaced.
        observeLiveData(this, viewModel.lawListLiveData) { data: BaseList<LawCaseItemEntity>? ->
            data?.let { it ->
                adapter.setEmptyView(emptyView)
                adapter.setList(it.list)
            }
        }

        // Collects each distinct day that has an appointment in the range result and marks it on
        // the calendar.
        observeLiveData(this, viewModel.lawCalendarLiveData) { data: BaseList<LawCaseItemEntity>? ->
            val list = mutableListOf<String?>()
            data?.list?.forEach {
                if (!TextUtils.isEmpty(it.appointmentStartTime)) {
                    // keep only the date part of "yyyy-MM-dd HH:mm"
                    val date = it.appointmentStartTime?.split(" ")?.get(0)
                    // Each day is added once even when several appointments fall on it, so it gets
                    // only one mark.
                    if (!list.contains(date)) {
                        list.add(date)
                    }
                }
            }
            if (list.isNotEmpty()) {
                list.forEach {
                    // Splits "yyyy-MM-dd" into three numbers. Month and day are parsed as written,
                    // so "03" becomes 3.
                    var time = it?.split("-")
                    binding?.calendarView?.addSchemeDate(com.haibin.calendarview.Calendar().apply {
                        if (time != null) {
                            year = time[0].toInt()
                            month = time[1].toInt()
                            day = time[2].toInt()
                        }
                    })
                }
            }
        }
        // The view model's loading flag drives the swipe-refresh spinner on the UI thread.
        viewModel.loading.bindUiThreadCallback(requireActivity()) {
            binding?.refreshLayout?.isRefreshing = it
        }
    }

    /**
     * Refreshes today's marker, then reloads the last visible range with the loading indicator and
     * reloads the selected day.
     */
    override fun onRefresh() {
        binding?.calendarView?.updateCurrentDate()
        loadTrialList(startDate, endDate, true)
        loadCasesForDay(selectedDate)
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // Numbers are not zero-padded here, unlike the "yyyy年MM月dd日" header set in initView.
        binding?.dateText?.text = "${calendar.year}年${calendar.month}月${calendar.day}日"
        // Remembered so that onRefresh and onResume reload the same day.
        selectedDate = calendar.yeadMonthDay
        loadCasesForDay(selectedDate)
    }

    /**
     * Out-of-range selections are ignored.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    /**
     * Defaults to today, so the first onResume loads today's cases before the user picks a day.
     */
    private var selectedDate = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")
    override fun onMonthChange(year: Int, month: Int) {
        // The range runs from the first to the last entry of currentMonthCalendars, the days the
        // calendar currently holds for the month.
        binding?.calendarView?.currentMonthCalendars?.also {
            startDate = it[0].yeadMonthDay
            endDate = it[it.size - 1].yeadMonthDay
            loadTrialList(startDate, endDate, false)
        }
    }

    /**
     * Reloads the selected day each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding?.calendarView?.updateCurrentDate()
        loadCasesForDay(selectedDate)
    }

    override fun onViewChange(boolean: Boolean) {
        Timber.i("isMonthView $boolean")
        // true, meaning month view, shows the expand icon, and false shows the shrink icon. The
        // visible range is then reloaded for the new mode.
        binding?.arrowIcon?.setImageResource(if (boolean) R.drawable.calender_expand else R.drawable.calender_shrink)
        isMonthView = boolean
        binding?.calendarView?.currentMonthCalendars?.also {
            startDate = it[0].yeadMonthDay
            endDate = it[it.size - 1].yeadMonthDay
            loadTrialList(startDate, endDate, false)
        }
    }

    /**
     * Initial range from day 01 to day 30 of the current month, used by onRefresh until a calendar
     * callback replaces both values.
     */
    private var startDate = DateUtils.format(System.currentTimeMillis(), "yyyy-MM")+"-01"
    private var endDate =  DateUtils.format(System.currentTimeMillis(), "yyyy-MM")+"-30"
    override fun onWeekChange(weekCalendars: MutableList<Calendar>?) {
        // A null week list is ignored. Otherwise its first and last day become the range.
        weekCalendars?.also {
            startDate = it[0].yeadMonthDay
            endDate = it[it.size - 1].yeadMonthDay
            loadTrialList(startDate, endDate, false)
        }
    }
}
