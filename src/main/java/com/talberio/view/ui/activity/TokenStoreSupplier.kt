/*
 * Returns a newly constructed TrialPersonInfoAdapter each time it is invoked.
 */
package com.talberio.view.ui.activity

import adapter.TrialPersonInfoAdapter

private object TokenStoreSupplier : () -> TrialPersonInfoAdapter {
    override fun invoke(): TrialPersonInfoAdapter = TrialPersonInfoAdapter()
}
