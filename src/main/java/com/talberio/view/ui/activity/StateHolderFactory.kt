/*
 * Returns a new WitnessRecordListBottomFragment on each call, never a shared instance.
 */
package com.talberio.view.ui.activity

import app.bottomsheet.WitnessRecordListBottomFragment

internal object StateHolderFactory : () -> WitnessRecordListBottomFragment {
    override fun invoke() = WitnessRecordListBottomFragment()
}
