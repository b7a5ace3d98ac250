package com.talberio.login

import com.talberio.idle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.android.material.tabs.TabLayout
import com.talberio.model.PlatformEntity
import com.talberio.view.ui.activity.CaseTrialActivity
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.talberio.view.ui.activity.LoginQrcodeActivity
import com.talberio.view.ui.activity.ScanQrcodeActivity
import com.talberio.view.ui.activity.SystemSelectActivity
import com.talberio.view.ui.activity.TrialPlatformActivity
import com.talberio.view.widget.SweetDialog
import evidence.MySelectTrialFragment
import evidence.PlatformSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlatformJobsTest {

    /** The list of the fragment of type [F] that [activity] shows, once it holds [count] rows. */
    private inline fun <reified F : Fragment> list(activity: FragmentActivity, count: Int = 1): RecyclerView {
        var rv: RecyclerView? = null
        idle(5) {
            rv = activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view
                ?.findViewById(R.id.my_select_trial_recycler_view)
            (rv?.adapter?.itemCount ?: 0) >= count
        }
        return rv!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
    }

    /** Taps row [position] of a platform list, then the confirm button of the dialog it opens. */
    private fun choose(rv: RecyclerView, position: Int) {
        com.talberio.tap(rv.findViewHolderForAdapterPosition(position)!!.itemView)
        com.talberio.tap((ShadowDialog.getLatestDialog() as SweetDialog).findViewById<View>(R.id.sd_positive))
    }

    /** The platform tab of the platform choice, its tab tapped. */
    private fun platformTab(activity: TrialPlatformActivity): RecyclerView {
        com.talberio.tap(activity.findViewById<TabLayout>(R.id.tab_layout_platform_tb).getTabAt(1)!!.view)
        return list<PlatformSelectFragment>(activity, 3)
    }

    /** The main screen [from] opened: its Mine tab tapped, then the Mine entry [id]. */
    private fun mineEntry(from: android.app.Activity, id: Int): CaseTrialActivity {
        val main = Robolectric.buildActivity(CaseTrialActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle(3)
        com.talberio.tap(main.findViewById(R.id.tab_mine))
        idle(1)
        com.talberio.tap(main.findViewById(id))
        idle(1) { next(main) != null }
        return main
    }

    /** Job 5: after an account login, a trial of "my trials" opens its detail; a platform of the second tab opens the main tabs. */
    @Test
    fun pickTrialOrPlatform() {
        val login = passwordLogin("13800000001", "Court@2026")
        val activity = Robolectric.buildActivity(TrialPlatformActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        com.talberio.tap(list<MySelectTrialFragment>(activity).findViewHolderForAdapterPosition(0)!!.itemView)
        idle(5) { next(activity) != null }
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(LawTrialDetailActivity::class.java.name, detail.component?.className)
        assertEquals("t1", detail.getStringExtra("trialId"))
        choose(platformTab(activity), 1)
        idle(5) { next(activity) != null }
        assertEquals(CaseTrialActivity::class.java.name, next(activity))
        assertEquals("1", DataStoreUtils.readValue("platFormId", ""))
    }

    /** A newly registered account with no trials is taken to the platform tab at once. */
    @Test
    fun noTrialsShowsPlatformTab() {
        val activity = Robolectric.buildActivity(TrialPlatformActivity::class.java, shadowOf(smsLogin("13800000099")).nextStartedActivity).setup().get()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.platform_viewpager)
        idle(5) { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
    }

    /** Job 6: the platform switch marks the current platform and enters another one. */
    @Test
    fun switchPlatform() {
        val platforms = Robolectric.buildActivity(TrialPlatformActivity::class.java,
            shadowOf(passwordLogin("13800000001", "Court@2026")).nextStartedActivity).setup().get()
        choose(platformTab(platforms), 1)
        idle(5) { next(platforms) != null }
        val main = mineEntry(platforms, R.id.switch_platform_tv)
        val activity = Robolectric.buildActivity(SystemSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rv = list<PlatformSelectFragment>(activity, 3)
        val rows = (0 until 3).map { (rv.adapter as adapter.PlatformSelectAdapter).getItem(it) }
        assertEquals(listOf(false, true, false), rows.map(PlatformEntity::selected))
        choose(rv, 2)
        idle(5) { next(activity) != null }
        assertEquals(CaseTrialActivity::class.java.name, next(activity))
        assertEquals("2", DataStoreUtils.readValue("platFormId", ""))
    }

    /** Job 36: a scanned desktop-client login code is reported scanned, then confirmed on the confirm screen. */
    @Test
    fun scanToLogInDesktopClient() {
        val server = standin.StandInServers.start()
        val login = passwordLogin("13800000003", "123456") { ShadowDialog.getLatestDialog() is SweetDialog }
        com.talberio.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sd_negative))
        idle(5) { next(login) != null }
        shadowOf(login.application).grantPermissions(android.Manifest.permission.CAMERA) // the user allows the camera
        val main = mineEntry(login, R.id.scan_iv)
        val scan = Robolectric.buildActivity(ScanQrcodeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the camera is a device: the scanned text is handed to the screen's scan callback
        scan.onScanResultCallback(Result("""{"yunting":"login","qrId":"q36","clientType":"2"}""", null, null, BarcodeFormat.QR_CODE))
        idle(5) { next(scan) != null }
        assertEquals("1", server.qrCodes()["q36"]?.get("action")?.asString)
        val confirm = Robolectric.buildActivity(LoginQrcodeActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        com.talberio.tap(confirm.findViewById<View>(R.id.login_btn))
        idle(5) { confirm.isFinishing }
        assertTrue(confirm.isFinishing)
        assertEquals("2", server.qrCodes()["q36"]?.get("action")?.asString)
        assertEquals("0", server.qrCodes()["q36"]?.get("loginType")?.asString)
    }
}
