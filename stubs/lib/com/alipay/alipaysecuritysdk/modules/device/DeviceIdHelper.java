/*
 * Stand-in for DeviceIdHelper of the Alipay security SDK (not served by any registry): the
 * device id it reports, here the platform's ANDROID_ID. Only what the in-tree callers use.
 */
package com.alipay.alipaysecuritysdk.modules.device;

import android.content.Context;
import android.provider.Settings;

final class DeviceIdHelper {

    private DeviceIdHelper() {
    }

    static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
