/*
 * Shows a calendar with dots on days that have appointments, and below it a list of the trials on
 * the selected day. Two view-model requests supply the data. requestCalendarData asks for
 * appointments between monthFirstDay and monthLastDay, and refreshTrialList asks for the trials on
 * selectedDay. Calendar select, month, week and view callbacks update that shared state and send
 * the matching request again. observeData turns the replies into adapter rows and calendar scheme
 * marks. onResume and pull-to-refresh reload the list, and the view model's loading flag turns the
 * refresh spinner on and off.
 */
package evidence

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.binding.CalendarBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.ForegroundTracker
import app.util2.observe
import app.util2.bindUiThreadCallback
import app.util2.startActivityWithExtras
import app.viewmodel.LawCaseListViewModel
import adapter.CaseListAdapter2
import com.talberio.model.LawCalendarRequest
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.LawCaseListRequest
import com.talberio.model.PlatformEntity
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.exqoo.court.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import javax.inject.Inject
import listener.NavigationListener
import com.squareup.moshi.Moshi
import timber.log.Timber
import storage.DateUtils

class TrialListFragment : BaseBindingFragment3<CalendarBinding>(),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnWeekChangeListener,
    CalendarView.OnMonthChangeListener,
    CalendarView.OnViewChangeListener,
    SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener {

    /**
     * Used only in setupViews, to parse the stored platform JSON whose short name is shown in
     * todayTv.
     */
    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var repository: app.repository.MainRepository
    private val viewModel by viewModels<LawCaseListViewModel>()
    private val adapter by lazy { CaseListAdapter2() }
    private var isMonthView = true
    /**
     * Starts as today in "yyyy-MM-dd" form and is replaced on each calendar selection. onResume
     * and onRefresh reload the list for this day.
     */
    private var selectedDay = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")
    /**
     * The current month's "yyyy-MM" with "-01" appended. Month, week and view changes overwrite it
     * with the first day the calendar currently shows.
     */
    private var monthFirstDay = DateUtils.format(System.currentTimeMillis(), "yyyy-MM") + "-01"
    /**
     * Starts as day 30 of the current month's "yyyy-MM". Month, week and view changes overwrite it
     * with the last day the calendar shows, so the range follows the visible days.
     */
    private var monthLastDay = DateUtils.format(System.currentTimeMillis(), "yyyy-MM") + "-30"

    /**
     * Inflated once on first use. setupViews sets its tip text, and it is given to the adapter
     * before every list update.
     */
    private val emptyView by lazy {
        layoutInflater.inflate(R.layout.empty_law_list, null)
    }

    /**
     * Fetches appointments for the inclusive date range; hasDialog is passed through unchanged to
     * the view model. Only the reply to lawCalendarLiveData updates the calendar marks.
     */
    private fun requestCalendarData(start: String, end: String, hasDialog: Boolean) {
        // An empty stored id card is sent as null, not as an empty string. The phone number is
        // sent even when it is empty.
        val idCard = if (TextUtils.isEmpty(DataStoreUtils.readString("idCard", "")))
            null else DataStoreUtils.readString("idCard", "")
        val request = LawCalendarRequest(
            idCard = idCard,
            startTime = start,
            endTime = end,
            phoneNum = DataStoreUtils.readString("loginAccount", "")
        )
        viewModel.requestLawCalendar(request, hasDialog)
    }

    /**
     * The date tag is hidden when dateStr is today and shown otherwise. The request then uses the
     * same id-card rule as requestCalendarData.
     */
    private fun refreshTrialList(dateStr: String) {
        val nowDateStr = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")
        binding?.let {
            it.dateTv.visibility = if (nowDateStr == dateStr) View.GONE else View.VISIBLE
        }
        val idCard = if (!TextUtils.isEmpty(DataStoreUtils.readString("idCard", "")))
            DataStoreUtils.readString("idCard", "") else null
        val request = LawCaseListRequest(
            idCard = idCard,
            dateTime = dateStr,
            phoneNum = DataStoreUtils.readString("loginAccount", "")
        )
        viewModel.requestLawList(request)
    }

    /**
     * Wires the list, the calendar and the refresh layout. Scheme marks are cleared here, so no
     * day shows a dot until the first calendar reply arrives.
     */
    override fun setupViews() {
        binding?.let {
            // The calendar binding's one variable is the presenter; it has no fragment to set.
            it.setPresenter(viewModel)

            /***adapter*/
            it.recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            it.recyclerView.itemAnimator = DefaultItemAnimator()
            it.recyclerView.adapter = adapter
            emptyView.findViewById<TextView>(R.id.empty_tip_tv).text =
                getString(R.string.hint_no_trial_list)

            /***ClickListener*/
            val finalSelect = DataStoreUtils.readString("finalSelectSystem", "")
            // Runs only when a platform choice has been stored. If fromJson yields null, the safe
            // call sets the text to null.
            if (finalSelect != null && !TextUtils.isEmpty(finalSelect)) {
                val adapter = moshi.adapter(PlatformEntity::class.java)
                val localPlatform = adapter.fromJson(finalSelect) as PlatformEntity?
                it.todayTv.text = localPlatform?.platformShortName
            }
            it.todayTv.setOnClickListener(this)
            it.imageView.setOnClickListener(this)
            it.dateTv.setOnClickListener(this)

            //设置当前显示的年月
            it.titleTv.text = DateUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日")
            Timber.d("clearSchemeDate")
            // Clears earlier marks and redraws before the listeners are attached.
            it.calendarView?.clearSchemeDate()
            it.calendarView?.update()

            // apply listeners
            it.calendarView?.setOnCalendarSelectListener(this)
            it.calendarView?.setOnWeekChangeListener(this)
            it.calendarView?.setOnMonthChangeListener(this)
            it.calendarView?.setOnViewChangeListener(this)
            it.refreshLayout?.setOnRefreshListener(this)
            it.refreshLayout?.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light
            )
        }

        /***adapter*/
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // This flag is stored before the detail screen opens. The detail screen gets the
            // item's case and trial identifiers, its role, and UserEnter set to true.
            DataStoreUtils.saveSyncData("xinfang_zhongcai_type","1")
            (requireContext()).startActivityWithExtras(
                LawTrialDetailActivity::class.java,
                    "caseId" to item.caseId,
                    "trialId" to item.id,
                    "trialCode" to item.trialCode,
                    "trialRole" to item.trialRole,
                    "UserEnter" to true
            )
        }
    }

    /**
     * A null list reply is ignored. A null calendar reply leaves the map empty, which clears every
     * mark.
     */
    override fun observeData() {
        /*****观察法庭案件列表******/
        observe(viewModel.lawListLiveData) { response ->
            response?.let {
                /***adapter*/
                adapter.setEmptyView(emptyView)
                // The empty view is set first, so an empty list shows the no-trial hint instead of
                // a blank area.
                adapter.setList(it.list)
            }
        }

        /*****观察日程安排列表******/
        observe(viewModel.lawCalendarLiveData) { response ->
            val list = ArrayList<String?>()
            // Keeps only the date part of each non-empty start time, with duplicates removed. For
            // example, two appointments at "yyyy-MM-dd 09:00" and "yyyy-MM-dd 14:00" on the same
            // day give one entry.
            response?.list?.forEach {
                if (!TextUtils.isEmpty(it.appointmentStartTime)) {
                    val dateTime = it.appointmentStartTime?.split(" ")
                    if (!list.contains(dateTime?.get(0))) {
                        list.add(dateTime?.get(0))
                    }
                }
            }
            val map = HashMap<String, Calendar>()
            if (list.isNotEmpty()) {
                list.forEach {
                    // Each date part must have the form "yyyy-MM-dd" with numeric fields, since
                    // parts 0 to 2 are read as year, month and day.
                    val dateList = it?.split("-")
                    if (dateList != null) {
                        val calendar = Calendar()
                        calendar.year = dateList[0].toInt()
                        calendar.month = dateList[1].toInt()
                        calendar.day = dateList[2].toInt()
                        // Keyed by the Calendar's string form, so every marked day appears once in
                        // the map passed to setSchemeDate.
                        map[calendar.toString()] = calendar
                    }
                }
            }
            binding?.let { it2 ->
                it2.calendarView?.setSchemeDate(map)
            }

        }

        // The view model's loading flag drives the swipe spinner on the UI thread, both for dialog
        // and non-dialog requests.
        viewModel.loading.bindUiThreadCallback(requireActivity()) {
            binding?.refreshLayout?.isRefreshing = it
        }
    }

    /**
     * Moves the calendar's notion of today forward, tracks the host activity, then reloads trials
     * for the day that stays selected.
     */
    override fun onResume() {
        super.onResume()
        binding?.let { it.calendarView?.updateCurrentDate() }
        ForegroundTracker.track(requireActivity())
        refreshTrialList(selectedDay)
    }

    override fun onRefresh() {
        binding?.let { it.calendarView?.updateCurrentDate() }
        // Unlike the calendar callbacks, pull-to-refresh asks for a dialog, then reloads both the
        // marks for the current range and the day's list.
        requestCalendarData(monthFirstDay, monthLastDay, true)
        refreshTrialList(selectedDay)
    }

    /**
     * 日期选中事件
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // The title shows the chosen day. yeadMonthDay supplies the key that the list request
        // sends as dateTime.
        binding?.titleTv?.text = "${calendar.year}年${calendar.month}月${calendar.day}日"
        val selectDay = calendar.yeadMonthDay
        selectedDay = selectDay
        refreshTrialList(selectedDay)
    }

    /**
     * 日期超出事件(无数据)
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {}

    /**
     * 切换月份事件
     */
    override fun onMonthChange(year: Int, month: Int) {
        // The year and month arguments are not used. The range comes from the first and last
        // entries of the calendar's currentMonthCalendars.
        binding?.calendarView?.let { calendarView ->
            calendarView.currentMonthCalendars?.let {
                Timber.d("onMonthChange")
                monthFirstDay = it[0].yeadMonthDay
                monthLastDay = it[it.size - 1].yeadMonthDay
                requestCalendarData(monthFirstDay, monthLastDay, false)
            }
        }
    }

    /**
     * 周切换
     */
    override fun onWeekChange(weekCalendars: MutableList<Calendar>?) {
        // In week view the range shrinks to the shown week, so the request covers only the days
        // that are visible.
        weekCalendars?.let {
            Timber.d("onWeekChange")
            monthFirstDay = it[0].yeadMonthDay
            monthLastDay = it[it.size - 1].yeadMonthDay
            requestCalendarData(monthFirstDay, monthLastDay, false)
        }
    }

    /**
     * Starts true. The gesture branch flips it and calls shrink when it was false and expand when
     * it was true.
     */
    private var isCollapsed = true
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.system_select_tv -> {
                val parentActivity = activity
                if (parentActivity is NavigationListener) {
                    parentActivity.openSystemSelect()
                }
            }
            R.id.gesture_iv -> {
                // The if expression both changes the layout and returns the new state.
                isCollapsed = if (!isCollapsed) {                   //切换为合并状态
                    binding?.let {
                        it.calendarLayout?.shrink()
                    }
                    true
                } else {
                    binding?.let {
                        it.calendarLayout?.expand()
                    }
                    false
                }
            }
            R.id.turn_to_today_tv -> {
                binding?.let {
                    it.calendarView?.scrollToCurrent()
                }
            }
        }
    }

    /**
     * true picks the expand icon and false the shrink icon. The range is then taken again from
     * currentMonthCalendars, in either mode.
     */
    override fun onViewChange(boolean: Boolean) {
        Timber.i("isMonthView $boolean")
        binding?.let {
            it.imageView.setImageResource(
                if (boolean) R.drawable.calender_expand
                else R.drawable.calender_shrink
            )
        }
        isMonthView = boolean
        binding?.let {
            it.calendarView?.currentMonthCalendars?.let { calendars ->
                Timber.i("onViewChange isMonthView $isMonthView")
                monthFirstDay = calendars[0].yeadMonthDay
                monthLastDay = calendars[calendars.size - 1].yeadMonthDay
                requestCalendarData(monthFirstDay, monthLastDay, false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_trial_list
    }

}
