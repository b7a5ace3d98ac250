/*
 * Suspends the calling coroutine for one second on each invocation.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal class RefreshDelayAction : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        delay(1000)
    }
}
