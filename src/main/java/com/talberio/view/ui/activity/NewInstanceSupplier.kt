/*
 * Each call builds and returns a new AvStatusHandler rather than a shared one.
 */
package com.talberio.view.ui.activity

import app.meeting.control.AvStatusHandler

internal object NewInstanceSupplier : () -> AvStatusHandler {
    override fun invoke(): AvStatusHandler {
        return AvStatusHandler()
    }
}
