/*
 * Hosts two pages, MySelectTrialFragment and PlatformSelectFragment, in a ViewPager2 linked to a
 * TabLayout, with a separate shadow view that slides between the two tabs as the pager scrolls.
 * initView wires everything together: it sets up the log-out dialog, measures the tabs after a
 * short delay to work out the indicator's start and end positions, restyles tab labels on
 * selection, and moves the indicator from page-scroll callbacks. startX and endX are shared
 * between the delayed runnable and the scroll callback, so a scroll before the runnable runs moves
 * the indicator between 0 and 0. Both the title-bar button and Back open the same log-out dialog.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabPagerBinding2
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import evidence.MySelectTrialFragment
import evidence.PlatformSelectFragment
import kotlin.properties.Delegates
import listener.EmptyStateListener
import logging.Logger

class TrialPlatformActivity :
    BaseTrialPlatformActivity<TabPagerBinding2>(R.layout.activity_trial_platform_select),
    View.OnClickListener, EmptyStateListener {

    /**
     * Screen x positions that centre the shadow view under the first and second tab; both stay 0
     * until the delayed measurement runs.
     */
    private var startX = 0f
    private var endX = 0f
    /**
     * Filled by getLocationOnScreen as [x, y]; only index 0 is read.
     */
    private val tabOneLocation = IntArray(2)
    private val tabTwoLocation = IntArray(2)

    /**
     * Despite its name, tabWidth holds the shadow view's width. All three are set only inside the
     * delayed runnable, and Delegates.notNull throws IllegalStateException if one is read before
     * then, so any new reader must run after it.
     */
    private var tabWidth by Delegates.notNull<Int>()
    private var oneWidth by Delegates.notNull<Int>()
    private var twoWidth by Delegates.notNull<Int>()

    /**
     * Indexed by pager position in the mediator callback, so its size must match getItemCount,
     * which is 2.
     */
    private val tabTitles by lazy {
        arrayOf(getString(R.string.my_trial), getString(R.string.my_platform))
    }

    private val exitDialog by lazy { SweetDialog(this) }

    override fun initData() {
    }

    override fun switchToPlatformPage() {
        binding.viewPager.currentItem = 1
    }

    override fun initView() {
        with(exitDialog) {
            setTitle("退出登录")
            setTopText("是否确定退出登录?")
            // Besides calling CloudUtil.launchDataSync, confirming hands RESULT_OK back to the
            // caller with loginSuccess set to false, so the caller can tell a log-out from a
            // normal close.
            setButtonClickListener { _ ->
                // 进行退出登录操作，并将关闭当前界面
                CloudUtil.launchDataSync()
                val intent = Intent()
                intent.putExtra("loginSuccess", false)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        binding.run {
            this.actionBar.itemSubtitleTv.setText(R.string.app_name)
            this.actionBar.itemTitleTv.setText(R.string.exit)
            this.actionBar.itemTitleTv.visibility = View.VISIBLE
            this.actionBar.setChecked(true)
            this.actionBar.itemTitleTv.setOnClickListener(this@TrialPlatformActivity)

            // Once the tabs are measured, place the indicator under the first tab
            this.tabLayout.postDelayed(Runnable {
                val tabOne = this.tabLayout.getTabAt(0)?.view
                oneWidth = tabOne?.measuredWidth ?: 0
                val tabTwo = this.tabLayout.getTabAt(1)?.view
                twoWidth = tabTwo?.measuredWidth ?: 0
                tabWidth = this.shadowView.measuredWidth
                tabOne?.getLocationOnScreen(tabOneLocation)
                tabTwo?.getLocationOnScreen(tabTwoLocation)
                this.shadowView.visibility = View.VISIBLE
                Logger.debug(oneWidth.toString() + " , " + tabWidth + " , " + tabOneLocation[0])
                // Centres the shadow under a tab as tab left + half the tab width − half the
                // shadow width. For example, a tab at x=100 with width 200 and a shadow of width
                // 60 gives 100 + 100 − 30 = 170. tabWidth / 2 is integer division, so an odd
                // shadow width drops half a pixel.
                startX = tabOneLocation[0] + oneWidth / 2f - tabWidth / 2
                endX = tabTwoLocation[0] + twoWidth / 2f - tabWidth / 2
                this.shadowView.translationX = startX
            }, 100L)

            this.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // The chosen label turns fake-bold and takes color_165DFF, and onTabUnselected
                // reverses both. The null-safe chain skips tabs that lack a custom view or
                // tab_name_tv.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.let { view: View ->
                        view.findViewById<TextView>(R.id.tab_name_tv)?.apply {
                            paint.isFakeBoldText = true
                            setTextColor(
                                ContextCompat.getColor(
                                    this@TrialPlatformActivity,
                                    R.color.color_165DFF
                                )
                            )
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.let { view: View ->
                        view.findViewById<TextView>(R.id.tab_name_tv)?.apply {
                            paint.isFakeBoldText = false
                            setTextColor(
                                ContextCompat.getColor(
                                    this@TrialPlatformActivity,
                                    R.color.black_90
                                )
                            )
                        }
                    }
                }

            })

            this.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    Logger.debug("position = $position , positionOffset = $positionOffset , positionOffsetPixels = $positionOffsetPixels")
                    // Only scroll events reported for position 0 move the indicator. With two
                    // pages, positionOffset runs from 0 to 1 across the swipe, so 0.5 puts the
                    // shadow midway between startX and endX. Events for position 1 leave it where
                    // it was.
                    if (position == 0) {
                        this@run.shadowView.translationX =
                            startX + positionOffset * (endX - startX)
                    }
                }
            })

            this.viewPager.adapter = object : FragmentStateAdapter(this@TrialPlatformActivity) {
                override fun getItemCount(): Int {
                    return 2
                }

                // Every position other than 0 yields PlatformSelectFragment, which
                // switchToPlatformPage reaches through index 1.
                override fun createFragment(position: Int): Fragment {
                    return if (position == 0) {
                        MySelectTrialFragment()
                    } else {
                        PlatformSelectFragment()
                    }
                }
            }

            // Each tab gets a custom view inflated from tab_platform_text, and the selection
            // listener above looks up tab_name_tv inside that view to restyle it.
            TabLayoutMediator(
                this.tabLayout,
                this.viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                val view = LayoutInflater.from(this@TrialPlatformActivity)
                    .inflate(R.layout.tab_platform_text, null)
                tab.setCustomView(view)
                view.findViewById<TextView>(R.id.tab_name_tv).text = tabTitles[position]
            }.attach()

            this.viewPager.setCurrentItem(0, true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_title_tv -> exitDialog.show()
        }
    }

    /**
     * Back does not close the screen directly. It only opens the log-out dialog, and the dialog's
     * confirm button is what finishes the activity.
     */
    override fun onBackPressed() {
        exitDialog.show()
    }

    companion object
}
