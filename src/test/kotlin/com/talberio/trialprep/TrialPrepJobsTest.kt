package com.talberio.trialprep

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.talberio.view.ui.activity.CheckDeviceActivity
import com.talberio.view.ui.activity.CourtDisciplineActivity
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.ui.activity.WaitingRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Getting ready for a trial (jobs 14-22): a party enters by trial code, as the code login screen lets one, and joins. */
@RunWith(RobolectricTestRunner::class)
class TrialPrepJobsTest {
    private fun idle(seconds: Long = 1) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Logs the AMS socket out, as leaving the app does, so the next test's screens log in with their own device id. */
    @After
    fun logoutAms() = app.gms.GmsManager.getInstance().logout(null)

    /** Enters a trial code on the code login screen and returns the intent of the detail screen it opens. */
    private fun enterTrialCode(code: String): Intent {
        org.robolectric.shadows.ShadowLog.stream = System.out
        // the code login leaves the platform's address to the SSO step (MainRepository.loginByCode(code, onError)), which nothing
        // calls yet: stored here as that step stores it
        DataStoreUtils.saveSyncData("finalBaseUrl", standin.StandInServers.start().baseUrl())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val login = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().get()
        login.binding.inputEt.setText(code)
        login.binding.agreeCb.isChecked = true
        login.binding.submitBtn.performClick()
        idle(4)
        return shadowOf(login).nextStartedActivity
    }

    private fun <T : Activity> open(intent: Intent?, type: Class<T>): T {
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(3) }
    }

    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Opens the trial of a code and taps join. */
    private fun join(code: String): LawTrialDetailActivity {
        val detail = open(enterTrialCode(code), LawTrialDetailActivity::class.java)
        detail.findViewById<View>(R.id.join_trial_btn)!!.performClick()
        idle(4)
        return detail
    }

    /** Job 14: a party opens the court trial and joins; with no court terminal and the discipline unread, the device check comes first. */
    @Test
    fun courtTrialJoinLeadsToDeviceCheck() {
        val intent = next(join("100001"))
        assertEquals(CheckDeviceActivity::class.java.name, intent?.component?.className)
        assertEquals(true, intent?.getBooleanExtra("needToFace", false))
    }

    /** Job 17: the device check passes camera, microphone and network; next runs the face check (a Latin name fails it) and opens the discipline. */
    @Test
    fun deviceCheckLeadsToDiscipline() {
        val check = open(next(join("100001")), CheckDeviceActivity::class.java)
        val nextBtn = check.findViewById<View>(R.id.check_next_btn)!!
        assertTrue(nextBtn.isEnabled)
        nextBtn.performClick()
        idle(3)
        val intent = next(check)
        assertEquals(CourtDisciplineActivity::class.java.name, intent?.component?.className)
        assertEquals(2, intent?.getIntExtra("faceStatus", -1))
    }

    /** Jobs 18 and 22: the discipline is read and confirmed, the party waits in the waiting room and is admitted into the trial. */
    @Test
    fun disciplineThenWaitingRoomUntilAdmitted() {
        next(join("100002"))
        val discipline = open(Intent(RuntimeEnvironment.getApplication(), CourtDisciplineActivity::class.java), CourtDisciplineActivity::class.java)
        discipline.findViewById<android.widget.CompoundButton>(R.id.discipline_ck)!!.isChecked = true
        discipline.findViewById<View>(R.id.confirm_btn)!!.performClick()
        idle(4)
        assertEquals(true, DataStoreUtils.readData("100002", false))
        val room = open(next(discipline), WaitingRoomActivity::class.java)
        idle(2)
        assertEquals(1, standin.StandInServers.start().admit("t1"))
        idle(4)
        assertEquals(VideoMeetingAmsActivity::class.java.name, next(room)?.component?.className)
    }

    /** The join pipeline's branches: a read discipline and no face check go to the join; an open trial without waiting room lets the party straight in. */
    @Test
    fun readDisciplineGoesStraightIn() {
        DataStoreUtils.saveSyncBoolean("300002", true)
        assertEquals(VideoMeetingAmsActivity::class.java.name, next(join("300002"))?.component?.className)
    }
}
