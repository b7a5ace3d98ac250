/*
 * Accepts an activity result and does nothing with it.
 */
package com.talberio.view.ui.activity

import androidx.activity.result.ActivityResult

internal object ActivityResultCallback : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
    }
}
