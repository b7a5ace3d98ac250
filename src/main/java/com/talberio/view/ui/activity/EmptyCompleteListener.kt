/*
 * Guide completion callback whose onComplete has no effect at all.
 */
package com.talberio.view.ui.activity

import app.meeting.control.GuideManager

class EmptyCompleteListener : GuideManager.GuideCompleteCallback {
    override fun onComplete() {
        // Do nothing
    }
}
