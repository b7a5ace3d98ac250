package com.talberio.trialprep

import com.talberio.idle
import com.talberio.tap
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.talberio.view.ui.activity.CaseTrialActivity
import com.talberio.view.ui.activity.CheckDeviceActivity
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.CourtDisciplineActivity
import com.talberio.view.ui.activity.GuaranteeActivity
import com.talberio.view.ui.activity.GuaranteePreviewActivity
import com.talberio.view.ui.activity.AddressListActivity
import com.talberio.view.ui.activity.LawTrialDetailXfActivity
import com.talberio.view.ui.activity.PreviewSendAddressActivity
import com.talberio.view.ui.activity.PreviewSendAddressNewActivity
import com.talberio.view.ui.activity.SendAddressActivity
import com.talberio.view.ui.activity.SendAddressNewActivity
import com.talberio.view.ui.activity.TrialBeforeAddressActivity
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.MeetingRecordSignActivity
import com.talberio.view.ui.activity.VideoMeetingActivity
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.ui.activity.WaitingRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Getting ready for a trial (jobs 14-22): a party enters by trial code, as the code login screen lets one, and joins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w392dp-h800dp-xxhdpi") // a phone's screen: the detail's buttons lie within it
class TrialPrepJobsTest {
    /** Logs the AMS socket out, as leaving the app does, so the next test's screens log in with their own device id. */
    @After
    fun logoutAms() = app.gms.GmsManager.getInstance().logout(null)

    /** Enters a trial code on the code login screen and returns the intent of the detail screen it opens. */
    private fun enterTrialCode(code: String): Intent? {
        device()
        val login = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().get()
        login.binding.inputEt.setText(code)
        tap(login.binding.agreeCb)
        com.talberio.tap(login.binding.submitBtn)
        return next()
    }

    /** The stand-in servers, and the device's camera, microphone, storage and location allowed. */
    private fun device() {
        standin.StandInServers.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun <T : Activity> open(intent: Intent?, type: Class<T>): T {
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(3) }
    }

    /** The screen started next (waiting for it). */
    private fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).run {
        idle(20) { peekNextStartedActivity() != null }
        nextStartedActivity
    }

    /** Taps the view showing this text in a dialog shown (a dialog's button), waiting for the dialog. */
    private fun tapInDialog(text: String) {
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == text) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { find(it.window!!.decorView) }
        idle(20) { shown() != null }
        com.talberio.tap(shown()!!)
    }

    /** Opens the device check of [intent], taps its next once the checks pass and returns the discipline it opens. */
    private fun checkThenDiscipline(intent: Intent?): CourtDisciplineActivity {
        val next = open(intent, CheckDeviceActivity::class.java).findViewById<View>(R.id.check_next_btn)
        idle(20) { next.isEnabled }
        tap(next)
        return open(next(), CourtDisciplineActivity::class.java)
    }

    /** Opens the trial of a code, taps join and returns the screen the join pipeline starts. */
    private fun join(code: String, type: Class<out Activity> = LawTrialDetailActivity::class.java): Intent? {
        com.talberio.tap(open(enterTrialCode(code), type).findViewById<View>(R.id.join_trial_btn)!!)
        return next()
    }

    /** Job 14: a party opens the court trial and joins; with no court terminal and the discipline unread, the device check comes first. */
    @Test
    fun courtTrialJoinLeadsToDeviceCheck() {
        val intent = join("100001")
        assertEquals(CheckDeviceActivity::class.java.name, intent?.component?.className)
        assertEquals(true, intent?.getBooleanExtra("needToFace", false))
    }

    /** Job 14 after the password login: a user with two roles in a trial enters the court platform, opens the trial from
     *  Home's card, turns the role wheel to the second role on the detail and joins through the device check and the
     *  discipline into the waiting room. */
    @Test
    fun passwordLoginJoinsAsPickedRole() {
        device()
        val platforms = open(shadowOf(com.talberio.login.passwordLogin("13800000002", "Lawyer#2026")).nextStartedActivity,
            com.talberio.view.ui.activity.TrialPlatformActivity::class.java)
        tap(platforms.findViewById<TabLayout>(R.id.tab_layout_platform_tb).getTabAt(1)!!.view)
        fun rows() = platforms.supportFragmentManager.fragments.filterIsInstance<evidence.PlatformSelectFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.my_select_trial_recycler_view)
        idle(10) { (rows()?.adapter?.itemCount ?: 0) > 1 }
        tap(rows()!!.findViewHolderForAdapterPosition(1)!!.itemView) // the court platform
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sd_positive))
        val main = open(next(), CaseTrialActivity::class.java)
        main.findViewById<View>(R.id.guide_switch_click_view).takeIf { it.isShown }?.let { tap(it) }
        val pager = main.findViewById<ViewPager2>(R.id.trial_view_pager2)
        pager.beginFakeDrag() // a swipe from today's trial to the next card
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        idle(1)
        tap((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView) // trial t1, tomorrow's
        val detail = open(next(), LawTrialDetailActivity::class.java)
        tap(detail.findViewById(R.id.select_role_btn))
        val wheel = (ShadowDialog.getLatestDialog() as com.github.gzuliyujiang.wheelpicker.OptionPicker).wheelView
        idle(0.5) { wheel.height > 0 }
        val row = wheel.height / 3f // the wheel dragged up by one of its three rows: the second role comes to the middle
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 60f + row, MotionEvent.ACTION_UP to 60f + row)
            .forEachIndexed { i, (action, dy) -> wheel.dispatchTouchEvent(MotionEvent.obtain(0, i * 100L, action, wheel.width / 2f, wheel.height / 2f - dy, 0)) }
        tapInDialog(detail.getString(android.R.string.ok))
        tap(detail.findViewById(R.id.join_trial_btn))
        val discipline = checkThenDiscipline(next())
        tap(discipline.findViewById(R.id.discipline_ck))
        tap(discipline.findViewById(R.id.confirm_btn))
        assertEquals(WaitingRoomActivity::class.java.name, next()?.component?.className)
        assertEquals(true, DataStoreUtils.readData("100007", false)) // the discipline was confirmed for the picked role
    }

    /** Job 17: the device check passes camera, microphone and network; next runs the face check (a Latin name fails it) and opens the discipline. */
    @Test
    fun deviceCheckLeadsToDiscipline() {
        assertEquals(2, checkThenDiscipline(join("100001")).intent.getIntExtra("faceStatus", -1))
    }

    /** Jobs 18 and 22: the discipline is read and confirmed, the party waits in the waiting room and is admitted into the trial. */
    @Test
    fun disciplineThenWaitingRoomUntilAdmitted() {
        val discipline = checkThenDiscipline(join("100002"))
        tap(discipline.findViewById(R.id.discipline_ck))
        com.talberio.tap(discipline.findViewById<View>(R.id.confirm_btn)!!)
        assertEquals(true, DataStoreUtils.readData("100002", false))
        open(next(), WaitingRoomActivity::class.java)
        assertTrue(standin.StandInServers.start().admit("t1") > 0)
        assertEquals(VideoMeetingAmsActivity::class.java.name, next()?.component?.className)
    }

    /** Jobs 15 and 22 (GMS): a petition hearing (modality 2, route v1) opens its own detail; with the discipline read the party
     *  joins over the GMS socket, waits and is admitted into the GMS trial screen. */
    @Test
    fun petitionHearingJoinsOverGms() {
        DataStoreUtils.saveSyncBoolean("400002", true)
        open(join("400002", LawTrialDetailXfActivity::class.java), WaitingRoomActivity::class.java)
        assertTrue(standin.StandInServers.start().admit("t4") > 0)
        assertEquals(VideoMeetingActivity::class.java.name, next()?.component?.className)
    }

    /** Job 16: the face service verifies the party before joining; the join carries face status 1. */
    @Test
    fun faceVerifiedBeforeJoining() {
        DataStoreUtils.saveSyncBoolean("300004", true)
        val intent = join("300004")
        assertEquals(VideoMeetingAmsActivity::class.java.name, intent?.component?.className)
        assertEquals(1, intent?.getIntExtra("faceStatus", -1))
    }

    /** Job 19: a witness must give a guarantee letter before joining: the form, filled from what the court holds, is completed and previewed. */
    @Test
    fun witnessIsSentToGuaranteeLetter() {
        DataStoreUtils.saveSyncBoolean("100005", true)
        val form = open(join("100005"), GuaranteeActivity::class.java)
        assertEquals("Witness Zhao", form.binding.hintTv.text.toString())
        assertEquals("13900000005", form.binding.codeField.text.toString())
        form.binding.inputField.setText("11010519491231002X")
        form.binding.phoneField.setText("Neighbour")
        form.binding.passwordField.setText("Teacher, No. 1 School")
        com.talberio.tap(form.binding.confirmButton)
        assertEquals(GuaranteePreviewActivity::class.java.name, next()?.component?.className)
    }

    /** Job 20 (v2): the party confirms the service address before the trial: the default address is saved for the trial, previewed and signed. */
    @Test
    fun serviceAddressConfirmedAndPreviewed() {
        val detail = open(enterTrialCode("100001"), LawTrialDetailActivity::class.java)
        assertFalse(detail.findViewById<View>(R.id.select_role_btn).isShown) // one role, entered by its code: no role to choose
        tap(detail.findViewById(R.id.court_address_iv))
        val confirm = open(next(), TrialBeforeAddressActivity::class.java)
        com.talberio.tap(confirm.findViewById<View>(R.id.address_confirm_btn)!!)
        val preview = open(next(), PreviewSendAddressNewActivity::class.java)
        com.talberio.tap(preview.binding.signNameBtn)
        val sign = next()
        assertEquals(MeetingRecordSignActivity::class.java.name, sign?.component?.className)
        assertEquals(2, sign?.getIntExtra("signType", 0))
    }

    /** Job 20 (v1): in the trial the party fills the service address form (prefilled from the address book) and previews it. */
    @Test
    fun serviceAddressFormV1SavedAndPreviewed() {
        open(enterTrialCode("100001"), LawTrialDetailActivity::class.java)
        val form = open(Intent(RuntimeEnvironment.getApplication(), SendAddressActivity::class.java), SendAddressActivity::class.java)
        assertEquals("1 Court Road", form.binding.nameInput.text.toString())
        form.binding.emailInput.setText("110101199001011237")
        form.binding.passwordInput.setText("13800000001")
        com.talberio.tap(form.binding.saveButton)
        assertEquals(PreviewSendAddressActivity::class.java.name, next()?.component?.className)
    }

    /** Job 21: from the address confirmation the party opens the address book, edits the stored address and saves it. */
    @Test
    fun addressBookEntryEditedAndSaved() {
        val detail = open(enterTrialCode("100002"), LawTrialDetailActivity::class.java)
        tap(detail.findViewById(R.id.court_address_iv))
        val confirm = open(next(), TrialBeforeAddressActivity::class.java)
        com.talberio.tap(confirm.findViewById<View>(R.id.address_card_view)!!)
        val book = open(next(), AddressListActivity::class.java)
        com.talberio.tap(book.findViewById<View>(R.id.item_modify_iv)!!)
        val edit = open(next(), SendAddressNewActivity::class.java)
        assertEquals("110 101 1988 0303 5674", edit.binding.cardTypeEt.text.toString())
        edit.binding.addressDetailEt.setText("4 Court Road")
        com.talberio.tap(edit.findViewById<View>(R.id.save_info_btn)!!)
        idle(20) { edit.isFinishing }
        assertTrue(edit.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).resultCode)
    }

    /** Job 21's region choice: a new entry of the address book takes the province, city and district chosen on the
     *  region picker, and is saved. */
    @Test
    @Config(qualifiers = "w392dp-h1280dp-xxhdpi") // the edit form is one unscrolled column, taller than a phone's screen
    fun addressBookNewEntryTakesPickedRegion() {
        val detail = open(enterTrialCode("100003"), LawTrialDetailActivity::class.java)
        tap(detail.findViewById(R.id.court_address_iv))
        tap(open(next(), TrialBeforeAddressActivity::class.java).findViewById(R.id.address_no_tv))
        tap(open(next(), AddressListActivity::class.java).binding.actionButton) // the list's own button (an empty list's view holds a hidden one under the same id)
        val edit = open(next(), SendAddressNewActivity::class.java)
        edit.binding.theNameEt.setText("Li Si")
        edit.binding.specialNameEt.setText("Li Si")
        edit.binding.cardTypeEt.setText("110101199001011237")
        tap(edit.binding.addressSelectTv)
        // the picker opens on its first province, city and district: confirmed as they stand
        fun find(v: View, text: String): View? = if (v is android.widget.TextView && v.text == text) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        tap(find(ShadowDialog.getLatestDialog().window!!.decorView, edit.getString(android.R.string.ok))!!)
        assertEquals("北京市北京市东城区", edit.binding.addressSelectTv.text.toString())
        edit.binding.addressDetailEt.setText("5 Lake Road")
        edit.binding.cellphoneEt.setText("13800000002")
        tap(edit.findViewById(R.id.save_info_btn))
        idle(20) { edit.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).resultCode)
    }

    /** The join pipeline's branches: a read discipline and no face check go to the join, an open trial without waiting room lets the
     *  party straight in; joining again from a second device, the server asks (needConfirm) and the app joins here once confirmed. */
    @Test
    fun readDisciplineGoesStraightInAndSecondDeviceConfirms() {
        DataStoreUtils.saveSyncBoolean("300002", true)
        assertEquals(VideoMeetingAmsActivity::class.java.name, join("300002")?.component?.className)
        CloudUtil.generateDeviceId("40", "300002")
        com.talberio.tap(open(enterTrialCode("300002"), LawTrialDetailActivity::class.java).findViewById<View>(R.id.join_trial_btn)!!)
        tapInDialog("加入庭审")
        assertEquals(VideoMeetingAmsActivity::class.java.name, next()?.component?.className)
    }

    /** The occupied-place code: while another trial is open in the same court room, a spectator's join is refused with the
     *  app's message and no trial screen opens. */
    @Test
    fun occupiedCourtRoomRefusesJoin() {
        val servers = standin.StandInServers.start()
        servers.setTrialStatus("t2", "800402")
        try {
            com.talberio.tap(open(enterTrialCode("100006"), LawTrialDetailActivity::class.java).findViewById<View>(R.id.join_trial_btn)!!)
            val toast = { (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString() }
            idle(20) { toast() != null }
            assertEquals("庭审场所被占用，暂不能加入庭审。", toast())
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        } finally {
            servers.setTrialStatus("t2", "800404")
        }
    }
}
