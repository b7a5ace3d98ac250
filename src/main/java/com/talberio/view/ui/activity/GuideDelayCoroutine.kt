/*
 * Suspends for one second per call, independent of the value argument.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal class GuideDelayCoroutine {
    public suspend fun runWithDelay(value: Int): Unit {
        delay(1000L)
    }
}
