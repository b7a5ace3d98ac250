/*
 * Suspends the calling coroutine for one second (1000 ms) per invocation.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal class ShowGuideDelayAction : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        delay(1000)
    }
}
