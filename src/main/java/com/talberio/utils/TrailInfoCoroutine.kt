/*
 * Loads the stored trial info from the given DataStoreUtils into this reference's element.
 */
package com.talberio.utils

import app.meeting.control.DataStoreUtils
import com.talberio.model.SignSaveRequest
import kotlin.jvm.internal.Ref

internal suspend fun Ref.ObjectRef<SignSaveRequest?>.getTrailInfo(dataStore: DataStoreUtils) {
    element = dataStore.getStoreTrialInfo()
}
