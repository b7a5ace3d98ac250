/*
 * Native entry points for a single video stream. Each takes the stream handle returned by
 * TSChannelJniApi.nativeCreateVideoStream as its first argument and returns an int result.
 */
package cn.priratra.rtc.internal;

import cn.priratra.rtc.video.VideoEncoderConfiguration;

final class RtcStreamJniApi {

    static native int nativeEnableDualStreamMode(long nativeStream,boolean enable);

    static native int nativeMuteVideoStream(long nativeStream, boolean bMute);

    public static native int nativePublish(long mNativeStream);

    public static native int nativeRelease(long mNativeStream);

    static native int nativeSetVideoEncoderConfiguration(long mNativeStream, VideoEncoderConfiguration configuration);

    public static native int nativeUnPublish(long mNativeStream);

}
