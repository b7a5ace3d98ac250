package com.talberio.notify

import com.talberio.tap
import com.talberio.toast
import com.talberio.idle
import android.app.Activity
import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.exqoo.court.R
import com.talberio.view.ui.activity.*
import android.Manifest.permission.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import storage.FileStorage

/** Jobs 28 (from the trial room, after a trial-code login), 29, 35, 43, 44 and 45 (after a password login), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NotifyJobsTest {
    /** Logs the AMS socket out, as leaving the app does, so the next test's screens log in with their own device id. */
    @After
    fun logoutAms() = app.gms.GmsManager.getInstance().logout(null)

    companion object {

        fun <T : Activity> next(from: Activity, type: Class<T>): T {
            val intent = shadowOf(from).nextStartedActivity
            assertEquals(type.name, intent?.component?.className)
            return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
        }

        fun RecyclerView.click(position: Int) {
            idle()
            val holder = findViewHolderForAdapterPosition(position)
            assertTrue("row $position of ${adapter?.itemCount}", holder != null)
            tap(holder!!.itemView)
        }

        fun View.texts(): List<String> = when (this) {
            is TextView -> listOf(text.toString())
            is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }

        /** The text of the last toast (CloudUtil shows its own styled view). */

        /** User 1 logs in with a password, picks the first platform and lands on the case/trial tabs. */
        fun login(): CaseTrialActivity {
            standin.StandInServers.start()
            val login = Robolectric.buildActivity(LoginNewActivity::class.java).setup().get()
            tap(login.findViewById<View>(R.id.password_login_tv))
            login.findViewById<EditText>(R.id.account_cellphone_et).setText("13800000001")
            login.findViewById<EditText>(R.id.password_new_et).setText("Court@2026")
            tap(login.findViewById<View>(R.id.login_btn))
            idle(10) { shadowOf(login).peekNextStartedActivity() != null }
            val platforms = next(login, TrialPlatformActivity::class.java)
            tap(platforms.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout_platform_tb).getTabAt(1)!!.view)
            idle(2)
            platforms.supportFragmentManager.fragments.first { it is evidence.PlatformSelectFragment }
                .requireView().findViewById<RecyclerView>(R.id.my_select_trial_recycler_view).click(1)
            tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sd_positive))
            idle(10) { shadowOf(platforms).peekNextStartedActivity() != null }
            return next(platforms, CaseTrialActivity::class.java)
        }

        /** Li Si enters trial t3 by his trial code (camera, microphone and location allowed): the detail's join, then each
         *  screen the join opens, up to the trial room. */
        fun room(): VideoMeetingAmsActivity {
            standin.StandInServers.start()
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE)
            val login = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().get()
            login.binding.inputEt.setText("300001")
            login.binding.agreeCb.isChecked = true
            tap(login.binding.submitBtn)
            while (true) {
                idle(20) { shadowOf(app).peekNextStartedActivity() != null }
                val screen = Robolectric.buildActivity(Class.forName(shadowOf(app).peekNextStartedActivity().component!!.className)
                    .asSubclass(Activity::class.java), shadowOf(app).nextStartedActivity).setup().get().also { idle(2) }
                when (screen) {
                    is LawTrialDetailActivity -> tap(screen.findViewById(R.id.join_trial_btn))
                    is CheckDeviceActivity -> screen.findViewById<View>(R.id.check_next_btn).let { idle(20) { it.isEnabled }; tap(it) }
                    is CourtDisciplineActivity -> { tap(screen.findViewById(R.id.discipline_ck)); tap(screen.findViewById(R.id.confirm_btn)) }
                    else -> return screen as VideoMeetingAmsActivity
                }
            }
        }

        /** Taps the Mine tab, then its entry [id]. */
        fun mine(main: CaseTrialActivity, id: Int) {
            tap(main.findViewById<View>(R.id.tab_mine))
            idle()
            tap(main.findViewById<View>(id))
        }
    }

    /** Job 28: in the trial room, the chat's notification icon lists the party's notices of the trial (a behaviour notice);
     *  its detail takes the feedback, which the server keeps; a notice the court raises pops up and opens its detail. */
    @Test
    @Config(qualifiers = "w392dp-h800dp-xxhdpi") // a phone's screen: the detail's join button lies within it
    fun notificationFeedback() {
        val room = room()
        tap(room.findViewById(R.id.chat_rl))
        val chat = next(room, MeetingChatActivity::class.java)
        tap(chat.binding.actionBar.itemIconIv)
        val list = next(chat, MyNotifyListActivity::class.java)
        list.findViewById<RecyclerView>(R.id.my_notify_recycler_view).click(0)
        val detail = next(list, NotifyDetailActivity::class.java)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.bottom_fl).visibility)
        tap(detail.findViewById<View>(R.id.feedback_btn))
        val asked = shadowOf(detail).peekNextStartedActivityForResult()
        val form = next(detail, NotifyFeedbackActivity::class.java)
        form.findViewById<EditText>(R.id.feedback_et).setText("The court called me.")
        tap(form.findViewById<View>(R.id.right_tv))
        idle(2)
        assertTrue(form.isFinishing)
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        assertTrue(detail.window.decorView.texts().contains("The court called me."))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.bottom_fl).visibility)
        // opened again from the chat, the notice shows the kept answer and asks no more
        tap(chat.binding.actionBar.itemIconIv)
        val reopened = next(chat, MyNotifyListActivity::class.java)
        reopened.findViewById<RecyclerView>(R.id.my_notify_recycler_view).click(0)
        val again = next(reopened, NotifyDetailActivity::class.java)
        assertTrue(again.window.decorView.texts().contains("The court called me."))
        assertEquals(View.GONE, again.findViewById<View>(R.id.bottom_fl).visibility)
        // the test stands in for the court's console: it sends this device a behaviour notice, which pops up on the screen shown
        standin.StandInServers.start().pushToDevice(app.meeting.control.DataStoreUtils.readValue("DeviceIdNew", "")!!, "noParty", """{"id":"b2","type":"noParty","trialId":"t3","caseCode":"(2026) Civil 0202","partyNoticeContent":"Please stay in view of the camera."}""")
        idle(2) { again.window.decorView.findViewWithTag<View>("swipeTag_NotifyDetailActivity") != null }
        val popup = again.window.decorView.findViewWithTag<View>("swipeTag_NotifyDetailActivity")
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        assertTrue(next(again, NotifyDetailActivity::class.java).window.decorView.texts().contains("Please stay in view of the camera."))
        tap(chat.binding.actionBar.itemTitleTv)
        assertTrue(chat.isFinishing)
    }

    /** Job 29: the behaviour records of the Mine tab; a record opens its detail with its case. */
    @Test
    fun behaviourRecords() {
        val main = login()
        mine(main, R.id.behavior_exception_tv)
        val records = next(main, BehaviorExceptionActivity::class.java)
        idle(2)
        val rows = records.findViewById<RecyclerView>(R.id.behavior_recycler_view)
        assertEquals(2, (rows.adapter as adapter.BehaviorExceptionAdapter).data.size) // the section header and b1
        assertTrue(rows.texts().contains(java.time.LocalDate.now().minusDays(20).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 14:30"))
        rows.click(1)
        val detail = next(records, NotifyDetailActivity::class.java)
        idle(2)
        assertTrue(detail.window.decorView.texts().contains("Zhang San v. Wang Wu, loan dispute"))
    }

    /** Job 35: help centre tabs, search, a guide video and the manual. */
    @Test
    fun helpCentre() {
        val main = login()
        mine(main, R.id.help_tv)
        val help = next(main, HelpCenterActivity::class.java)
        idle(2)
        val all = help.findViewById<RecyclerView>(R.id.help_recycler_view)
        assertEquals(7, all.adapter!!.itemCount) // three phases with their entries
        tap(help.findViewById<View>(R.id.search_tv))
        val search = next(help, HelpSearchActivity::class.java)
        search.findViewById<EditText>(R.id.search_help_et).apply { setText("transcript"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idle(2)
        val found = search.findViewById<RecyclerView>(R.id.search_help_list_recycler_view)
        assertEquals(2, found.adapter!!.itemCount)
        found.click(1)
        val video = next(search, VideoGuideActivity::class.java)
        val played = VideoGuideActivity::class.java.getDeclaredField("playCompleted").apply { isAccessible = true }
        idle(5) { played.get(video) == true }
        assertEquals(true, played.get(video)) // the player opened the served guide video
        tap(help.findViewById<View>(R.id.right_tv))
        val intent = shadowOf(help).nextStartedActivity
        assertEquals(ReadmeDocActivity::class.java.name, intent?.component?.className)
        val manual = Robolectric.buildActivity(ReadmeDocActivity::class.java, intent).setup()
        idle(3)
        assertTrue(FileStorage.getFile("client_app_manual.pdf").length() > 0)
        manual.pause().stop().destroy() // left, so its listener on the shared download manager goes
        val turned = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().apply { idle(1) }.recreate() // as on a rotation
        idle(2)
        assertEquals(7, turned.get().findViewById<RecyclerView>(R.id.help_recycler_view).adapter!!.itemCount)
    }

    /** Job 43: About shows the version, opens the agreement and the update notes, and finds no newer version. */
    @Test
    fun aboutAgreementsAndNotes() {
        val main = login()
        mine(main, R.id.about_tv)
        val about = next(main, AboutActivity::class.java)
        assertTrue(about.window.decorView.texts().contains("V 1.0.0"))
        tap(about.findViewById<View>(R.id.about_personal_protocol_tv))
        val agreement = next(about, WebContainActivity::class.java)
        assertTrue(shadowOf(agreement.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl.endsWith("handbooks/agreement.html"))
        tap(about.findViewById<View>(R.id.about_update_instruction_tv))
        val notes = next(about, UpdateShowActivity::class.java)
        assertTrue(shadowOf(notes.findViewById<android.webkit.WebView>(R.id.update_web_view)).lastLoadedUrl.endsWith("/about/download-h5/updatelog"))
        tap(about.findViewById<View>(R.id.about_check_update_tv))
        idle(2)
        assertEquals("已是最新版本", toast())
    }

    /** Job 44: while the server is under maintenance the tabs send the user to the waiting screen, which lets go once it ends. */
    @Test
    fun maintenanceGate() {
        val server = standin.StandInServers.start()
        val before = server.setUpdate("""{"updating":true,"android":{"version_name":"1.0.0","version_number":1,"version_description":"","force_update":false,"package_url":"","min_version":1,"total_times":3,"interval_times":24}}""")
        try {
            val main = login()
            val waiting = next(main, UpdatingActivity::class.java)
            waiting.onBackPressed()
            assertFalse(waiting.isFinishing)
            server.setUpdate(before)
            idle(6)
            assertTrue(waiting.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(waiting).resultCode)
        } finally {
            server.setUpdate(before)
        }
    }

    /** Job 45: the complaint form wants text, thanks the user and closes; the contacts copy to the clipboard. */
    @Test
    fun complaintForm() {
        val main = login()
        mine(main, R.id.feedback_new_tv)
        val form = next(main, FeedBackNewActivity::class.java)
        tap(form.findViewById<View>(R.id.contact_titile_phone_copy_tv))
        assertEquals("0000-00000000", (form.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
        tap(form.findViewById<View>(R.id.right_tv))
        assertFalse(form.isFinishing)
        form.findViewById<EditText>(R.id.contact_et).setText("The waiting room froze.")
        tap(form.findViewById<View>(R.id.right_tv))
        idle()
        assertEquals("感谢您的反馈", toast())
        assertTrue(form.isFinishing)
    }
}
