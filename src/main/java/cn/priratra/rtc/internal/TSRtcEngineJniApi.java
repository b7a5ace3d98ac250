/*
 * Static native declarations behind TSRtcEngineImpl. nativeInit yields the engine handle, and most
 * other methods take that handle as their first argument and return an int result.
 * nativeCreateChannel returns a channel handle, which RtcChannelImpl then passes to
 * TSChannelJniApi.
 */
package cn.priratra.rtc.internal;

import cn.priratra.rtc.IRtcChannelEventHandler;
import cn.priratra.rtc.RtcEngineContext;
import cn.priratra.rtc.audio.AudioSourceConfig;
import cn.priratra.rtc.audio.IAudioSource;
import cn.priratra.rtc.video.IVideoSink;
import cn.priratra.rtc.video.IVideoSource;
import cn.priratra.rtc.video.VideoEncoderConfiguration;
import cn.priratra.rtc.video.bean.VideoCanvas;

/**
 * TSRtcEngine底层的JNI实现
 */
public final class TSRtcEngineJniApi {



    /**
     * native初始化对象
     */
    public static native long nativeInit(RtcEngineContext context);

    /**
     * 创建Channel
     */
    public static native long nativeCreateChannel(long RtcEngine,int channelProfile, String channelId, RtcChannelImpl rtcChannel, IRtcChannelEventHandler channelEventHandler, String token);

    /**
     * Takes no handle. The library must already be loaded, which the class initialization of
     * TSRtcEngineImpl does.
     */
    public static native String nativeGetVersion();

    /**
     * Also takes no handle. TSRtcEngineImpl.destroyAll calls it and then zeroes its own engine
     * handle.
     */
    public static native void nativeDestroy();

    /**
     * TSRtcEngineImpl forwards only non-negative interval and smooth values.
     */
    public static native int nativeEnableAudioVolumeIndication(long mNativeInstance,int interval, int smooth, boolean reportVad);

    public static native int nativeEnableBitratePrediction(long mNativeInstance,boolean local, boolean remote);

    public static native int nativeEnableDualStreamMode(long mNativeInstance,boolean enabled);

    public static native int nativeEnableLocalAudio(long nativeInstance,boolean enabled);

    public static native int nativeEnableLocalVideo(long nativeInstance,boolean enabled);

    /**
     * Returns text for a code rather than an int result.
     */
    public static native String nativeGetErrorDescription(long nativeInstance,int code);

    public static native boolean nativeIsSpeakerphoneEnabled(long nativeInstance);

    public static native int nativeMuteLocalAudioStream(long nativeInstance,boolean mute);

    public static native int nativeMuteLocalVideoStream(long nativeInstance,boolean mute);

    /**
     * Receives only a non-negative profile and scenario from TSRtcEngineImpl.
     */
    public static native int nativeSetAudioProfile(long nativeInstance,int profile,int scenario);

    public static native int nativeSetDefaultAudioRouteToSpeakerphone(long nativeInstance,boolean isSpeakerphone);

    public static native int nativeSetEnableSpeakerphone(long nativeInstance,boolean enabled);

    /**
     * Arguments arrive from setLocalAudioSource with no Java-side checks, nulls included.
     */
    public static native int nativeSetLocalAudioSource(long mNativeInstance, IAudioSource audioSource,AudioSourceConfig audioSourceConfig);

    public static native int nativeSetLocalRenderMode(long nativeInstance, int renderMode,int mirrorMode);

    public static native int nativeSetLocalVideoSink(long nativeInstance, IVideoSink videoSink);

    /**
     * channelType comes straight from setLocalVideoSource, and the source is not checked on the
     * Java side.
     */
    public static native int nativeSetLocalVideoSource(long mNativeInstance, IVideoSource videoSource,int channelType);

    public static native int nativeSetLogFile(long nativeInstance, String filePath);

    public static native int nativeSetLogFileSize(long nativeInstance,int fileSizeInKB);

    public static native int nativeSetLogFilter(long nativeInstance, int filter);

    /**
     * On HarmonyOS the configuration arrives with its width and height already rounded up to
     * multiples of 16.
     */
    public static native int nativeSetVideoEncoderConfiguration(long nativeInstance,VideoEncoderConfiguration configuration);

    public static native int nativeSetupLocalVideo(long nativeInstance,VideoCanvas canvas);

    /**
     * Receives a non-null config, since TSRtcEngineImpl returns -2 for null.
     */
    public static native int nativeStartLastmileProbeTest(long nativeInstance,LastmileProbeConfig config);

    public static native int nativeStartPreview(long nativeInstance);

    public static native int nativeStopLastmileProbeTest(long nativeInstance);

    public static native int nativeStopPreview(long nativeInstance);

    public static native int nativeSwitchCamera(long nativeInstance);
}
