/*
 * Engine object that forwards its calls to native code through TSRtcEngineJniApi, using the engine
 * handle that nativeInit returns in the constructor. The native libraries load once, when the
 * class initializes, before any constructor runs. Several setters return -2 for negative or null
 * arguments before reaching native code. setVideoEncoderConfiguration rounds sizes on HarmonyOS in
 * the same way as RtcChannelImpl.createVideoStream. createChannel builds an RtcChannelImpl, has
 * native code create the channel, and then gives the wrapper its id and handle; destroyAll tears
 * down native state and clears the handle.
 */
package cn.priratra.rtc.internal;

import android.content.Context;
import android.util.Log;

import cn.priratra.rtc.IRtcChannel;
import cn.priratra.rtc.IRtcChannelEventHandler;
import cn.priratra.rtc.RtcEngine;
import cn.priratra.rtc.RtcEngineContext;
import cn.priratra.rtc.audio.AudioSourceConfig;
import cn.priratra.rtc.audio.IAudioSource;
import cn.priratra.rtc.utils.SystemUtils;
import cn.priratra.rtc.video.IVideoSink;
import cn.priratra.rtc.video.IVideoSource;
import cn.priratra.rtc.video.VideoEncoderConfiguration;
import cn.priratra.rtc.video.bean.VideoCanvas;

/**
 * TSRtcEngine内部真实的实现类
 */
public class TSRtcEngineImpl extends RtcEngine {

    /**
     * Engine handle passed first to the TSRtcEngineJniApi calls that take one. It is 0 before the
     * constructor stores the result of nativeInit, and again after destroyAll.
     */
    private volatile long mNativeInstance = 0;
    static {
        // The static initializer runs once, before the first construction, so the native methods
        // can link. captureUtilsJni is loaded first, then ts-rtc-sdk.
        System.loadLibrary("captureUtilsJni");
        System.loadLibrary("ts-rtc-sdk");
    }

    /**
     * Static, so each new engine replaces the context that every reader of
     * TSRtcEngineImpl.mContext sees.
     */
    public static Context mContext;


    /**
     * 初始化
     */
    public TSRtcEngineImpl(RtcEngineContext context) {
        mContext = context.context;
        // nativeInit receives the whole RtcEngineContext and returns the handle that every later
        // call here uses.
        mNativeInstance = TSRtcEngineJniApi.nativeInit(context);
    }

    @Override
    public IRtcChannel createChannel(int channelProfile, String channelId, IRtcChannelEventHandler handler) {
        // Delegates with a null token, so both overloads share the argument checks and the -4
        // handling.
        return createChannel(channelProfile, channelId, handler, null);
    }




    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        // A negative interval or smooth gives -2; zero is passed through to native code.
        if(interval < 0 || smooth < 0){
            return -2;
        }
        return TSRtcEngineJniApi.nativeEnableAudioVolumeIndication(mNativeInstance, interval, smooth, reportVad);
    }

    @Override
    public int enableBitratePrediction(boolean local, boolean remote) {
        return TSRtcEngineJniApi.nativeEnableBitratePrediction(mNativeInstance,local,remote);
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        return TSRtcEngineJniApi.nativeEnableDualStreamMode(mNativeInstance, enabled);
    }

    @Override
    public int enableLocalAudio(boolean enabled) {
        return TSRtcEngineJniApi.nativeEnableLocalAudio(mNativeInstance, enabled);
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        return TSRtcEngineJniApi.nativeEnableLocalVideo(mNativeInstance, enabled);
    }


    @Override
    public String getErrorDescription(int code) {
        return TSRtcEngineJniApi.nativeGetErrorDescription(mNativeInstance, code);
    }


    @Override
    public boolean isSpeakerphoneEnabled() {
        return TSRtcEngineJniApi.nativeIsSpeakerphoneEnabled(mNativeInstance);
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return TSRtcEngineJniApi.nativeMuteLocalAudioStream(mNativeInstance, mute);
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        return TSRtcEngineJniApi.nativeMuteLocalVideoStream(mNativeInstance, mute);
    }


    @Override
    public int setAudioProfile(int profile, int scenario) {
        // A negative profile or scenario gives -2 without a native call.
        if(profile < 0 || scenario < 0){
            return -2;
        }
        return TSRtcEngineJniApi.nativeSetAudioProfile(mNativeInstance, profile, scenario);
    }

    @Override
    public int setDefaultAudioRouteToSpeakerphone(boolean isSpeakerphone) {
        return TSRtcEngineJniApi.nativeSetDefaultAudioRouteToSpeakerphone(mNativeInstance,isSpeakerphone);
    }

    @Override
    public int setEnableSpeakerphone(boolean enableSpeaker) {
        return TSRtcEngineJniApi.nativeSetEnableSpeakerphone(mNativeInstance, enableSpeaker);
    }


    @Override
    public int setLocalAudioSource(IAudioSource audioSource, AudioSourceConfig audioSourceConfig) {
        return TSRtcEngineJniApi.nativeSetLocalAudioSource(mNativeInstance, audioSource, audioSourceConfig);
    }

    @Override
    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        // Same rule as setAudioProfile: a negative value in either argument gives -2.
        if(renderMode < 0 || mirrorMode < 0){
            return -2;
        }
        return TSRtcEngineJniApi.nativeSetLocalRenderMode(mNativeInstance, renderMode, mirrorMode);
    }

    @Override
    public int setLocalVideoSink(IVideoSink videoSink) {
        if(videoSink == null){
            return -2;
        }
        return TSRtcEngineJniApi.nativeSetLocalVideoSink(mNativeInstance, videoSink);
    }

    @Override
    public int setLocalVideoSource(IVideoSource videoSource, int  channelType) {
        return TSRtcEngineJniApi.nativeSetLocalVideoSource(mNativeInstance, videoSource,channelType);
    }

    @Override
    public int setLogFile(String filePath) {
        // A null or empty path gives -2. The size and filter setters below forward their values
        // without checks.
        if(filePath ==null || "".equals(filePath)){
            return -2;
        }
        return TSRtcEngineJniApi.nativeSetLogFile(mNativeInstance, filePath);
    }

    @Override
    public int setLogFileSize(int fileSizeInKB) {
        return TSRtcEngineJniApi.nativeSetLogFileSize(mNativeInstance, fileSizeInKB);
    }

    @Override
    public int setLogFilter(int filter) {
        return TSRtcEngineJniApi.nativeSetLogFilter(mNativeInstance, filter);
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if (configuration == null) {
            return -2;
        }
        // Rounds each side up to a multiple of 16, as RtcChannelImpl.createVideoStream does. For
        // 640x360: 640 & 0xf = 0 leaves the width, while 360 & 0xf = 8 makes the height 368. The
        // caller's object is changed in place.
        if (SystemUtils.isHarmonyOs()) {
            int width = configuration.width & 0xf;
            int height = configuration.height & 0xf;
            if (width != 0) {
                width = configuration.width + (16 - width);
            } else {
                width = configuration.width;
            }
            if (height != 0) {
                height = configuration.height + (16 - height);
            } else {
                height = configuration.height;
            }
            configuration.width = width;
            configuration.height = height;
        }
        return TSRtcEngineJniApi.nativeSetVideoEncoderConfiguration(mNativeInstance, configuration);
    }

    @Override
    public int setupLocalVideo(VideoCanvas videoCanvas) {
        if (videoCanvas == null) {
            return -2;
        }
        return TSRtcEngineJniApi.nativeSetupLocalVideo(mNativeInstance, videoCanvas);
    }

    @Override
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        if(config == null){
            return -2;
        }
        return TSRtcEngineJniApi.nativeStartLastmileProbeTest(mNativeInstance,config);
    }

    @Override
    public int startPreview() {
        return TSRtcEngineJniApi.nativeStartPreview(mNativeInstance);
    }

    @Override
    public int stopLastmileProbeTest() {
        return TSRtcEngineJniApi.nativeStopLastmileProbeTest(mNativeInstance);
    }

    @Override
    public int stopPreview() {
        return TSRtcEngineJniApi.nativeStopPreview(mNativeInstance);
    }

    @Override
    public int switchCamera() {
        return TSRtcEngineJniApi.nativeSwitchCamera(mNativeInstance);

    }

    @Override
    public IRtcChannel createChannel(int channelProfile, String channelId, IRtcChannelEventHandler channelEventHandler, String token) {
        // A missing channel id or handler throws NullPointerException. The token may be null,
        // which is what the three-argument overload passes.
        if (channelId == null || "".equals(channelId)) {
            throw new NullPointerException("createChannel the param channelId can`t null or empty str");
        } else if (channelEventHandler == null) {
            throw new NullPointerException("createChannel the param eventHandler can`t null ");
        }
        // The Java wrapper exists before the native channel, so nativeCreateChannel can receive
        // it. It gets its handle only afterwards.
        RtcChannelImpl rtcChannel = new RtcChannelImpl();

        long nativeChannel = TSRtcEngineJniApi.nativeCreateChannel(mNativeInstance, channelProfile, channelId, rtcChannel, channelEventHandler, token);
        // -4 means no channel was created; the wrapper is dropped and null is returned.
        if (nativeChannel == -4L) {
            return null;
        } else {
            // Logs at error level. rtcChannel.mNativeInstance is still 0 at this point, because
            // setmNativeInstance runs on the lines below.
            Log.e("ProcessDataUtils", "createChannel__________: " + mNativeInstance + "      " + rtcChannel.mNativeInstance + "  nativeChannel=" + nativeChannel);
            // The id and handle are set only on success, so a returned channel carries the id
            // given here and the handle from native code.
            rtcChannel.setChannelId(channelId);
            rtcChannel.setmNativeInstance(nativeChannel);
            return rtcChannel;
        }
    }

    public void destroyAll() {
        // nativeDestroy takes no handle. Only this engine's field is cleared afterwards, so
        // channels created earlier keep their own handle values.
        TSRtcEngineJniApi.nativeDestroy();
        mNativeInstance = 0;
    }




}
