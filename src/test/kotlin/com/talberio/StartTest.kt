/*
 * Builds the splash screen in a fresh Robolectric application, lets two seconds of main-looper
 * time pass, then checks that the splash started the privacy screen and is finishing.
 */
package com.talberio

import android.os.Looper
import com.talberio.view.ui.activity.PrivateActivity
import com.talberio.view.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 1: on a first run the application starts and the splash leads to the privacy screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstRunShowsPrivacyScreen() {
        // The manifest's application class must be the one Robolectric created, or the later steps
        // run without the app's own startup.
        assertTrue(RuntimeEnvironment.getApplication() is CloudApplication)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances only the main looper's clock, so whatever the splash posts with a delay up to
        // two seconds runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(PrivateActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }
}
