/*
 * Supplies the length of one day in milliseconds.
 */
package com.talberio.view.ui.activity

private object DayMillisSupplier : () -> Long {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, computed as Long.
     */
    override fun invoke(): Long = 24L * 60 * 60 * 1000
}
