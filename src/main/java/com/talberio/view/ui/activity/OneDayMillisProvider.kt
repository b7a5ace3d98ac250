/*
 * Returns one day in milliseconds: 1000 × 3600 × 24 = 86,400,000.
 */
package com.talberio.view.ui.activity

private fun oneDayMillis(): Long {
    return 1000L * 3600 * 24
}
