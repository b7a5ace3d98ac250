package com.talberio.network

import com.talberio.idle
import com.talberio.tap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.component.ApplicationComponent
import app.component.BaseApplication
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.LoginNewActivity
import com.talberio.view.ui.activity.ReBindCellPhoneActivity
import com.talberio.view.ui.activity.ResetPasswordActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServers

/** The rules every call rests on: the {code,data,message} envelope, the expired login, the base URL and the headers. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    init {
        // JUnit builds a new instance for each test method, so the servers are started before
        // every test.
        StandInServers.start()
    }


    /**
     * Tapping the password tab first brings up the account and password fields; idle(4) gives the
     * login call time to answer and store its token and ticket.
     */
    private fun loginAsCourtUser() {
        val login = Robolectric.buildActivity(LoginNewActivity::class.java).setup().get()
        tap(login.findViewById<View>(R.id.password_login_tv))
        login.findViewById<EditText>(R.id.account_cellphone_et).setText("13800000001")
        login.findViewById<EditText>(R.id.password_new_et).setText("Court@2026")
        tap(login.findViewById<View>(R.id.login_btn))
        idle(4)
    }

    /** An answer with a non-zero code stops the flow with the server's message; code 0 moves the screen on. */
    @Test
    fun envelopeFailureAndSuccess() {
        loginAsCourtUser()
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        val current = reset.findViewById<EditText>(R.id.current_password_et)
        // A wrong current password comes first, so the failing envelope is seen before the
        // succeeding one.
        current.setText("Wrong@2026")
        tap(reset.findViewById<View>(R.id.next_btn))
        idle(2)
        // The field is still shown, so the flow stopped on this step and the toast carries the
        // server's message unchanged.
        assertTrue(current.isShown)
        assertEquals("wrong password", (ShadowToast.getLatestToast().view as TextView).text.toString())
        current.setText("Court@2026")
        tap(reset.findViewById<View>(R.id.next_btn))
        idle(2)
        // With code 0 the screen moves to its next step and hides the current-password field.
        assertFalse(current.isShown)
    }

    /** A 401 answer while a login is stored ends the session: stored login cleared, login entry opened with the reason. */
    @Test
    fun expiredLoginLogsOut() {
        // These three stored values make a login look present, which is the condition for a 401 to
        // end the session.
        DataStoreUtils.saveSyncData("token", "expired-token")
        DataStoreUtils.saveSyncData("ticket", "expired-ticket")
        DataStoreUtils.saveSyncData("loginAccount", "13800000001")
        val rebind = Robolectric.buildActivity(ReBindCellPhoneActivity::class.java).setup().get()
        tap(rebind.findViewById<View>(R.id.rebind_one_btn))
        idle(3)
        val app = RuntimeEnvironment.getApplication()
        // The application's shadow records starts from any context, including ones made outside
        // this activity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LoginCodeNewActivity::class.java.name, started?.component?.className)
        assertEquals(app.getString(R.string.login_info_out), started.getStringExtra("msg"))
        // The token reads back as the default, so the stored login was cleared.
        assertEquals("", DataStoreUtils.readValue("token", ""))
    }

    /** The app's OkHttp client sends the stored token, ticket, User-Agent and version, to the stored platform address. */
    @Test
    fun headersAndBaseUrl() {
        loginAsCourtUser()
        val client = ((RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent).service
        // Each call builds a fresh request, so values stored between calls take effect on the next
        // one.
        fun call() = client.newCall(Request.Builder().url("https://www.abc.cn/api/sso/platform/manage/platformList")
            .post("{}".toRequestBody("application/json".toMediaType())).build()).execute()
        call().use { assertEquals("www.abc.cn", it.request.url.host) }
        // The sent request's host follows the stored finalBaseUrl, even though the written URL
        // names another host.
        DataStoreUtils.saveSyncData("finalBaseUrl", "https://sso.example")
        DataStoreUtils.saveSyncData("token", "not-a-session")
        call().use {
            // the ticket alone lets the SSO route answer
            assertEquals(0, JSONObject(it.body!!.string()).getInt("code"))
            assertEquals("sso.example", it.request.url.host)
            // The raw stored token goes out as the Authorization header, with no scheme prefix.
            assertEquals("not-a-session", it.request.header("Authorization"))
            assertEquals(DataStoreUtils.readValue("ticket", ""), it.request.header("sso-ticket"))
            assertEquals("Android", it.request.header("User-Agent"))
            assertEquals(CloudUtil.getAppVersionName(), it.request.header("clientVersion"))
        }
    }
}
