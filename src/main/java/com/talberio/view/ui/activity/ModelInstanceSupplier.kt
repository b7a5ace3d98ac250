/*
 * Creates a new TrialPersonInfoAdapter, imported as ParticipantListAdapter, on every invocation.
 */
package com.talberio.view.ui.activity

import adapter.TrialPersonInfoAdapter as ParticipantListAdapter

internal object ModelInstanceSupplier : () -> ParticipantListAdapter {
    override fun invoke(): ParticipantListAdapter = ParticipantListAdapter()
}
