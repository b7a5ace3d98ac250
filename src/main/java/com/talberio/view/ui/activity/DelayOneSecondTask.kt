/*
 * Suspends the calling coroutine for 1000 ms; value is never read.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

private suspend fun delayOneSecondTask(value: Int) {
    delay(1000)
}
