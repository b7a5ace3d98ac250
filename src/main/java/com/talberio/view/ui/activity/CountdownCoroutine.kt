/*
 * Suspends for one second on each call, whatever value is passed.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal class CountdownCoroutine {
    public suspend fun runWithDelay(value: Long): Unit {
        delay(1000L)
    }
}
