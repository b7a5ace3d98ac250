package com.talberio.login

import android.os.Looper
import com.exqoo.court.R
import com.talberio.view.ui.activity.TrialPlatformActivity
import com.talberio.view.ui.activity.LoginNewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.widget.EditText

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private fun idle(seconds: Long = 1) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Job 3: phone and password log in, then the two platforms of the account lead to the platform choice. */
    @Test
    fun passwordLogin() {
        standin.StandInServers.start()
        val activity = Robolectric.buildActivity(LoginNewActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.password_login_tv).performClick()
        activity.findViewById<EditText>(R.id.account_cellphone_et).setText("13800000001")
        activity.findViewById<EditText>(R.id.password_new_et).setText("Court@2026")
        activity.findViewById<android.view.View>(R.id.login_btn).performClick()
        idle(5)
        assertEquals(TrialPlatformActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
