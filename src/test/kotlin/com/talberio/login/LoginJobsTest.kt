package com.talberio.login

import com.talberio.toast
import com.talberio.idle
import com.talberio.tap
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.talberio.view.ui.activity.CaseTrialActivity
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.LoginNewActivity
import com.talberio.view.ui.activity.LoginQrcodeActivity
import com.talberio.view.ui.activity.ScanQrcodeActivity
import com.talberio.view.ui.activity.TrialPlatformActivity
import com.talberio.view.widget.CaptchaGenerator
import com.talberio.view.widget.SweetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Idles the main looper while the network coroutines run, until [done] holds or about [seconds] pass. */

/** The class name of the screen [activity] started last, if any. */
fun next(activity: Activity): String? = shadowOf(activity).peekNextStartedActivity()?.component?.className

/** The text of the last toast shown. */

/** The account login screen, opened from the login entry (the trial-code screen) as a user does. */
fun accountLoginScreen(): LoginNewActivity {
    standin.StandInServers.start()
    val entry = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().get()
    entry.findViewById<View>(R.id.login_bottom_tv).performClick()
    return Robolectric.buildActivity(LoginNewActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
}

/** Logs in on the password tab of the account login screen, as a user does, and waits for [done]. */
fun passwordLogin(phone: String, password: String, done: (LoginNewActivity) -> Boolean = { next(it) != null }): LoginNewActivity {
    val activity = accountLoginScreen()
    activity.findViewById<View>(R.id.password_login_tv).performClick()
    activity.findViewById<EditText>(R.id.account_cellphone_et).setText(phone)
    activity.findViewById<EditText>(R.id.password_new_et).setText(password)
    activity.findViewById<View>(R.id.login_btn).performClick()
    idle(5) { done(activity) }
    return activity
}

/** Logs in on the SMS tab with the code the stand-in server sent to [phone] (a new phone registers). */
fun smsLogin(phone: String): LoginNewActivity {
    val server = standin.StandInServers.start()
    val activity = accountLoginScreen()
    activity.findViewById<EditText>(R.id.sms_cellphone_et).setText(phone)
    activity.findViewById<View>(R.id.send_sms_tv).performClick()
    idle(5) { server.lastSmsCode(phone) != null }
    activity.findViewById<EditText>(R.id.sms_enter_et).setText(server.lastSmsCode(phone))
    activity.findViewById<CheckBox>(R.id.register_agreement_ck).isChecked = true
    activity.findViewById<View>(R.id.login_btn).performClick()
    idle(5) { next(activity) != null }
    return activity
}

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    /** Job 2: an SMS code sent to the phone logs in; the account's two platforms lead to the platform choice. */
    @Test
    fun smsLogin() {
        val activity = smsLogin("13800000001")
        assertEquals(TrialPlatformActivity::class.java.name, next(activity))
        assertEquals("u1", DataStoreUtils.readValue("userId", ""))
    }

    /** Job 2's error path: a wrong SMS code shows the server's message and keeps the screen; the right code then logs in. */
    @Test
    @Config(qualifiers = "w392dp-h800dp-xxhdpi")
    fun wrongSmsCodeThenRightCode() {
        val server = standin.StandInServers.start()
        val activity = accountLoginScreen()
        activity.findViewById<EditText>(R.id.sms_cellphone_et).setText("13800000001")
        val earlier = server.lastSmsCode("13800000001") // the stand-in server outlives a test
        tap(activity.findViewById(R.id.send_sms_tv))
        idle(5) { server.lastSmsCode("13800000001") != earlier }
        val code = server.lastSmsCode("13800000001")!!
        activity.findViewById<EditText>(R.id.sms_enter_et).setText(if (code == "000000") "111111" else "000000")
        tap(activity.findViewById(R.id.register_agreement_ck))
        tap(activity.findViewById(R.id.login_btn))
        idle(5) { toast() != null }
        assertEquals("the verification code is wrong or has expired", toast())
        assertNull(next(activity))
        activity.findViewById<EditText>(R.id.sms_enter_et).setText(code)
        tap(activity.findViewById(R.id.login_btn))
        idle(5) { next(activity) != null }
        assertEquals(TrialPlatformActivity::class.java.name, next(activity))
    }

    /** Job 3: a wrong password brings up the local captcha; the right password with the captcha logs in. */
    @Test
    fun passwordLoginWithCaptcha() {
        val activity = passwordLogin("13800000001", "Court@2025") { it.findViewById<View>(R.id.verify_code_et).isShown }
        assertNull(next(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.verify_code_et).visibility)
        activity.findViewById<EditText>(R.id.password_new_et).setText("Court@2026")
        activity.findViewById<EditText>(R.id.verify_code_et).setText("zzzz")
        activity.findViewById<View>(R.id.login_btn).performClick()
        idle(1)
        assertEquals(activity.getString(R.string.error_captcha_not_correct), toast())
        activity.findViewById<EditText>(R.id.verify_code_et).setText(CaptchaGenerator.getInstance().getCode())
        activity.findViewById<View>(R.id.login_btn).performClick()
        idle(5) { next(activity) != null }
        assertEquals(TrialPlatformActivity::class.java.name, next(activity))
    }

    /** Job 3's refusal of a phone with no account: the server's reason, not the switch to SMS meant for an account without a password. */
    @Test
    fun unregisteredPhoneIsRefused() {
        val activity = passwordLogin("13700000000", "Court@2026") { toast() != null }
        idle(1)
        assertNull(next(activity))
        assertTrue(toast(), toast()!!.contains("not registered"))
    }

    /** Job 3's weak-password prompt; skipping it with the account's one platform goes straight to the main tabs. */
    @Test
    fun weakPasswordPromptThenOnePlatform() {
        val activity = passwordLogin("13800000003", "123456") { ShadowDialog.getLatestDialog() is SweetDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assert(dialog.isShowing)
        dialog.findViewById<View>(R.id.sd_negative).performClick()
        idle(5) { next(activity) != null }
        assertEquals(CaseTrialActivity::class.java.name, next(activity))
        assertEquals("1", DataStoreUtils.readValue("platFormId", ""))
        assertFalse(DataStoreUtils.readValue("token", "").isNullOrEmpty())
    }

    /** Job 4: a trial code logs in without an account and opens that court trial. */
    @Test
    fun trialCodeLogin() {
        standin.StandInServers.start()
        val activity = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.code_et).setText("100001")
        activity.findViewById<CheckBox>(R.id.login_code_agreement_ck).isChecked = true
        activity.findViewById<View>(R.id.login_btn).performClick()
        idle(5) { next(activity) != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LawTrialDetailActivity::class.java.name, intent.component?.className)
        assertEquals("t1", intent.getStringExtra("trialId"))
        assertFalse(DataStoreUtils.readValue("token", "").isNullOrEmpty())
        assertEquals(standin.StandInServers.start().baseUrl(), DataStoreUtils.readValue("finalBaseUrl", ""))
    }

    /** A trial code that names no trial is refused with the server's message, and no session is kept. */
    @Test
    fun unknownTrialCodeIsRefused() {
        standin.StandInServers.start()
        val activity = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.code_et).setText("999999")
        activity.findViewById<CheckBox>(R.id.login_code_agreement_ck).isChecked = true
        activity.findViewById<View>(R.id.login_btn).performClick()
        idle(5) { toast() != null }
        assertEquals("no trial has this trial code", toast())
        assertNull(next(activity))
        assertEquals("", DataStoreUtils.readValue("finalBaseUrl", ""))
    }

    /** Job 4's scanned variant: the trial QR code of the desktop client, confirmed, fills in its code and logs in. */
    @Test
    fun scannedTrialCodeLogin() {
        standin.StandInServers.start()
        listOf("token", "finalBaseUrl").forEach(DataStoreUtils::remove) // no session yet (the store outlives a test)
        val entry = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().get()
        entry.findViewById<CheckBox>(R.id.login_code_agreement_ck).isChecked = true
        entry.findViewById<View>(R.id.scan_iv).performClick()
        val toScan = shadowOf(entry).nextStartedActivity
        val scan = Robolectric.buildActivity(ScanQrcodeActivity::class.java, toScan).setup().get()
        // the camera is a device: the scanned text is handed to the screen's scan callback
        scan.onScanResultCallback(Result("""{"yunting":"trial","trialCode":"100001"}""", null, null, BarcodeFormat.QR_CODE))
        val toConfirm = shadowOf(scan).nextStartedActivity
        val confirm = Robolectric.buildActivity(LoginQrcodeActivity::class.java, toConfirm).setup().get()
        confirm.findViewById<View>(R.id.login_btn).performClick()
        shadowOf(scan).receiveResult(toConfirm, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        shadowOf(entry).receiveResult(toScan, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        idle(5) { next(entry) != null }
        assertEquals("100001", entry.findViewById<EditText>(R.id.code_et).text.toString())
        assertEquals(LawTrialDetailActivity::class.java.name, next(entry))
    }
}
