/*
 * Supplies a device profile map with a fixed set of coded keys, plus stub token lookups. The
 * profile fills its values from Build fields and constant SDK labels, and adds the device id and
 * package name only when a Context is given. Both token methods return empty values.
 */
package com.alipay.alipaysecuritysdk.modules.device;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认设备信息提供者
 */
public final class DefaultDeviceInfoProvider implements DeviceInfoProvider {


    @Override
    public final Map<String, String> getSimpleDeviceInfo(Context ctx) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("AE1", "android");
        hashMap.put("AE10", android.os.Build.MODEL);
        hashMap.put("AE12", android.os.Build.VERSION.RELEASE);
        hashMap.put("AA3", "APPSecuritySDK-deepSec");
        hashMap.put("AA4", "P7.0.1.20240528");
        // With a null Context the map still holds the other six keys but has no AA1 or AA2 entry.
        if (ctx != null) {
            hashMap.put("AA2", DeviceIdHelper.getDeviceId(ctx));
            hashMap.put("AA1", ctx.getPackageName());
        }
        hashMap.put("AE13", android.os.Build.VERSION.SDK);
        return hashMap;
    }

    @Override
    public final TokenResult getTokenResultFromCache(String str) {
        return new TokenResult();
    }

    @Override
    public final String getLocalToken(String str) {
        return "";
    }
}
