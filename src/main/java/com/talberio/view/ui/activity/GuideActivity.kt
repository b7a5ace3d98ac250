/*
 * Shows a three-page onboarding pager with three page indicators and an enter button, then uses
 * stored values to pick the next screen. On each page change the callback first calls
 * dimIndicators, which reads currentPage to reset the page being left. It then widens and colours
 * the new page's indicator, sets the tip texts, and stores the new position in currentPage last,
 * so that order must be kept. enterBtnShown records that page 2 has been reached, after which the
 * button stays visible on every page and its slide-up animation does not replay. Tapping the
 * button routes on DataStoreUtils values, marks the guide as seen and finishes.
 */
package com.talberio.view.ui.activity

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import adapter.GuideAdapter
import app.base.BaseBindingActivity
import app.binding.GuideBinding
import app.meeting.control.DataStoreUtils
import app.util2.IntentHelper
import com.exqoo.court.R
import kotlin.math.roundToInt
import storage.DensityUtils

class GuideActivity : BaseBindingActivity<GuideBinding>(R.layout.activity_guide), View.OnClickListener {

    private val adapter by lazy { GuideAdapter() }
    /**
     * Index of the currently highlighted indicator; it starts at 0, so selecting page 0 at startup
     * dims nothing and only highlights startView.
     */
    private var currentPage = 0
    /**
     * False until page 2 is first selected and never reset afterwards; it gates both the button's
     * visibility on pages 0 and 1 and the one-time animation.
     */
    private var enterBtnShown = false
    override fun initData() {
    }

    override fun initView() {
        binding.apply {
            enterAppButton.setOnClickListener(this@GuideActivity)
            guideViewPager.adapter = adapter
            // The list has three items, matching the three positions 0 to 2 handled in the
            // callback and in dimIndicators.
            val data = listOf("0", "1", "2")
            adapter.setList(data)

            guideViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The previous indicator is dimmed only on a real change: moving from 0 to 1
                    // dims startView while currentPage is still 0, before middleView is
                    // highlighted.
                    if (currentPage != position) dimIndicators()
                    when (position) {
                        0 -> {
                            GuideActivity@ this@apply.secTipTv.setText(R.string.guide_tip_one)
                            GuideActivity@ this@apply.secTopTv.setText(R.string.guide_top_one)
                            // The active indicator is 24 dp wide against 10 dp when dimmed;
                            // assigning layoutParams back to the view on the next line makes it
                            // request a new layout so the changed width takes effect.
                            GuideActivity@ this@apply.startView.layoutParams.width =
                                DensityUtils.dp(24f)
                            GuideActivity@ this@apply.startView.layoutParams = this@apply.startView.layoutParams
                            GuideActivity@ this@apply.startView.backgroundTintList = ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        this@GuideActivity,
                                        R.color.color_165DFF
                                    )
                                )
                            // On page 0 the button is hidden until page 2 has been visited once.
                            GuideActivity@ this@apply.enterAppButton.visibility =
                                if (enterBtnShown) View.VISIBLE else View.GONE
                        }
                        1 -> {
                            GuideActivity@ this@apply.secTipTv.setText(R.string.guide_tip_two)
                            GuideActivity@ this@apply.secTopTv.setText(R.string.guide_top_two)
                            GuideActivity@ this@apply.enterAppButton.visibility = View.GONE
                            GuideActivity@ this@apply.middleView.layoutParams.width =
                                DensityUtils.dp(24f)
                            GuideActivity@ this@apply.middleView.layoutParams =
                                GuideActivity@ this@apply.middleView.layoutParams
                            GuideActivity@ this@apply.middleView.backgroundTintList =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        this@GuideActivity,
                                        R.color.color_165DFF
                                    )
                                )
                            // This replaces the GONE set above, so on page 1 the button also shows
                            // only after page 2 has been visited.
                            GuideActivity@ this@apply.enterAppButton.visibility =
                                if (enterBtnShown) View.VISIBLE else View.GONE
                        }
                        2 -> {
                            GuideActivity@ this@apply.secTipTv.setText(R.string.guide_tip_three)
                            GuideActivity@ this@apply.secTopTv.setText(R.string.guide_top_three)
                            // Only the first visit to page 2 runs this block; later visits leave
                            // the button where the animation placed it.
                            if (!enterBtnShown) {
                                val lp = GuideActivity@ this@apply.enterAppButton.layoutParams as ConstraintLayout.LayoutParams
                                // The bottom margin is reset to 0 so the slide starts from the
                                // bottom edge before the button becomes visible.
                                lp.bottomMargin = 0
                                GuideActivity@ this@apply.enterAppButton.layoutParams = lp
                                GuideActivity@ this@apply.enterAppButton.visibility =
                                    View.VISIBLE
                                // Slides the enter button up by animating its bottom margin
                                ValueAnimator.ofFloat(0f, 1f)
                                    .setDuration(150).apply {
                                        start()
                                        addUpdateListener {
                                            // The margin scales linearly with the animated
                                            // fraction: if dp(50f) gives 150 px, the fraction 0.5
                                            // yields 75 px, and the last frame (fraction 1) yields
                                            // the full 150 px.
                                            val margin = (it.animatedValue as Float) * DensityUtils.dp(50f)
                                            (binding.enterAppButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                                                bottomMargin = margin.roundToInt()
                                            }.also { lp ->
                                                binding.enterAppButton.layoutParams =
                                                    lp
                                            }
                                        }
                                    }
                            }
                            GuideActivity@ this@apply.endView.layoutParams.width =
                                DensityUtils.dp(24f)
                            GuideActivity@ this@apply.endView.layoutParams = this@apply.endView.layoutParams
                            // Set after the check above, so the animation runs on the first visit
                            // but not on any return to page 2.
                            enterBtnShown = true
                            GuideActivity@ this@apply.endView.backgroundTintList = ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        this@GuideActivity,
                                        R.color.color_165DFF
                                    )
                                )
                        }
                    }
                    // Updated last so that the next callback's dimIndicators sees the page being
                    // left, not the one being entered.
                    currentPage = position
                }
            })
        }
    }

    /**
     * Only the enter button is handled; other ids and a null view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.enter_app_btn -> {
                // The comparison with true treats a missing or non-Boolean value as not logged in.
                if (DataStoreUtils.readValue("accountHasLogin", false) == true) {
                    // A logged-in account with an empty DeviceIdNew has its login flag cleared and
                    // is sent back to the login screen.
                    if (TextUtils.isEmpty(DataStoreUtils.readValue("DeviceIdNew", "") as String)) {
                        DataStoreUtils.saveSyncData("accountHasLogin", false)
                        IntentHelper.startActivityWithExtras(this, LoginCodeNewActivity::class.java)
                    } else {
                        // Checks run in priority order: a non-empty finalBaseUrl opens
                        // CaseTrialActivity, otherwise a non-empty ticket opens
                        // TrialPlatformActivity, otherwise the login flag is cleared.
                        if (!TextUtils.isEmpty(DataStoreUtils.readValue("finalBaseUrl", "") as String)) {
                            IntentHelper.startActivityWithExtras(this, CaseTrialActivity::class.java)
                        } else {
                            if (!TextUtils.isEmpty(DataStoreUtils.readValue("ticket", "") as String)) {
                                IntentHelper.startActivityWithExtras(this, TrialPlatformActivity::class.java, "hasMoreData" to true)
                            } else {
                                DataStoreUtils.saveSyncData("accountHasLogin", false)
                                IntentHelper.startActivityWithExtras(this, LoginCodeNewActivity::class.java)
                            }
                        }
                    }
                } else {
                    DataStoreUtils.saveSyncData("accountHasLogin", false)
                    IntentHelper.startActivityWithExtras(this, LoginCodeNewActivity::class.java)
                }
                // Runs after whichever branch was taken, so every tap stores HasGuide and closes
                // this screen.
                DataStoreUtils.saveSyncData("HasGuide", true)
                finish()
            }
        }
    }

    // Shrinks and greys out the indicator of the page being left
    private fun dimIndicators() {
        binding.apply {
            // Called before currentPage is updated, so it resets the indicator of the page being
            // left; any value outside 0 to 2 changes nothing.
            when (currentPage) {
                0 -> {
                    // The 10 dp width and the D8D8D8 tint undo the 24 dp width and 165DFF tint set
                    // when the page was selected.
                    this@GuideActivity.binding.startView.layoutParams.width = DensityUtils.dp(10f)
                    this@GuideActivity.binding.startView.layoutParams =
                        this@GuideActivity.binding.startView.layoutParams
                    this@GuideActivity.binding.startView.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this@GuideActivity,
                                R.color.color_D8D8D8
                            )
                        )
                }
                1 -> {
                    this@GuideActivity.binding.middleView.layoutParams.width =
                        DensityUtils.dp(10f)
                    this@GuideActivity.binding.middleView.layoutParams =
                        this@GuideActivity.binding.middleView.layoutParams
                    this@GuideActivity.binding.middleView.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this@GuideActivity,
                                R.color.color_D8D8D8
                            )
                        )
                }
                2 -> {
                    this@GuideActivity.binding.endView.layoutParams.width = DensityUtils.dp(10f)
                    this@GuideActivity.binding.endView.layoutParams =
                        this@GuideActivity.binding.endView.layoutParams
                    this@GuideActivity.binding.endView.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this@GuideActivity,
                                R.color.color_D8D8D8
                            )
                        )
                }
            }
        }
    }

}
