/*
 * Suspends for a fixed one second on each call, whatever its argument.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal class RetryDelayCoroutine {
    public suspend fun runWithDelay(value: Int): Unit {
        delay(1000L)
    }
}
