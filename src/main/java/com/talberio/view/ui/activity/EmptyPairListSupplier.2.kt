package com.talberio.view.ui.activity

import entity.LabelPair

internal object EmptyPairListSupplier : () -> ArrayList<LabelPair<String, String>> {
    override fun invoke(): ArrayList<LabelPair<String, String>> {
        // Returns a new mutable list per call, so callers never share one instance.
        return ArrayList()
    }
}
