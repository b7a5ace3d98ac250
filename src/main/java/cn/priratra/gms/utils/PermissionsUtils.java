/*
 * Thin static helpers around the AndroidX permission checks that treat null or empty inputs
 * leniently instead of throwing.
 */
package cn.priratra.gms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsUtils {
    public static boolean checkSelfPermission(Context content, String permission) {
        // False for a null context or an empty permission name; true only when the permission is
        // granted.
        return content != null && !TextUtils.isEmpty(permission)
                && ContextCompat.checkSelfPermission(content, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Passes when the array or context is null and skips empty entries; any other entry that is
     * not granted makes it return false.
     */
    public static boolean checkSelfPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        if (context != null) {
            for (String permission : permissions) {
                if (!TextUtils.isEmpty(permission)
                        && ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * A null activity makes this a no-op; the outcome arrives in the activity's permission result
     * callback under requestCode.
     */
    public static void reqeustPermission(Activity activity, String[] permissions, int requestCode) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
