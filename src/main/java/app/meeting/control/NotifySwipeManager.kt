/*
 * Shows a swipe notification at the top of whichever activity ActivityTracker reports as
 * surviving. One process-wide instance keeps one SwipeNotification per activity class. The view is
 * found by a tag built from the class's simple name, or created and added to the content root and
 * recorded in a map. Every show resets the view's data and listeners. When the view reports it has
 * disappeared, the map's view for that activity class is removed from the root on the UI thread.
 * If no activity is tracked, the notification is dropped.
 */
package app.meeting.control

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.talberio.model.MyNotifyEntity
import com.talberio.view.widget.SwipeNotification
import com.talberio.view.widget.SwipeNotification.OnDisappearListener
import tracker.ActivityTracker
import logging.Logger
import storage.DensityUtils

class NotifySwipeManager private constructor() {
    /**
     * Overwritten on every show, so it refers to the view last shown.
     */
    private var swipeView: SwipeNotification? = null

    companion object {
        private var instance: NotifySwipeManager? = null

        private fun ensureInstance(): NotifySwipeManager? {
            if (instance == null) {
                instance = NotifySwipeManager()
            }
            return instance
        }

        /**
         * Synchronized on the companion, so concurrent callers get the same single instance;
         * ensureInstance is reached only through here.
         */
        @Synchronized
        fun getInstance(): NotifySwipeManager {
            return ensureInstance()!!
        }
    }

    /**
     * Keyed by activity simple name, so activities of the same class share one entry and a later
     * view replaces an earlier one.
     */
    private val views: HashMap<String, View> = hashMapOf()

    private fun showSwipeView(activity: Activity, entity: MyNotifyEntity) {
        val thisRoot = activity.findViewById<ViewGroup>(android.R.id.content)

        // The tag lets a view already added to this activity be reused instead of stacking a new
        // one.
        swipeView = thisRoot.findViewWithTag<SwipeNotification>("swipeTag_" + activity.javaClass.simpleName)
        if (swipeView == null) {
            Logger.info("swipeView == null ac =  " + activity.javaClass.simpleName)
            swipeView = SwipeNotification(activity)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.TOP
            // The view sits just below the status bar, inset 3dp on each side.
            layoutParams.topMargin = DensityUtils.getStatusHeight()
            layoutParams.marginStart = DensityUtils.dpToPxInt(3f)
            layoutParams.marginEnd = DensityUtils.dpToPxInt(3f)
            thisRoot.addView(swipeView, layoutParams)
            swipeView?.tag = "swipeTag_" + activity.javaClass.simpleName
            views[activity.javaClass.simpleName] = swipeView!!
        }
        // Data and both listeners are set on every call, including on a reused view.
        swipeView?.setData(entity)
        //点击回调
        swipeView?.setOnClickNotificationListener(NotifyClickListener(activity))
        //消失监听
        swipeView?.setOnDisappearListener(object : OnDisappearListener {
            override fun onDisappear(ct: Context) {
                // 回到主线程去执行消失吧
                if (ct is Activity) {
                    // Looks the view up by class name, so it removes whatever view was last
                    // recorded for that class.
                    val removeView = views[ct.javaClass.simpleName]
                    val thisRoot = ct.findViewById<ViewGroup>(android.R.id.content)
                    Logger.debug("removeView thisRoot = $thisRoot")
                    ct.runOnUiThread {
                        thisRoot.removeView(removeView)
                    }
                }
            }
        })
    }

    fun showNotification(msgEntity: MyNotifyEntity) {
        val topAc = ActivityTracker.getInstance().getSurvivalAc()
        if (topAc != null) {
            showSwipeView(topAc, msgEntity)
        }
    }
}
