/*
 * Reads and writes string values in one private SharedPreferences file named by PREFERENCE_NAME.
 */
package cn.priratra.gms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "DemoAndroidCommon";
    public static final String PHONE_UNIUQUE_ID = "PHONE_UNIUQUE_ID";

    private PreferencesUtils() {
        // Throws even when reached through reflection, so the class is never instantiated.
        throw new AssertionError();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return getString(context, key, null);
    }

    public static boolean putString(Context context, String key, String value) {

        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the value reached storage.
        return editor.commit();
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }
}
