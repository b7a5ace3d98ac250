/*
 * Opens NotifyDetailActivity when a swipe notification is clicked. It passes the clicked entity,
 * which may be null, under "MyNotifyEntity", and "fromBehavior" as false.
 */
package app.meeting.control

import android.app.Activity
import app.util2.IntentHelper
import com.talberio.model.MyNotifyEntity
import com.talberio.view.ui.activity.NotifyDetailActivity
import com.talberio.view.widget.SwipeNotification.OnClickNotificationListener
import logging.Logger

class NotifyClickListener(private val activity: Activity) : OnClickNotificationListener {
    override fun onClick(entity: MyNotifyEntity?) {
        Logger.debug("onClickNotification")
        IntentHelper.startActivityWithExtras(
            activity,
            NotifyDetailActivity::class.java,
            *arrayOf(
                "MyNotifyEntity" to entity,
                "fromBehavior" to false
            )
        )
    }
}
