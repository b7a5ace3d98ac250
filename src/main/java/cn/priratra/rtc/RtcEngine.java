package cn.priratra.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import cn.priratra.rtc.audio.AudioSourceConfig;
import cn.priratra.rtc.audio.IAudioSource;
import cn.priratra.rtc.internal.LastmileProbeConfig;
import cn.priratra.rtc.internal.TSRtcEngineImpl;
import cn.priratra.rtc.internal.TSRtcEngineJniApi;
import cn.priratra.rtc.video.GLFrameSurfaceView;
import cn.priratra.rtc.video.IVideoSink;
import cn.priratra.rtc.video.IVideoSource;
import cn.priratra.rtc.video.VideoEncoderConfiguration;
import cn.priratra.rtc.video.bean.VideoCanvas;

/**
 * The main entry point of the SDK.
 * <p>
 * Before you call other methods, you must call {@link #create(RtcEngineContext)} to create
 * the RtcEngine instance, and {@link #release(boolean)} to destroy it.
 *
 */
public abstract class RtcEngine {
    /**
     * Holds the engine built by the latest create() so the static release() can reach it. It is
     * only written inside the two synchronized static methods, which share the class lock.
     */
    private static TSRtcEngineImpl mInstance;

    /**
     *  Instantiate a RTC Engine Instance.
     *
     * @return RTC engine instance, or null if the context is missing.
     * @param rtcEngineContext The RtcEngineContext object.
     * {@link RtcEngineContext}
     */
    public synchronized static RtcEngine create(RtcEngineContext rtcEngineContext) {
        // A null context object yields null instead of an engine, so callers must check the
        // result.
        if (rtcEngineContext == null) {
            return null;
        }

        // The Android context is also required. Without it no engine is built and null is
        // returned.
        if (rtcEngineContext.context == null) {
            return null;
        }
        // Each call builds a fresh engine and stores it, so the engine from the latest call is the
        // one release() destroys.
        mInstance = new TSRtcEngineImpl(rtcEngineContext);
        return mInstance;
    }


    /**
     * Creates a visible view for rendering video.
     * @param context The context of the Android Application/Activity/Fragment.
     * @throws NullPointerException if the context is null.
     */
    public static SurfaceView createRenderView(Context context) {
        // The view constructor needs a context, so a null context is rejected here with an
        // explicit message.
        if (context == null) {
            throw new NullPointerException("createRenderView  the parm context can`t null");
        }
        GLFrameSurfaceView mSurfaceView = new GLFrameSurfaceView(context);
        // The view starts visible, so it renders as soon as it is added to a layout.
        mSurfaceView.setVisibility(View.VISIBLE);
        return mSurfaceView;
    }

    /**
     * Releases the engine instance and all of its resources.
     *
     * @param sync Whether to execute this method synchronously.
     */

    public static synchronized void release(boolean sync) {
        // A second call, or a call before create(), finds null here and does nothing.
        if (mInstance != null) {
            // Resources are freed before the reference is cleared, so a later create() starts from
            // a released state.
            mInstance.destroyAll();
            mInstance = null;
        }
    }

    /**
     * Returns the current SDK version.
     *
     * @return SDK's commit and version
     */
    public static String getVersion() {
        // Joins the Java-side commit with the native library version, for example "de7e1-"
        // followed by the native string.
        return BuildConfig.sdkcommit + "-" + TSRtcEngineJniApi.nativeGetVersion();
    }

    /**
     * Returns a message that describes the error code.
     *
     * @param err The error code.
     */
    public abstract String getErrorDescription(int err);

    /**
     * Starts or stops local audio capture.
     */
    public abstract int enableLocalAudio(boolean enabled);

    /**
     * Routes local video frames to the given sink.
     */
    public abstract int setLocalVideoSink(IVideoSink sink);

    /**
     * Same as the overload below but without an access token.
     */
    public abstract IRtcChannel createChannel(int channelProfile, String channelId, IRtcChannelEventHandler rtcChannelEventHandler);

    public abstract IRtcChannel createChannel(int channelProfile, String channelId, IRtcChannelEventHandler rtcChannelEventHandler, String accessToken);

    /**
     * Sets the log files that the SDK outputs.
     *
     * @param filePath File path of the log file.
     */

    public abstract int setLogFile(String filePath);

    /**
     * Sets the output log level of the SDK.
     *
     * @param log_filter The log filter.
     */

    public abstract int setLogFilter(int log_filter);

    /**
     * Sets the log file size (KB).
     *
     * @param size Sets the log file size(KB).
     */

    public abstract int setLogFileSize(int size);

    /**
     * Sets the engine-wide video encoding parameters.
     */
    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

    /**
     * Binds the local video to a canvas for rendering.
     */
    public abstract int setupLocalVideo(VideoCanvas videoCanvas);

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract int enableLocalVideo(boolean enabled);

    /**
     * Stops or resumes sending the local audio stream.
     *
     * @param mute Sets whether to stop sending the local audio stream.
     */

    public abstract int muteLocalAudioStream(boolean mute);

    /**
     * Stops or resumes sending the local video stream.
     * @param muted Sets whether to stop sending the local video stream.
     */

    public abstract int muteLocalVideoStream(boolean muted);

    /**
     * Enables and disables the dual stream mode.
     *
     * @param enabled Whether to enable dual-stream mode.
     */

    public abstract int enableDualStreamMode(boolean enabled);


    /**
     * Sets the audio profile.
     *
     * @param profile The audio profile.
     * @param scenario The audio usage scenario.
     */

    public abstract int setAudioProfile(int profile, int scenario);



    /**
     * Turns the built-in speaker on or off.
     *
     * @param speaker Whether to turn on the built-in speaker.
     */

    public abstract int setEnableSpeakerphone(boolean speaker);

    /**
     * Sets the default audio route (Built-in speaker or receiver).
     *
     * @param defaultToSpeaker Whether to use the speaker as the default audio route.
     */

    public abstract int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker);

    /**
     * Enables reporting of the audio volume.
     */

    public abstract int enableAudioVolumeIndication(int enabled, int enableVad, boolean reportVad);

    public abstract int switchCamera();

    public abstract int setLocalRenderMode(int renderMode, int mirrorMode);

    /**
     * Replaces the local video input with a custom source of the given type.
     */
    public abstract int setLocalVideoSource(IVideoSource source, int sourceType);

    /**
     * Replaces the local audio input with a custom source configured by sourceConfig.
     */
    public abstract int setLocalAudioSource(IAudioSource source, AudioSourceConfig sourceConfig);

    /**
     * 开始质量测试
     * @param config 设置lastmile探测的配置参数
     */

    public abstract int startLastmileProbeTest(LastmileProbeConfig config);

    /**
     * stop lastmile probe test
     */
    public abstract int stopLastmileProbeTest();

    /*
    预测带宽
     */

    public abstract int enableBitratePrediction(boolean enable, boolean store);

    /**
     * Reports whether audio currently plays through the built-in speaker.
     */
    public abstract boolean isSpeakerphoneEnabled();



}
