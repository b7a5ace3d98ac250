/*
 * Supplies a new TrialPersonInfoAdapter on every call to invoke.
 */
package com.talberio.view.ui.activity

import adapter.TrialPersonInfoAdapter

internal object DefaultInstanceFactory : () -> TrialPersonInfoAdapter {
    override fun invoke(): TrialPersonInfoAdapter = TrialPersonInfoAdapter()
}
