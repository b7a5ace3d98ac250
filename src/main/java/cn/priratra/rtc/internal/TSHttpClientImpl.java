/*
 * Gives native code HTTP access through the OkhttpUtils singleton. post sends a JSON body and
 * drops any result, and requestGet returns the response object. Both are private static and marked
 * CalledByNative, so they are reached through JNI.
 */
package cn.priratra.rtc.internal;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.utils.HttpResp;
import cn.priratra.rtc.utils.OkhttpUtils;

class TSHttpClientImpl {
    @CalledByNative
    private static void post(String url, String content) {
        OkhttpUtils.getInstance().postJson(url, content);
    }

    @CalledByNative
    private static HttpResp requestGet(String url) {
        return OkhttpUtils.getInstance().getSyn(url);
    }
}
