/*
 * Holds one process-wide Application in a static field: setApp stores or replaces it and getApp
 * reads it back, throwing a NullPointerException while nothing has been stored. Each store or
 * replacement is paired with CompletionListener calls on the instances involved. The class also
 * declares a lifecycle callback class with empty methods and a foreground/background listener
 * interface.
 */
package com.talberio.utils.blankj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.Lifecycle;

/**
 * 应用上下文管理类
 * 负责保存和获取应用Application实例
 */
public final class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static Application app;

    /**
     * 获取应用Application实例
     *
     * @return Application 实例
     * @throws NullPointerException 如果尚未设置Application，则抛出异常
     */
    public static Application getApp() {
        // No lookup is attempted here, so until setApp has stored a non-null instance every call
        // throws.
        if (app == null) {
            throw new NullPointerException(
                    "reflect failed."
            );
        }
        return app;
    }

    /**
     * 手动设置Application实例
     *
     * @param app 需要设置的Application实例
     */
    public static void setApp(Application app) {
        // A null argument is ignored, so an Application already stored is kept.
        if (app == null) {
            return;
        }
        if (AppContext.app == null) {
            AppContext.app = app;
            CompletionListener.init(app);
        } else if (!AppContext.app.equals(app)) {
            CompletionListener.unInit(AppContext.app);
            AppContext.app = app;
            CompletionListener.init(app);
        }
    }


    /**
     * Every method has an empty body, so a subclass overrides only the events it needs.
     */
    public static class ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity) {

        }

        public void onActivityStarted(Activity activity) {

        }

        public void onActivityResumed(Activity activity) {

        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {

        }

        public void onActivityDestroyed(Activity activity) {

        }


        public void onLifecycleChanged(Activity activity, Lifecycle.Event event) {

        }
    }


    public interface AppStatusListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }


}
