package com.talberio.view.ui.activity

internal object EmptyStringListSupplier : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        // Returns a new empty list per call, so each caller can change it independently.
        return ArrayList()
    }
}
