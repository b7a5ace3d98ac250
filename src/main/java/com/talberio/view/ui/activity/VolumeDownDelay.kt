/*
 * Suspends the calling coroutine for 1000 ms on every call.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal object VolumeDownDelay {
    suspend fun invokeDelay(value: Int) {
        delay(1000)
    }
}
