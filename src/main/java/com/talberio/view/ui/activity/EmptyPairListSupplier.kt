/*
 * Supplies a new, empty list of label pairs on each call.
 */
package com.talberio.view.ui.activity

import entity.LabelPair

internal object EmptyPairListSupplier : () -> ArrayList<LabelPair<String, String>> {
    override fun invoke(): ArrayList<LabelPair<String, String>> = ArrayList()
}
