/*
 * Shows a help screen with four titled tabs over a ViewPager2 of HelpCenterFragment pages, plus an
 * indicator view that slides under the tabs. initView wires up everything. It then waits 100 ms
 * before measuring each tab's on-screen position and width, and turns these into one indicator
 * offset per tab, kept in the activity's fields. TabPageChangeListener reads those fields while
 * pages scroll and moves the indicator between neighbouring offsets. Taps on the search text and
 * the action bar's right text open other activities.
 */
package com.talberio.view.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.PlatformTabBinding
import app.util2.IntentHelper
import com.exqoo.court.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import evidence.HelpCenterFragment
import kotlin.properties.Delegates
import logging.Logger

class HelpCenterActivity : HelpCenterBaseActivity<PlatformTabBinding>(R.layout.activity_help_center),
    View.OnClickListener {
    /**
     * Indicator translationX for each tab. These stay 0 until the delayed measurement in initView
     * runs, so a scroll before then interpolates between zeros.
     */
    private var firstTabX = 0f
    private var secondTabX = 0f
    private var thirdTabX = 0f
    private var fourthTabX = 0f
    private val tab0Location = intArrayOf(0, 0)
    private val tab1Location = intArrayOf(0, 0)
    private val tab2Location = intArrayOf(0, 0)
    private val tab3Location = intArrayOf(0, 0)
    /**
     * These notNull delegates throw if read before they are set. They are set only inside the
     * delayed block in initView.
     */
    private var tabWidth by Delegates.notNull<Int>()
    private var oneWidth by Delegates.notNull<Int>()
    private var twoWidth by Delegates.notNull<Int>()
    private var threeWidth by Delegates.notNull<Int>()
    private var fourWidth by Delegates.notNull<Int>()
    private val tabTitles: Array<String> by lazy {
        arrayOf(
            getString(R.string.all),
            getString(R.string.trial_before),
            getString(R.string.trial_ing),
            getString(R.string.trial_other)
        )
    }

    /**
     * Called by TabLayoutMediator once per page. position indexes tabTitles, so it must stay
     * within 0..3, which matches the adapter's count of 4.
     */
    private fun bindTabView(tab: TabLayout.Tab, position: Int) {
        val platformTabView =
            LayoutInflater.from(this@HelpCenterActivity).inflate(R.layout.tab_platform_text, null)
        tab.customView = platformTabView
        platformTabView.findViewById<TextView>(R.id.tab_name_tv).apply {
            text = tabTitles[position]
        }
    }

    override fun initView() {
        binding.apply {
            // The delay lets layout finish, so measuredWidth and getLocationOnScreen report real
            // values instead of zeros.
            tabIndicatorView.postDelayed({
                tabIndicatorView.let {
                    tabWidth = it.measuredWidth
                    val firstTabView = tabLayoutPlatformTb.getTabAt(0)?.view
                    oneWidth = firstTabView?.measuredWidth ?: 0
                    firstTabView?.getLocationOnScreen(tab0Location)
                    val secondTabView = tabLayoutPlatformTb.getTabAt(1)?.view
                    twoWidth = secondTabView?.measuredWidth ?: 0
                    secondTabView?.getLocationOnScreen(tab1Location)
                    val thirdTabView = tabLayoutPlatformTb.getTabAt(2)?.view
                    threeWidth = thirdTabView?.measuredWidth ?: 0
                    thirdTabView?.getLocationOnScreen(tab2Location)
                    val fourthTabView = tabLayoutPlatformTb.getTabAt(3)?.view
                    fourWidth = fourthTabView?.measuredWidth ?: 0
                    fourthTabView?.getLocationOnScreen(tab3Location)
                    tabIndicatorView.visibility = View.VISIBLE
                    // Indicator offset that centers it under each tab
                    firstTabX = tab0Location[0] + (oneWidth / 2.00f) - tabWidth / 2
                    // tabWidth / 2 is integer division. For example, a tab at x=40 with width 100
                    // and an indicator of width 20 gives 40 + 50 - 10 = 80.
                    secondTabX = tab1Location[0] + (twoWidth / 2.00f) - tabWidth / 2
                    thirdTabX = tab2Location[0] + (threeWidth / 2.00f) - tabWidth / 2
                    fourthTabX = tab3Location[0] + (fourWidth / 2.00f) - tabWidth / 2
                    Logger.log("$oneWidth , $tabWidth , ${tab0Location[0]} , $firstTabX")
                    // Starts the indicator under the first tab, matching the initial page 0.
                    it.translationX = firstTabX
                }
            }, 100)
            includeActionBar.apply {
                itemSubtitleTv.setText(R.string.help_center)
                itemTitleTv.isVisible = true
                rightTv.isVisible = true
                rightTv.setText(R.string.user_manual)
                rightTv.setOnClickListener(this@HelpCenterActivity)
            }
            searchTv.setOnClickListener(this@HelpCenterActivity)
            tabLayoutPlatformTb.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // The selected tab's label is drawn bold in the highlight colour. onTabUnselected
                // reverts it to normal weight and black.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.apply {
                        findViewById<TextView>(R.id.tab_name_tv)?.apply {
                            paint?.isFakeBoldText = true
                            setTextColor(ContextCompat.getColor(this@HelpCenterActivity, R.color.color_165DFF))
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.apply {
                        findViewById<TextView>(R.id.tab_name_tv)?.apply {
                            paint?.isFakeBoldText = false
                            setTextColor(ContextCompat.getColor(this@HelpCenterActivity, R.color.black_90))
                        }
                    }
                }
            })
            // Inside binding.apply, `this` is the binding, so the listener gets both the views and
            // the activity that holds the offsets.
            platformViewpager.registerOnPageChangeCallback(TabPageChangeListener(this,this@HelpCenterActivity))
            platformViewpager.adapter =
                object : FragmentStateAdapter(this@HelpCenterActivity) {
                    override fun getItemCount(): Int {
                        return 4
                    }

                    // Positions 1 to 3 map to fragments of the same number, and any other position
                    // falls back to 0.
                    override fun createFragment(position: Int): Fragment {
                        return when (position) {
                            1 -> HelpCenterFragment(1)
                            2 -> HelpCenterFragment(2)
                            3 -> HelpCenterFragment(3)
                            else -> HelpCenterFragment(0)
                        }
                    }
                }
            // attach builds tabs from the adapter's item count, so it must run after the adapter
            // is set. It calls bindTabView for each tab.
            TabLayoutMediator(
                tabLayoutPlatformTb,
                platformViewpager,
            ) { myTab, position ->
                bindTabView(myTab, position)
            }.attach()
            platformViewpager.setCurrentItem(0, true)
        }
    }

    override fun initData() {

    }

    /**
     * Moves the indicator in step with the user's finger, not only when a tab is settled.
     */
    private class TabPageChangeListener(private val binding: PlatformTabBinding,private val activity: HelpCenterActivity) : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            Logger.log("currentP = ${binding.platformViewpager.currentItem} ,position = $position , positionOffset = $positionOffset , positionOffsetPixels = $positionOffsetPixels")
            // position is the page to the left of the scroll and positionOffset runs from 0 to 1
            // toward the next page. For example, position 1, offset 0.5, secondTabX 180 and
            // thirdTabX 280 give 230. Position 3 has no branch because the last page has no page
            // after it.
            when (position) {
                0 -> {
                    binding.tabIndicatorView.translationX =
                        activity.firstTabX + positionOffset * (activity.secondTabX - activity.firstTabX)
                }

                1 -> {
                    binding.tabIndicatorView.translationX =
                        activity.secondTabX + positionOffset * (activity.thirdTabX - activity.secondTabX)
                }

                2 -> {
                    binding.tabIndicatorView.translationX =
                        activity.thirdTabX + positionOffset * (activity.fourthTabX - activity.thirdTabX)
                }
            }
        }
    }

    /**
     * Both click targets register this activity as their listener. The view id decides which
     * screen opens, and any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_tv -> IntentHelper.startActivityWithExtras(
                this@HelpCenterActivity,
                HelpSearchActivity::class.java
            )
            R.id.right_tv -> IntentHelper.startActivityWithExtras(
                this@HelpCenterActivity,
                ReadmeDocActivity::class.java
            )
        }
    }
}
