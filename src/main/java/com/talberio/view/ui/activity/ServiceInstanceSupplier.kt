/*
 * Creates a new TrialDetailAdapter every time it is invoked.
 */
package com.talberio.view.ui.activity

import adapter.TrialDetailAdapter

internal object ServiceInstanceSupplier : () -> TrialDetailAdapter {
    override fun invoke(): TrialDetailAdapter = TrialDetailAdapter()
}
