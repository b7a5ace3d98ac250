package com.talberio.view.ui.activity

/**
 * Builds a fresh mutable list of three error code strings per call.
 */
private object ErrorCodeListSupplier : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> = arrayListOf(
        "800401",
        "800402",
        "800403"
    )
}
