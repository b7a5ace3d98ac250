/*
 * Suspends for 60000 ms, one minute, on every call regardless of value.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal class GpsCheckDelayCoroutine {
    public suspend fun runWithDelay(value: Int): Unit {
        delay(60000L)
    }
}
