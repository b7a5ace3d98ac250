/*
 * Keeps a most-recent-first list of live activities through one static instance registered for the
 * application's lifecycle callbacks. Creating or resuming an activity moves it to the front and
 * destroying it removes it; these callbacks arrive on the main thread, where the unsynchronized
 * list is updated.
 */
package com.talberio.utils.blankj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 跟踪应用内存活的Activity，由 AppContext.setApp 注册到 Application
 */
final class CompletionListener implements Application.ActivityLifecycleCallbacks {

    private static final CompletionListener INSTANCE = new CompletionListener();

    private final LinkedList<Activity> activityList = new LinkedList<>();

    static void init(Application app) {
        app.registerActivityLifecycleCallbacks(INSTANCE);
    }

    static void unInit(Application app) {
        // Clearing first drops the activity references before the callbacks stop.
        INSTANCE.activityList.clear();
        app.unregisterActivityLifecycleCallbacks(INSTANCE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before adding keeps each activity in the list only once.
        activityList.remove(activity);
        activityList.addFirst(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed Activity moves to the top of the list.
        activityList.remove(activity);
        activityList.addFirst(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }
}
