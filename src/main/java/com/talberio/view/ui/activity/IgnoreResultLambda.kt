/*
 * Activity-result callback that drops whatever result it receives.
 */
package com.talberio.view.ui.activity

import androidx.activity.result.ActivityResult

internal object IgnoreResultLambda : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
    }
}
