/*
 * Reacts to each emitted update entity by marking the repository as not signed in, then showing an
 * update dialog for it on the currently tracked activity.
 */
package app.repository

import android.app.Activity
import tracker.ActivityTracker
import com.talberio.model.AppUpdateEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

internal class AppUpdateCollector(private val repository: MainRepository) : FlowCollector<AppUpdateEntity> {

    override suspend fun emit(value: AppUpdateEntity) {
        handleUpdate(value)
    }

    private suspend fun handleUpdate(entity: AppUpdateEntity) {
        repository.setSignedIn(false)
        val activity: Activity? = ActivityTracker.getInstance().getCurrentActivity()

        // When no activity is current, the dialog is skipped but the signed-in flag has still been
        // cleared.
        if (activity != null) {
            CloudUtil.showUpdateDialogOnUi(activity, entity)
        }
    }
}
