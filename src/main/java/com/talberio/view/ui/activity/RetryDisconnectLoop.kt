/*
 * Suspends the caller for one second each call, whatever index it is given.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.delay

internal class RetryDisconnectLoop {
    suspend fun invokeWith(index: Int) {
        delay(1000)
    }
}
