/*
 * Carries a stream type and a pixel format as public ints, both 0 until assigned, read back
 * through two getters.
 */
package cn.priratra.rtc.video.bean;

import cn.priratra.rtc.annotation.CalledByNative;

public class VideoSinkConfig {
    public int streamType;
    public int pixelFormat;

    @CalledByNative
    public int getPixelFormat() {
        return pixelFormat;
    }

    @CalledByNative
    public int getStreamType() {
        return streamType;
    }
}
