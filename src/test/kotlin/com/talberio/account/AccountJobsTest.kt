package com.talberio.account

import com.talberio.tap
import com.talberio.toast
import com.talberio.idle
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.talberio.view.ui.activity.ForgetPasswordActivity
import com.talberio.view.ui.activity.IdentityPersonActivity
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.LoginNewActivity
import com.talberio.view.ui.activity.PersonInfoActivity
import com.talberio.view.ui.activity.ReBindCellPhoneActivity
import com.talberio.view.ui.activity.ResetPasswordActivity
import com.talberio.view.ui.activity.SetPasswordActivity
import com.talberio.view.ui.activity.CaseTrialActivity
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
import org.robolectric.shadows.ShadowDialog
import standin.StandInServers

/** The account jobs 38-42 and their rules; seed users 13800000004-9 are theirs alone, as these jobs change them. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val server = StandInServers.start()


    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = tap(findViewById<View>(id))

    private lateinit var login: LoginNewActivity

    /** Logs in with phone and password on the login screen, as the user does; the account's one platform opens the main tabs. */
    private fun login(phone: String, password: String = "Acct@2026"): LoginNewActivity {
        login = Robolectric.buildActivity(LoginNewActivity::class.java).setup().get()
        login.click(R.id.password_login_tv)
        login.type(R.id.account_cellphone_et, phone)
        login.type(R.id.password_new_et, password)
        login.click(R.id.login_btn)
        idle(10) { shadowOf(login).peekNextStartedActivity() != null }
        return login
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }


    /** The main screen the login opened, its Mine tab tapped. */
    private fun mine() = next(login, CaseTrialActivity::class.java).apply {
        click(R.id.tab_mine)
        idle(1)
    }

    /** The profile, opened from the Mine tab's header. */
    private fun personInfo() = next(mine().apply { click(R.id.person_top_layout) }, PersonInfoActivity::class.java)

    /** Job 38: the unverified user opens the identity check from the profile; name, card and face check are saved. */
    @Test
    fun identityCheck() {
        login("13800000004")
        val identity = next(personInfo().apply { click(R.id.auth_status_tv) }, IdentityPersonActivity::class.java)
        identity.type(R.id.name_et, "赵六")
        identity.type(R.id.id_card_et, "110101900307123")
        identity.click(R.id.next_btn)
        idle(4)
        assertTrue(identity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(identity).resultCode)
        assertEquals("110101900307123", DataStoreUtils.readValue("idCard", ""))
    }

    /** The identity check refuses a non-Chinese name and a card failing its check digit, before anything is sent. */
    @Test
    fun identityRefusals() {
        val identity = Robolectric.buildActivity(IdentityPersonActivity::class.java).setup().get()
        identity.type(R.id.name_et, "Zhao Liu")
        identity.type(R.id.id_card_et, "110101900307123")
        identity.click(R.id.next_btn)
        idle(1)
        assertEquals(identity.getString(R.string.error_user_name_not_chinese), toast())
        identity.type(R.id.name_et, "赵六")
        identity.type(R.id.id_card_et, "110101199001011234")
        identity.click(R.id.next_btn)
        idle(1)
        assertEquals(identity.getString(R.string.error_idcard_not_in_rule), toast())
        assertFalse(identity.isFinishing)
    }

    /** A verified user who asks to verify again first confirms; the server's record and the stored card are cleared, then the check opens. */
    @Test
    fun verifyAgain() {
        login("13800000009")
        val info = personInfo()
        info.click(R.id.auth_status_tv)
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sd_positive))
        idle(2)
        assertEquals("", DataStoreUtils.readValue("idCard", "x"))
        assertEquals(info.getString(R.string.authed_not), info.findViewById<TextView>(R.id.auth_status_tv).text.toString())
        next(info, IdentityPersonActivity::class.java)
    }

    /** Job 39: change password from the profile (current password checked first); the user must log in again. */
    @Test
    fun changePassword() {
        login("13800000005")
        val reset = next(personInfo().apply { click(R.id.password_set_tv) }, ResetPasswordActivity::class.java)
        reset.type(R.id.current_password_et, "Acct@2026")
        reset.click(R.id.next_btn)
        idle(2)
        reset.type(R.id.password_et, "Newer@2026")
        reset.type(R.id.confirm_password_et, "Newer@2026")
        reset.click(R.id.complete_btn)
        idle(3)
        assertEquals(LoginNewActivity::class.java.name, shadowOf(reset).nextStartedActivity?.component?.className)
        idle(1)
        assertEquals("", DataStoreUtils.readValue("ticket", ""))
    }

    /** A new password must follow the rules, match its confirmation and differ from the current one; nothing is sent otherwise. */
    @Test
    fun changePasswordRefusals() {
        login("13800000009")
        val reset = next(personInfo().apply { click(R.id.password_set_tv) }, ResetPasswordActivity::class.java)
        reset.type(R.id.current_password_et, "Acct@2026")
        reset.click(R.id.next_btn)
        idle(2)
        for ((password, confirm, error) in listOf(Triple("abc", "abc", R.string.error_password_not_in_rule),
                Triple("Newer@2026", "Other@2026", R.string.error_password_not_same),
                Triple("Acct@2026", "Acct@2026", R.string.error_password_not_same_to_old))) {
            reset.type(R.id.password_et, password)
            reset.type(R.id.confirm_password_et, confirm)
            reset.click(R.id.complete_btn)
            idle(1)
            assertEquals(reset.getString(error), toast())
        }
    }

    /** Job 39: delete the account from the profile; the user is logged out to the login entry. */
    @Test
    fun deleteAccount() {
        login("13800000006")
        val info = personInfo()
        info.click(R.id.logoff_btn)
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sd_positive))
        idle(3)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(LoginCodeNewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("", DataStoreUtils.readValue("userId", ""))
    }

    /** Job 39: a user registered by SMS login sets a first password (SetPasswordActivity; nothing in the app opens it). */
    @Test
    fun setFirstPassword() {
        val login = Robolectric.buildActivity(LoginNewActivity::class.java).setup().get()
        login.type(R.id.sms_cellphone_et, "13900000009")
        login.click(R.id.send_sms_tv)
        idle(2)
        login.type(R.id.sms_enter_et, server.lastSmsCode("13900000009"))
        login.click(R.id.register_agreement_ck)
        login.click(R.id.login_btn)
        idle(3)
        val set = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        set.type(R.id.password_et, "First@2026")
        set.type(R.id.confirm_password_et, "First@2026")
        set.click(R.id.complete_btn)
        idle(3)
        assertTrue(set.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(set).resultCode)
    }

    /** Job 40: forgot password from the login screen: SMS code, then a new password. */
    @Test
    fun forgotPassword() {
        val forget = next(Robolectric.buildActivity(LoginNewActivity::class.java).setup().get()
            .apply { click(R.id.password_login_tv); click(R.id.forget_password_tv) }, ForgetPasswordActivity::class.java)
        forget.type(R.id.phone_number_et, "13800000007")
        forget.click(R.id.obtain_captcha_tv)
        idle(2)
        forget.type(R.id.captcha_et, server.lastSmsCode("13800000007"))
        forget.click(R.id.forget_next_btn)
        idle(2)
        forget.type(R.id.password_et, "Forgot@2026")
        forget.type(R.id.confirm_password_et, "Forgot@2026")
        forget.click(R.id.complete_btn)
        idle(3)
        assertTrue(forget.isFinishing)
        next(login("13800000007", "Forgot@2026"), CaseTrialActivity::class.java)
    }

    /** Forgot password checks the phone format on the device and sends an unregistered number to SMS registration. */
    @Test
    fun forgotPasswordRefusals() {
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        forget.type(R.id.phone_number_et, "1380000")
        forget.click(R.id.obtain_captcha_tv)
        idle(1)
        assertEquals(forget.getString(R.string.error_phone_not_in_rule), toast())
        forget.type(R.id.phone_number_et, "13700000000")
        forget.click(R.id.obtain_captcha_tv)
        idle(2)
        assertTrue(ShadowDialog.getLatestDialog().let { it is SweetDialog && it.isShowing })
        assertNull(server.lastSmsCode("13700000000"))
    }

    /** Job 41: change the bound phone: code to the old number, new number, code to it; then log in again. */
    @Test
    fun rebindPhone() {
        login("13800000008")
        val rebind = Robolectric.buildActivity(ReBindCellPhoneActivity::class.java).setup().get()
        rebind.click(R.id.rebind_one_btn)
        idle(2)
        rebind.type(R.id.msg_input_view_two, server.lastSmsCode("13800000008"))
        idle(2)
        rebind.type(R.id.rebind_three_input_cellphone_et, "13900000008")
        rebind.click(R.id.rebind_three_btn)
        idle(2)
        rebind.type(R.id.msg_input_view_four, server.lastSmsCode("13900000008"))
        idle(3)
        assertEquals(LoginNewActivity::class.java.name, shadowOf(rebind).nextStartedActivity?.component?.className)
        assertEquals("13900000008", DataStoreUtils.readValue("loginAccount", ""))
    }

    /** Job 42: log out from the Mine tab: stored login cleared, back to the login entry. */
    @Test
    fun logout() {
        login("13800000009")
        val main = mine()
        main.click(R.id.logout_tv)
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sd_positive))
        idle(2)
        assertEquals(LoginCodeNewActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        assertEquals("", DataStoreUtils.readValue("ticket", ""))
    }
}
