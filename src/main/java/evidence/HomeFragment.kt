/*
 * Builds the home screen: a two-page top banner that rotates automatically, a horizontally paged
 * list of the user's trials, and shortcut buttons that either open activities or ask the host
 * activity to switch tabs. initData wires the views and schedules the first refresh, loadData
 * observes the HomeViewModel's list and refreshing streams, and onRefresh asks the view model to
 * load trials for the stored login account. onResume starts the banner rotation job and onPause
 * cancels it, so rotation only runs while the fragment is resumed.
 */
package evidence

import adapter.HomeTopAdapter
import adapter.TrialInfoAdapter
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.binding.LawListBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.ForegroundTracker
import app.meeting.control.LiveDataObserver
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.viewmodel.HomeViewModel
import com.talberio.model.MyTrialInfosRequest
import com.talberio.model.PlatformEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.BehaviorExceptionActivity
import com.talberio.view.ui.activity.HelpCenterActivity
import com.talberio.view.ui.activity.IndictmentActivity
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.talberio.view.ui.activity.MyXinfangActivity
import com.exqoo.court.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.squareup.moshi.Moshi
import storage.DensityUtils
import listener.NavigationListener

class HomeFragment : BaseBindingFragment<LawListBinding>(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Adapter for the trial cards in secondViewPager; loadData fills it and the item click handler
     * reads from it by position.
     */
    private val listAdapter by lazy { TrialInfoAdapter() }
    private val topAdapter by lazy {
        HomeTopAdapter()
    }
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Handle to the banner rotation coroutine, replaced in each onResume and cancelled in onPause.
     */
    private var takeTurnJob: Job? = null
    /**
     * Banner page that the rotation job last selected, either 0 or 1; it is only updated by that
     * job.
     */
    private var currentPage = 0

    /**
     * Must be assigned before initData runs if a platform selection is stored, because it is
     * dereferenced when parsing that JSON.
     */
    lateinit var moshi: Moshi

    override fun getLayoutId(): Int = R.layout.fragment_new_home

    override fun initData() {

        binding?.run {
            this.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                //随scrollY增大，alpha逐渐增大
                val alpha = scrollY * 1f / 180
                leftDivider.alpha = alpha
            }

            viewPager.setPageTransformer(CompositePageTransformer())
            viewPager.adapter = topAdapter
            // The banner always has exactly two pages, which matches the indicator count of 2 and
            // the 0/1 toggling in getTakeTurnJob.
            topAdapter.setList(listOf("0", "1"))
            topAdapter.setOnItemClickListener { _, _, postion ->
                if (postion == 0) {
                    IntentHelper.startActivityWithExtras(
                        requireActivity(),
                        IndictmentActivity::class.java
                    )
                }
            }
            pageIndicator.setUpViewPager2(viewPager)
            // Posted to the indicator's message queue, so the count is set after the current setup
            // code has finished.
            pageIndicator.post {
                pageIndicator.setTrialCount(2)
            }

            // Reads the stored platform selection as JSON; when present it is parsed with moshi
            // and its short name is shown in hintTv, and a null parse result leaves the text null.
            val systemJson = DataStoreUtils.readValue("finalSelectSystem", "")
            if (!systemJson.isNullOrEmpty() && !TextUtils.isEmpty(systemJson)) {
                val platformEntity = moshi.adapter(PlatformEntity::class.java).fromJson(systemJson)
                hintTv.text = platformEntity?.platformShortName

            }

            rightDivider.layoutParams.height = DensityUtils.screenHeight()

            secondViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            secondViewPager.adapter = listAdapter;
            secondViewPager.offscreenPageLimit = 1

            val offsetPx = DensityUtils.dpToPx(16f)
            secondViewPager.setPageTransformer(CompositePageTransformer().apply {
                addTransformer(MarginPageTransformer(offsetPx))
            })

            val realName = DataStoreUtils.readValue("realName", "")
            footerTv.text = realName

            tabTwoTv.setOnClickListener(this@HomeFragment)
            footerActionTv.setOnClickListener(this@HomeFragment)
            tabOneTv.setOnClickListener(this@HomeFragment)
            floatLayout.setOnClickListener(this@HomeFragment)
            rightIv.setOnClickListener(this@HomeFragment)
            leftIv.setOnClickListener(this@HomeFragment)
            firstIv.setOnClickListener(this@HomeFragment)
            secondIv.setOnClickListener(this@HomeFragment)
            topDivider.setOnClickListener(this@HomeFragment)
            thirdIv.setOnClickListener(this@HomeFragment)
            refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
            )
            refreshLayout.setOnRefreshListener(this@HomeFragment)
            // The first load runs 150 ms after setup, through the same path as a swipe refresh.
            refreshLayout.postDelayed({
                onRefresh()
            }, 150)

            val guide = DataStoreUtils.readValue("GuideHomeFrag", false)
            // A missing or false flag means the home guide has not been shown yet; the flag is
            // saved before the guide appears, so it shows at most once.
            if (guide == null || !guide) {
                //保存标识位，首页引导
                DataStoreUtils.saveSyncData("GuideHomeFrag", true)
                emptyGroup.visibility = View.VISIBLE
                // Each of the ten values waits 1000 ms before it is collected, so the value 1
                // arrives about 10 seconds in and hides the guide.
                viewModel.viewModelScope.launch {
                    //倒计时 10秒
                    (10 downTo 1).asFlow() // 生成 10~1 的倒计时流
                        .onEach { delay(1000) }
                        .flowOn(Dispatchers.Main)
                        .collect { remainingSeconds ->
                            if (remainingSeconds == 1) {
                                emptyGroup.visibility = View.GONE
                            }
                        }
                }
            }
            // Tapping dividerView dismisses the guide before the countdown ends.
            dividerView.setOnClickListener {
                emptyGroup.visibility = View.GONE
            }
        }

        // Before opening the detail screen, the stored type is reset to "1". The trial's case id,
        // trial id, code and role are then passed as extras.
        listAdapter.setOnItemClickListener { _, _, i ->
            val item = listAdapter.getItem(i)
            //设置身份类型 进入案件类型 默认1
            DataStoreUtils.saveSyncData("xinfang_zhongcai_type", "1")
            IntentHelper.startActivityWithExtras(
                requireContext(),
                LawTrialDetailActivity::class.java,
                "caseId" to item.caseId,
                "trialId" to item.id,
                "trialCode" to item.trialCode,
                "trialRole" to item.trialRole,
                "UserEnter" to true
            )
        }
    }

    override fun loadData() {
        // If the list is null or empty, the adapter is cleared and bottomLayout is shown.
        // Otherwise the adapter is cleared first, and the new list is set 150 ms later, together
        // with padding that depends on the number of items.
        LiveDataObserver.observe(this, viewModel.listData()) {
            if (it?.list.isNullOrEmpty()) {
                listAdapter.setList(null)
                binding?.bottomLayout?.visibility = View.VISIBLE
            } else {
                binding?.bottomLayout?.visibility = View.GONE
                listAdapter.setList(null)
                binding?.bottomLayout?.postDelayed({
                    listAdapter.setList(it?.list)
                    if ((it?.list?.size ?: 0) <= 1) {
                        binding?.run {
                            // ViewPager2 keeps its pages in an inner RecyclerView at child index
                            // 0; the padding is applied to that view.
                            val recyclerView = secondViewPager.getChildAt(0) as RecyclerView
                            // With one item the card is inset 16 dp on each side.
                            recyclerView.setPadding(
                                DensityUtils.dpToPx(16f),
                                0,
                                DensityUtils.dpToPx(16f),
                                0
                            )
                            // With clipToPadding and clipChildren off, pages can draw into the
                            // padding area instead of being cut off at it.
                            recyclerView.clipToPadding = false
                            recyclerView.clipChildren = false
                        }
                    } else {
                        binding?.run {
                            val recyclerView = secondViewPager.getChildAt(0) as RecyclerView
                            // With two or more items the 30 dp side padding narrows each page, so
                            // neighbouring cards remain partly visible at the edges.
                            recyclerView.setPadding(
                                DensityUtils.dpToPx(30f),
                                0,
                                DensityUtils.dpToPx(30f),
                                0
                            )
                            recyclerView.clipToPadding = false
                            recyclerView.clipChildren = false
                        }
                    }
                }, 150)
            }
        }


        // Mirrors the view model's refreshing state onto the swipe refresh spinner, so the spinner
        // stops when loading finishes.
        bindUiThreadCallback(viewModel.refreshing(), requireActivity()) {
            binding?.refreshLayout?.isRefreshing = it
        }
    }

    override fun onClick(view: View?) {
        // Tab switches and the permission tip are delegated to the host activity only when it
        // implements NavigationListener. Otherwise the safe cast gives null and the click does
        // nothing.
        when (view?.id) {
            R.id.case_tv -> {
                (activity as? NavigationListener)?.showCaseTab()
            }
            R.id.trial_tv -> {
                (activity as? NavigationListener)?.showTrialTab()
            }
            R.id.zhengju_tv -> {
                (activity as? NavigationListener)?.showEvidenceTab()
            }
            R.id.scan_iv -> {
                (activity as? NavigationListener)?.showPermissionTip(0)
            }
            R.id.my_xinfang_iv -> {
                IntentHelper.startActivityWithExtras(
                    requireActivity(),
                    MyXinfangActivity::class.java
                )
            }
            // The stored login account is passed as the "phone" extra, and is empty if none was
            // saved.
            R.id.my_behavior_iv -> {
                IntentHelper.startActivityWithExtras(
                    requireActivity(),
                    BehaviorExceptionActivity::class.java,
                    "phone" to DataStoreUtils.readValue("loginAccount", "")
                )
            }
            R.id.my_susong_model_iv -> {
                IntentHelper.startActivityWithExtras(
                    requireActivity(),
                    IndictmentActivity::class.java
                )
            }
            R.id.my_help_iv -> {
                IntentHelper.startActivityWithExtras(
                    requireActivity(),
                    HelpCenterActivity::class.java
                )
            }
            R.id.header_click_view -> {
                (activity as? NavigationListener)?.showMineTab()
            }
            R.id.switch_system_layout -> {
                //切换系统
                (activity as? NavigationListener)?.openSystemSelect()
            }
        }
    }

    /**
     * 获取案件列表信息
     */
    override fun onRefresh() {
        // Without a stored login account no request is made, and the spinner state stays whatever
        // the view model last reported.
        val phone = DataStoreUtils.readValue("loginAccount", "") ?: ""
        if (!TextUtils.isEmpty(phone)) {
            // The phone number is AES-encrypted with CloudUtil before it is placed in the request.
            viewModel.loadTrialInfos(MyTrialInfosRequest(phoneNum = CloudUtil.aesEncrypt(phone)))
        }
    }

    override fun onResume() {
        super.onResume()
        // A new rotation job starts on every resume, after the previous one was cancelled in
        // onPause.
        takeTurnJob = getTakeTurnJob()
        binding?.bottomLayout?.postDelayed({
            // Delayed by 100 ms through bottomLayout's message queue, so tracking runs after
            // onResume has returned.
            ForegroundTracker.track(requireActivity())
        }, 100)
        // Name and verification state are re-read on every resume, so changes made on other
        // screens show up when the user returns here.
        val idCard = DataStoreUtils.readValue("idCard", "")
        val realName = DataStoreUtils.readValue("realName", "")
        binding?.footerTv?.text = realName
        //判断是否认证
        if (TextUtils.isEmpty(idCard)) {
            binding?.titleTv?.setText(R.string.authed_not)
            binding?.titleTv?.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_E37318
                    )
                )
        } else {
            binding?.titleTv?.setText(R.string.authed)
            binding?.titleTv?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_2BA471
                )
            )
        }
    }

    /**
     * Emits 101 values, each after a 3500 ms delay, so the banner flips about 101 times, roughly
     * 353 seconds, unless it is cancelled earlier.
     */
    private fun getTakeTurnJob() = viewModel.viewModelScope.launch {
        (0..100).asFlow()
            .onEach { delay(3500) }
            .collect {
                // Alternates the page: 0 goes to 1 and 1 goes to 0.
                val page = if (currentPage == 0) 1 else 0
                // The move to page 1 is animated, while the return to page 0 jumps without smooth
                // scrolling.
                binding?.viewPager?.setCurrentItem(page, page == 1)
                currentPage = page
            }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here stops rotation while the fragment is not resumed; onResume then replaces
        // the reference with a new job.
        takeTurnJob?.cancel()
    }
}
