/*
 * Screen-state queries that use the application context from AppContext.
 */
package com.talberio.utils.blankj;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * 屏幕相关工具类
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 判断是否锁屏
     *
     * @return true 为锁屏（键盘锁显示中）
     */
    public static boolean isScreenLock() {
        KeyguardManager km = (KeyguardManager) AppContext.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service reports unlocked instead of throwing.
        return km != null && km.isKeyguardLocked();
    }
}
