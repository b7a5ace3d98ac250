package cn.priratra.rtc.utils;

import cn.priratra.rtc.annotation.CalledByNative;

/**
 * Result of a blocking HTTP request made for the native layer: a code (0 when a response arrived)
 * and the response body.
 */
public class HttpResp {
    @CalledByNative
    public final int code;
    @CalledByNative
    public final String body;

    public HttpResp(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
