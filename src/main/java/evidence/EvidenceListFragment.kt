/*
 * Shows a row of tabs over a ViewPager2 of EvidenceContentFragment pages, with three pages when
 * CloudUtil.isAddressVersionV2() is true and two otherwise. setupViews fills the tab titles, wires
 * the tab and page listeners, sets the adapter and attaches the mediator. On the first resume,
 * IndicatorPositioner runs after a short delay. It measures the tab views on screen and stores the
 * indicator's target X for each tab in fragment fields. PageChangeListener reads those fields to
 * slide the indicator during scrolling, and switchToPlatformPage marks that the indicator should
 * start under the last tab.
 */
package evidence

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.PlatformTabsBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.ForegroundTracker
import com.talberio.model.PlatformEntity
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlin.properties.Delegates
import listener.EmptyStateListener
import listener.NavigationListener
import logging.Logger
import storage.DensityUtils

class EvidenceListFragment : BaseFragment<PlatformTabsBinding>(), View.OnClickListener, EmptyStateListener {

    @Inject
    lateinit var moshi: Moshi

    /**
     * Cleared after the first onResume, so the indicator is positioned only once for each fragment
     * instance.
     */
    private var firstResume: Boolean = true
    /**
     * Filled by getLocationOnScreen; only index 0, the screen X, is read. thirdTabLocation stays
     * zeros unless the V2 branch measures the third tab.
     */
    private val firstTabLocation = IntArray(2)
    private val secondTabLocation = IntArray(2)
    private val thirdTabLocation = IntArray(2)
    /**
     * These notNull delegates throw if they are read before being assigned; IndicatorPositioner
     * assigns them before it reads them.
     */
    private var tabWidth by Delegates.notNull<Int>()
    private var oneWidth by Delegates.notNull<Int>()
    private var twoWidth by Delegates.notNull<Int>()
    private var thirdTabWidth = 0
    /**
     * These stay 0 until IndicatorPositioner has run, so scrolling before then moves the indicator
     * relative to X 0.
     */
    private var firstIndicatorX = 0F
    private var secondIndicatorX = 0F
    private var thirdIndicatorX = 0F
    /**
     * Set by switchToPlatformPage and never reset; IndicatorPositioner uses it to place the
     * indicator under the last tab instead of the first.
     */
    private var pageSwitched = false

    override fun getLayoutId(): Int = R.layout.fragment_evidence_list

    /**
     * Must be filled before the TabLayoutMediator attaches, because configureTab indexes it by
     * page position. Its size must equal getItemCount.
     */
    private var tabTitles: Array<String> = emptyArray()

    override fun setupViews() {
        binding?.run {
            // The stored value is read as PlatformEntity JSON; when it is null or empty, the label
            // keeps its layout text.
            val system = DataStoreUtils.readValue("finalSelectSystem", "")
            if (!system.isNullOrEmpty() && !TextUtils.isEmpty(system)) {
                val bean = moshi.adapter(PlatformEntity::class.java).fromJson(system)
                systemSelectTv.text = bean?.platformShortName
            }
            systemSelectTv.setOnClickListener(this@EvidenceListFragment)
            // Both branches use the same version check as getItemCount and createFragment, so the
            // title count always matches the page count.
            tabTitles = if (!CloudUtil.isAddressVersionV2()) {
                arrayOf(
                    this@EvidenceListFragment.getString(R.string.my_trial_evidence_before_swap),
                    this@EvidenceListFragment.getString(R.string.my_all_evidence)
                )
            } else {
                arrayOf(
                    this@EvidenceListFragment.getString(R.string.my_trial_evidence_before_swap),
                    this@EvidenceListFragment.getString(R.string.my_trial_evidence_after_swap),
                    this@EvidenceListFragment.getString(R.string.my_all_evidence)
                )
            }

            // Selected tabs get fake-bold text in color_165DFF, and unselected tabs revert to
            // black_90. This works only on the custom view set in configureTab.
            tabLayoutPlatform.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val tabLabel = tab?.customView?.findViewById<TextView>(R.id.tab_name_tv)
                    tabLabel?.apply {
                        paint.isFakeBoldText = true
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.color_165DFF))
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tab_name_tv)?.apply {
                        paint.isFakeBoldText = false
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.black_90))
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            platformViewPager.registerOnPageChangeCallback(PageChangeListener(this, fragment = this@EvidenceListFragment))
            // Position 1 in the V2 layout is the only page built with the two-argument
            // EvidenceContentFragment constructor.
            platformViewPager.adapter = object : FragmentStateAdapter(this@EvidenceListFragment) {
                override fun createFragment(position: Int): Fragment {
                    return if (CloudUtil.isAddressVersionV2()) {
                        when (position) {
                            0 -> EvidenceContentFragment(false)
                            1 -> EvidenceContentFragment(false, true)
                            else -> EvidenceContentFragment(true)
                        }

                    } else {
                        when (position) {
                            0 -> EvidenceContentFragment(false)
                            else -> EvidenceContentFragment(true)
                        }
                    }
                }

                override fun getItemCount(): Int =
                    if (CloudUtil.isAddressVersionV2()) 3 else 2
            }
            // attach calls configureTab once for each adapter position, so the adapter and
            // tabTitles must already be set at this point.
            TabLayoutMediator(tabLayoutPlatform, platformViewPager) { tab, position ->
                configureTab(tab, position)
            }.attach()
            platformViewPager.setCurrentItem(0, true)
        }

    }

    // Slides the indicator between tab centers while the pager is scrolled.
    private class PageChangeListener(
        private val binding: PlatformTabsBinding,
        private val fragment: EvidenceListFragment
    ) : ViewPager2.OnPageChangeCallback() {

        /**
         * Interpolates between the current page's indicator X and the next one. For example, on
         * position 0 with offset 0.5, firstIndicatorX 100 and secondIndicatorX 300, the indicator
         * moves to 100 + 0.5 × 200 = 200. On the last page the result is null, so translationX is
         * left unchanged.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            Logger.log("position = $position , positionOffset = $positionOffset , positionOffsetPixels = $positionOffsetPixels")
            val dstX = fragment.run {
                if (CloudUtil.isAddressVersionV2()) {
                    when (position) {
                        0 -> firstIndicatorX + positionOffset * (secondIndicatorX - firstIndicatorX)
                        1 -> secondIndicatorX + positionOffset * (thirdIndicatorX - secondIndicatorX)
                        else -> null
                    }
                } else {
                  if (position==0) firstIndicatorX + positionOffset * (secondIndicatorX - firstIndicatorX) else   null
                }
            }
            dstX?.apply {
                binding.tabIndicatorView.translationX = dstX
            }
        }
    }

    /**
     * Jumps to the last page, which is titled my_all_evidence in both layouts. The flag matters
     * only if IndicatorPositioner has not yet run.
     */
    override fun switchToPlatformPage() {
        pageSwitched = true
        binding?.platformViewPager?.setCurrentItem(if (CloudUtil.isAddressVersionV2()) 2 else 1)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The click is ignored when the host activity does not implement NavigationListener.
            R.id.system_select_tv -> (activity as? NavigationListener)?.openSystemSelect()
        }
    }

    // Measures the tabs once laid out and places the indicator under the current tab.
    private class IndicatorPositioner(
        private val binding: PlatformTabsBinding,
        private val fragment: EvidenceListFragment,
    ) : Runnable {
        /**
         * Runs after the 150 ms post from onResume, once the tabs have measured widths and screen
         * positions. If a tab is missing, its width falls back to 0.
         */
        override fun run() {
            fragment.run {
                val oneTab = this@IndicatorPositioner.binding.tabLayoutPlatform.getTabAt(0)
                val oneView = oneTab?.view
                oneWidth = oneView?.measuredWidth ?: 0
                val firstTwo = this@IndicatorPositioner.binding.tabLayoutPlatform.getTabAt(1)
                val twoView = firstTwo?.view
                twoWidth = twoView?.measuredWidth ?: 0
                if (CloudUtil.isAddressVersionV2()) {
                    val twoThree = this@IndicatorPositioner.binding.tabLayoutPlatform.getTabAt(2)
                    val thirdView = twoThree?.view
                    thirdTabWidth = thirdView?.measuredWidth ?: 0
                    thirdView?.getLocationOnScreen(thirdTabLocation)
                }
                tabWidth = this@IndicatorPositioner.binding.tabIndicatorView.measuredWidth
                oneView?.getLocationOnScreen(firstTabLocation)
                twoView?.getLocationOnScreen(secondTabLocation)
                Logger.log("$oneWidth , $tabWidth , ${firstTabLocation[0]}")
                // Centers the indicator under the tab. For example, a tab left edge of 40, a tab
                // width of 200 and an indicator width of 61 give 40 + 100 − 30 = 110, because
                // tabWidth / 2 is integer division.
                firstIndicatorX = firstTabLocation[0] + oneWidth / 2F - tabWidth / 2
                secondIndicatorX = secondTabLocation[0] + twoWidth / 2F - tabWidth / 2
                // Outside V2, the location and width are zeros, so the result is −tabWidth/2.
                // PageChangeListener reads thirdIndicatorX only in the V2 branch.
                thirdIndicatorX = thirdTabLocation[0] + thirdTabWidth / 2F - tabWidth / 2
                Logger.log(
                    "MyEvidenceListFragment $oneWidth , $twoWidth , $tabWidth , " + "${firstTabLocation[0]} ,${secondTabLocation[0]} ,ScreenWidth = ${DensityUtils.screenWidth()} , ScreenHeight = ${DensityUtils.screenHeight()} "
                )

                // Uses the same last-tab choice as switchToPlatformPage, so an early switch still
                // shows the indicator under the right tab.
                this@IndicatorPositioner.binding.tabIndicatorView.translationX = when {
                    pageSwitched -> if (CloudUtil.isAddressVersionV2()) thirdIndicatorX else secondIndicatorX
                    else -> firstIndicatorX
                }

                // The indicator is made visible only here, after its position is known.
                this@IndicatorPositioner.binding.tabIndicatorView.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ForegroundTracker.track(requireActivity())
        if (firstResume) {
            Logger.log("firstResume")
            binding?.run {
                // The delay gives the tab layout time to be measured and placed before
                // IndicatorPositioner reads measuredWidth and screen locations.
                tabLayoutPlatform.postDelayed(
                    IndicatorPositioner(this, this@EvidenceListFragment), 150
                )
            }
            firstResume = false
        }
    }

    /**
     * Inflated with a null parent and attached as the tab's custom view. The selection listener
     * looks up R.id.tab_name_tv inside this view.
     */
    private fun configureTab(tab: TabLayout.Tab, i: Int) {
        val customView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_platform_text, null)
        tab.customView = customView
        customView.findViewById<TextView>(R.id.tab_name_tv).text = tabTitles[i]
    }

    override fun onRefresh() {
    }
}
