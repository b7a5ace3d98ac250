package com.talberio.tabs

import com.talberio.toast
import com.talberio.tap
import com.talberio.idle
import com.talberio.tap
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.exqoo.court.R
import com.haibin.calendarview.CalendarView
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.CaseTrialActivity
import com.talberio.view.ui.activity.LawCaseDetailActivity
import com.talberio.view.ui.activity.LawDataFlutterActivity
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.LoginNewActivity
import com.talberio.view.ui.activity.MyXinfangActivity
import com.talberio.view.ui.activity.TrialPlatformActivity
import evidence.CaseListFragment
import evidence.EvidenceListFragment
import evidence.PlatformSelectFragment
import evidence.TrialListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/** Jobs 7-13 and 37: the main screen after a password login and a platform choice, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w392dp-h800dp-xxhdpi")
class TabsJobsTest {

    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + "\n"
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
        com.talberio.tap(findViewHolderForAdapterPosition(position)!!.itemView)
        idle(0.5)
    }

    private fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }

    private inline fun <reified F : Fragment> CaseTrialActivity.page(): F {
        idle(2.0)
        return all(supportFragmentManager.fragments).filterIsInstance<F>().first()
    }

    /** Logs in with the password, picks the court platform and returns the main screen with its first-run guide closed. */
    /** Lets the looper and the network run until get() gives a value (at most 20 s). */
    private fun <T> until(get: () -> T?): T {
        repeat(200) { get()?.let { return it }; idle(0.1) }
        return get() ?: throw AssertionError("nothing came; last toast: " + toast())
    }

    private fun login(phone: String = "13800000001", password: String = "Court@2026"): CaseTrialActivity {
        standin.StandInServers.start()
        val login = Robolectric.buildActivity(LoginNewActivity::class.java).setup().get()
        com.talberio.tap(login.findViewById<View>(R.id.password_login_tv))
        login.findViewById<EditText>(R.id.account_cellphone_et).setText(phone)
        login.findViewById<EditText>(R.id.password_new_et).setText(password)
        com.talberio.tap(login.findViewById<View>(R.id.login_btn))
        // a weak password brings up a prompt to change it: skipped; an account with one platform goes straight to the main tabs
        var next = until { shadowOf(login).nextStartedActivity ?: (ShadowDialog.getLatestDialog() as? com.talberio.view.widget.SweetDialog)?.takeIf { it.isShowing } }
        if (next is android.app.Dialog) next = com.talberio.tap(next.findViewById<View>(R.id.sd_negative)).let { until { shadowOf(login).nextStartedActivity } }
        val intent = next as Intent
        if (intent.component!!.className == CaseTrialActivity::class.java.name) return open(intent)
        val platform = Robolectric.buildActivity(TrialPlatformActivity::class.java, intent).setup().get()
        idle(1.0)
        platform.switchToPlatformPage()
        val platforms = until { platform.supportFragmentManager.fragments.firstOrNull { it is PlatformSelectFragment } }
        val rows = platforms.requireView().findViewById<RecyclerView>(R.id.my_select_trial_recycler_view)
        until { rows.adapter?.itemCount?.takeIf { it > 1 } }
        rows.clickRow(1)
        com.talberio.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sd_positive))
        return open(until { shadowOf(platform).nextStartedActivity })
    }

    /** The main tabs as the login started them, with their first-run guide closed. */
    private fun open(intent: Intent): CaseTrialActivity {
        val main = Robolectric.buildActivity(CaseTrialActivity::class.java, intent).setup().get()
        idle(3.0)
        main.findViewById<View>(R.id.guide_switch_click_view).takeIf { it.isShown }?.let { com.talberio.tap(it) }
        return main
    }

    /** Saves what the screen shows to target/screens/<name>.png. */
    private fun shot(a: Activity, name: String) {
        val decor = a.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screens/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The days the calendar marks, as its keys (yyyyMMdd). */
    private fun marks(calendar: CalendarView) =
        (CalendarView::class.java.getDeclaredField("schemes").apply { isAccessible = true }.get(calendar) as Map<*, *>).keys.map { it.toString() }


    /** The evidence tab's first page: the trials whose exchange is still open. */
    private fun CaseTrialActivity.evidenceRows(): RecyclerView {
        showEvidenceTab()
        val tabs = page<EvidenceListFragment>().childFragmentManager.findFragmentByTag("f0")!!
        return tabs.requireView().findViewById(R.id.evidence_content_recycler_view)
    }

    private fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /** Job 7: the start-up dictionary reaches Room, the bottom navigation turns the pages, two quick backs exit. */
    @Test
    fun mainTabsShell() {
        val main = login()
        assertEquals("Scheduled", CloudUtil.getTypeName("800401"))
        val roles = app.meeting.control.AppDatabaseProvider.getDatabase(main.application).groupRoleDao()
        assertEquals("plaintiff", roles.getParentRole("800110"))
        com.talberio.tap(main.findViewById<View>(R.id.tab_trial))
        assertEquals(2, main.findViewById<ViewPager2>(R.id.case_trial_viewpager).currentItem)
        main.onBackPressed()
        idle(0.1)
        assertEquals("再点一次退出应用", toast())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Job 8: Home shows the upcoming trials as cards; a card opens the trial. A screenshot of Home goes to target/screens. */
    @Test
    fun homeUpcomingTrials() {
        val main = login()
        idle(1.0)
        shot(main, "CaseTrialActivity-home")
        val cards = main.findViewById<ViewPager2>(R.id.trial_view_pager2).getChildAt(0) as RecyclerView
        assertTrue(texts(cards).contains("Zhang San v. Wang Wu, loan dispute"))
        assertTrue(texts(main.window.decorView).contains("Zhang San"))
        com.talberio.tap(cards.findViewHolderForAdapterPosition(0)!!.itemView)
        val open = started(main)!!
        assertEquals("com.talberio.view.ui.activity.LawTrialDetailActivity", open.component!!.className)
        assertEquals("t1", open.getStringExtra("trialId"))
    }

    /** Job 9: the Cases tab lists my cases (one short page ends the paging) and a case opens its detail, which names each party once. */
    @Test
    fun myCasesOpenDetail() {
        val main = login()
        main.showCaseTab()
        val list = main.page<CaseListFragment>().requireView().findViewById<RecyclerView>(R.id.case_list_recycler_view)
        shot(main, "CaseTrialActivity-cases")
        assertTrue(texts(list).contains("(2026) Civil 0101"))
        val paging = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).loadMoreModule
        assertEquals(com.chad.library.adapter.base.module.BaseLoadMoreModule.LoadMoreStatus.End, paging.loadMoreStatus)
        list.clickRow(0)
        val open = started(main)!!
        assertEquals(LawCaseDetailActivity::class.java.name, open.component!!.className)
        val detail = Robolectric.buildActivity(LawCaseDetailActivity::class.java, open).setup().get()
        idle(3.0)
        shot(detail, "LawCaseDetailActivity")
        assertTrue(texts(detail.window.decorView).contains("loan dispute"))
        assertTrue(texts(detail.window.decorView).lines().none { row -> row.split("、").let { it.size != it.toSet().size } }) // each party named once, though both attend t1 and t2
        assertTrue(texts(detail.window.decorView).contains("${LocalDate.now().plusDays(1)} 09:30:00 至 11:30:00")) // trial 1's appointment
        assertEquals(listOf("t1", "t2"), detail.trialPagerAdapter.data.mapNotNull { it.trialId }.sorted())
    }

    /** Job 9's error path: a login that expired on the server ends, when the Cases tab loads, at the login entry with no exception. */
    @Test
    fun expiredLoginOnCasesTabLogsOut() {
        val main = login()
        // the server ends the session (its logout route, with the token the app holds); the app still holds the token
        val client = ((main.application as app.component.BaseApplication).generatedComponent() as app.component.ApplicationComponent).service
        client.newCall(okhttp3.Request.Builder().url(standin.StandInServers.start().baseUrl() + "api/user/v1/loginOut")
            .post(okhttp3.RequestBody.create(null, "{}")).build()).execute().close()
        // an exception on the main thread (which would close the app on a device) reaches the thread's handler
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            tap(main.findViewById(R.id.tab_case))
            idle(3.0) { main.isFinishing }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), thrown)
        assertTrue(main.isFinishing)
        val started = generateSequence { started(main) }.toList()
        assertEquals(LoginCodeNewActivity::class.java.name, started.last().component!!.className)
        assertEquals(main.getString(R.string.login_info_out), started.last().getStringExtra("msg"))
    }

    /** Job 10: the trial calendar marks each day holding a trial once and lists the selected day's trials. */
    @Test
    fun trialCalendar() {
        val main = login("13800000002", "Lawyer#2026")
        main.showTrialTab()
        val page = main.page<TrialListFragment>()
        idle(2.0)
        val calendar = page.requireView().findViewById<CalendarView>(R.id.law_calendar_view)
        val marks = marks(calendar)
        val today = LocalDate.now()
        val expected = listOf(today, today.plusDays(1)).filter { it.monthValue == today.monthValue }.map { "%d%02d%02d".format(it.year, it.monthValue, it.dayOfMonth) }
        assertEquals(expected.sorted(), marks.sorted())
        shot(main, "CaseTrialActivity-trials")
        val list = page.requireView().findViewById<RecyclerView>(R.id.law_list_recycler_view)
        assertTrue(texts(list).contains("labour dispute"))
        list.clickRow(0)
        assertEquals("t3", started(main)!!.getStringExtra("trialId"))
    }

    /** Job 11: the Home shortcut opens my petitions, whose calendar marks and lists the petition hearings only (today's), not my court trials. */
    @Test
    fun petitionsCalendar() {
        val main = login()
        com.talberio.tap(main.findViewById<View>(R.id.my_xinfang_iv))
        val open = started(main)!!
        assertEquals(MyXinfangActivity::class.java.name, open.component!!.className)
        val xinfang = Robolectric.buildActivity(MyXinfangActivity::class.java, open).setup().get()
        idle(3.0)
        shot(xinfang, "MyXinfangActivity")
        val calendar = xinfang.findViewById<CalendarView>(R.id.calendar_view)
        val today = LocalDate.now()
        assertEquals(listOf("%d%02d%02d".format(today.year, today.monthValue, today.dayOfMonth)), marks(calendar))
        val list = xinfang.findViewById<RecyclerView>(R.id.list_view)
        assertEquals(listOf("t5"), (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { (it as com.talberio.model.LawCaseItemEntity).id })
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("t5", started(xinfang)!!.getStringExtra("trialId"))
    }

    /** Job 12: the Evidence tab lists the trials whose exchange is open; my own role opens the materials. */
    @Test
    fun evidenceExchangeList() {
        val main = login()
        val list = main.evidenceRows()
        shot(main, "CaseTrialActivity-evidence")
        assertTrue(texts(list).contains("(2026) Civil 0101"))
        list.clickRow(0)
        val open = started(main)!!
        assertEquals(LawDataFlutterActivity::class.java.name, open.component!!.className)
        assertEquals("800101", open.getStringExtra("userRole"))
    }

    /** Job 12's rule: a spectator (or witness) of a trial may not open its materials. */
    @Test
    fun evidenceBlockedForSpectator() {
        val main = login("13800000003", "123456")
        val list = main.evidenceRows()
        val rows = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { (it as com.talberio.model.EvidenceEntity).trialId }
        val index = rows.indexOf("t4")
        assertTrue(rows.toString(), index >= 0)
        list.clickRow(index)
        assertNull(started(main))
        assertEquals("您在本案中角色为旁听，无权查看本案件证据材料", toast())
    }

    /** Job 13: the materials page gets its start data over the channel and its download request opens the download screen. */
    @Test
    fun caseMaterialsFlutter() {
        val main = login()
        main.evidenceRows().clickRow(0)
        val flutter = Robolectric.buildActivity(LawDataFlutterActivity::class.java, started(main)).setup().get()
        val dart = flutter.provideFlutterEngine(flutter).dartExecutor
        val init = dart.getCallsReceivedByDart("com.talberio.cn/yunting").first { it.method == "initData" }
        val args = com.google.gson.JsonParser.parseString(init.arguments as String).asJsonObject
        assertEquals("t1", args["trialId"].asString)
        assertTrue(args["token"].asString.isNotEmpty())
        dart.invokeFromDart("com.talberio.cn/yunting", "gotoDownload", mapOf("caseId" to "c1", "caseName" to "loan dispute"), null)
        idle(0.5)
        val open = started(flutter)!!
        assertEquals("com.talberio.view.ui.activity.LawFileDownloadActivity", open.component!!.className)
        assertEquals("c1", open.getStringExtra("caseId"))
    }

    /** Job 37: the Mine tab shows the profile with the masked phone and the platform; its entries open their screens. */
    @Test
    fun mineTab() {
        val main = login()
        main.showMineTab()
        idle(2.0)
        shot(main, "CaseTrialActivity-mine")
        val shown = texts(main.findViewById(R.id.case_trial_viewpager))
        assertTrue(shown, shown.contains("138****0001") && shown.contains("Online Court Platform"))
        com.talberio.tap(main.findViewById<View>(R.id.about_tv))
        assertEquals("com.talberio.view.ui.activity.AboutActivity", started(main)!!.component!!.className)
    }
}
