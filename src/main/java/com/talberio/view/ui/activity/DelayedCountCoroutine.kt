/*
 * Suspends the calling coroutine for one second, then returns.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal suspend fun delayedCount(count: Int) {
    delay(1000L)
}
