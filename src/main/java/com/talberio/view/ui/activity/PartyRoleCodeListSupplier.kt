package com.talberio.view.ui.activity

/** The trial roles that count as a party to the case (as ScanQrcodeActivity lists them). */
internal object PartyRoleCodeListSupplier : () -> ArrayList<String> {
    /**
     * Builds a new mutable list on each call, so callers may change it.
     */
    override fun invoke(): ArrayList<String> {
        return arrayListOf(
            "800101",
            "800103",
            "800102",
            "800110",
            "800115",
            "802002",
            "800175",
            "800176"
        )
    }
}
