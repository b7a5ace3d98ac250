/*
 * Creates a fresh AvStatusHandler on every call; no instance is shared between calls.
 */
package com.talberio.view.ui.activity

import app.meeting.control.AvStatusHandler

internal object NewSessionFactory : () -> AvStatusHandler {
    override fun invoke(): AvStatusHandler {
        return AvStatusHandler()
    }
}
