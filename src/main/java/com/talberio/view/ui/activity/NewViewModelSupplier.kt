/*
 * Creates a new adapter instance on every call, so callers never share one.
 */
package com.talberio.view.ui.activity

import adapter.TrialPersonInfoAdapter as TrialParticipantAdapter

private object NewViewModelSupplier : () -> TrialParticipantAdapter {
    override fun invoke(): TrialParticipantAdapter = TrialParticipantAdapter()
}
