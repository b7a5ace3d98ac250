/*
 * Follows a VideoMeetingAmsActivity's window layout and reacts to each emitted layout by setting
 * orientation, starting the room and applying the model change. run collects the WindowInfoTracker
 * flow and hands each layout to handleLayoutInfo, which dispatches on the fold state of the first
 * display feature. The handlers share the activity's isEnding, isRegistered, isCallReady and
 * isExiting flags, and call initRoom only while isRegistered is still false.
 */
package com.talberio.view.ui.activity

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.talberio.utils.CloudUtil
import logging.Logger

internal object CheckFoldableStateCoroutine {
    suspend fun run(activity: VideoMeetingAmsActivity) {
        // collect suspends the caller and handles layouts as they arrive, so run returns only when
        // the flow stops.
        WindowInfoTracker.getOrCreate(activity)
            .windowLayoutInfo(activity)
            .collect { newLayoutInfo ->
                handleLayoutInfo(activity, newLayoutInfo)
            }
    }
    
    private fun handleLayoutInfo(activity: VideoMeetingAmsActivity, newLayoutInfo: WindowLayoutInfo) {
        if (newLayoutInfo.displayFeatures.isNotEmpty()) {
            // Only the first display feature is checked; if it is not a FoldingFeature the cast
            // yields null and the when takes the logging-only branch.
            val displayFeature = newLayoutInfo.displayFeatures[0] as? FoldingFeature
            when (displayFeature?.state) {
                FoldingFeature.State.FLAT -> handleFlatState(activity)
                FoldingFeature.State.HALF_OPENED -> handleHalfOpenedState(activity)
                else -> handleDefaultState()
            }
        } else {
            handleAnyState(activity)
        }
    }
    
    private fun handleFlatState(activity: VideoMeetingAmsActivity) {
        Logger.log("Flat---")
        // When CloudUtil.isFoldScreen holds, a flat device requests SCREEN_ORIENTATION_LANDSCAPE
        // (0).
        if (CloudUtil.isFoldScreen(activity.resources.configuration)) {
            activity.requestedOrientation = 0
        }
        // isEnding lets only the first flat layout attempt room setup; isRegistered is set before
        // initRoom, as in handleAnyState.
        if (!activity.isEnding) {
            activity.isEnding = true
            if (!activity.isRegistered) {
                activity.isRegistered = true
                activity.initRoom()
            }
        }
        // The flat path uses the delayed model change, while handleAnyState applies it at once.
        if (activity.isCallReady) {
            activity.applyModelChangeDelayed()
        }
        activity.isExiting = false
    }
    
    private fun handleHalfOpenedState(activity: VideoMeetingAmsActivity) {
        Logger.log("Half Open---")
        // 半开状态的逻辑处理
        activity.isExiting = true
    }
    
    private fun handleDefaultState() {
        Logger.log("Other ---")
    }
    
    private fun handleAnyState(activity: VideoMeetingAmsActivity) {
        Logger.log("Any ---")
        // ORIENTATION_PORTRAIT (1) on a fold screen requests landscape (0); portrait elsewhere,
        // and any other orientation, requests portrait (1).
        if (activity.resources.configuration.orientation == 1) {
            if (CloudUtil.isFoldScreen(activity.resources.configuration)) {
                activity.requestedOrientation = 0
            } else {
                activity.requestedOrientation = 1
            }
        } else {
            activity.requestedOrientation = 1
        }
        if (!activity.isRegistered) {
            activity.isRegistered = true
            activity.initRoom()
        }
        if (activity.isCallReady) {
            activity.applyModelChange()
        }
        activity.isExiting = false
    }

}
