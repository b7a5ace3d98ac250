/*
 * Static checks that detect the device's OS variant: HarmonyOS through reflection on platform
 * classes, and MIUI through keys in the system build.prop file. Each check catches its failures
 * and answers false or an empty string, so devices without those classes or keys get a negative
 * result rather than an exception.
 */
package cn.priratra.rtc.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class SystemUtils {
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * Reads the hw_sc.build.platform.version system property through reflection on the hidden
     * android.os.SystemProperties.get. Null, empty or any reflection failure all yield "".
     */
    private static String getHarmonyVersion() {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", new Class[]{String.class});
            String version = (String) method.invoke(spClz, new Object[]{"hw_sc.build.platform.version"});
            if (TextUtils.isEmpty(version)) {
                return "";
            }
            return version;
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * True only when BuildEx.getOsBrand reports "harmony", ignoring case. On devices lacking that
     * class, the lookup throws and the method answers false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand", new Class[0]).invoke(buildExClass, new Object[0]);
            return osBrand != null && "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Takes the text before the first dot as the major version, so "2.0.0" gives true and "1.0"
     * gives false. A version with no dot or a non-numeric major part also gives false.
     */
    private static boolean isHarmonyOsGreater2() {
        if (!isHarmonyOs()) {
            return false;
        }
        String harmonyVersionName = getHarmonyVersion();
        if (TextUtils.isEmpty(harmonyVersionName)) {
            return false;
        }
        if (harmonyVersionName.contains(".")) {
            String[] verArr = harmonyVersionName.split("\\.");
            try {
                if (Integer.parseInt(verArr[0]) >= 2) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * True when build.prop holds any one of the three MIUI keys; an unreadable file gives false.
     */
    public static boolean isMIUI() {
        Properties prop = new Properties();
        try {
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            if (!(prop.getProperty(KEY_MIUI_VERSION_CODE, null) == null && prop.getProperty(KEY_MIUI_VERSION_NAME, null) == null && prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) == null)) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
