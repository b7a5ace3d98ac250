/*
 * Returns a newly constructed TrialPersonInfoAdapter on every call.
 */
package com.talberio.view.ui.activity

import adapter.TrialPersonInfoAdapter

private fun newEntity(): TrialPersonInfoAdapter {
    return TrialPersonInfoAdapter()
}
