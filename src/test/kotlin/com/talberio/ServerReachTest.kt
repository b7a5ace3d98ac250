package com.talberio

import com.talberio.view.ui.activity.SplashActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A screen's injected MainRepository reaches the stand-in server through OkHttp and Retrofit (update gate, job 44). */
@RunWith(RobolectricTestRunner::class)
class ServerReachTest {
    @Test
    fun injectedRepositoryReadsUpdateInfo() {
        standin.StandInServers.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val info = runBlocking { splash.settings.updateApp(emptyMap()) {}.first() }
        assertEquals(1, info.android.versionNumber)
    }
}
