package cn.priratra.rtc;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.stats.AudioVolumeInfo;
import cn.priratra.rtc.stats.LastmileProbeResult;
import cn.priratra.rtc.stats.LocalAudioStats;
import cn.priratra.rtc.stats.LocalVideoStats;

/**
 * The IRtcEngineEventHandler class.
 * <p>
 * You can use this abstract class to get the callback of the engine events.
 *
 */
public abstract class IRtcEngineEventHandler { // Engine Event

    /**
     * Reports a warning during SDK runtime.
     *
     * @param warningCode Warning code.
     * @param message Warning message.
     */
    @CalledByNative
    public void onWarning(int warningCode, String message) { }

    /**
     * Reports an error during SDK runtime.
     * @param errorCode Error code.
     * @param message Error message.
     */
    @CalledByNative
    public void onError(int errorCode, String message) { }

    /**
     * Reports the volume of the speakers in the channel.
     *
     * @param infos The volume information of the speakers.
     * @param totalVolume The total volume.
     */
    @CalledByNative
    public void onAudioVolumeIndication(AudioVolumeInfo[] infos, int totalVolume) { }

    /**
     * Occurs when the first local video frame is published.
     *
     * @param elapsed Time elapsed (ms) until the callback is generated.
     */
    @CalledByNative
    public void onFirstLocalVideoFramePublished(int elapsed) { }

    /**
     * Occurs when the first local audio frame is published.
     *
     * @param elapsed Time elapsed (ms) until the callback is generated.
     */
    @CalledByNative
    public void onFirstLocalAudioFramePublished(int elapsed) { }
    /**
     * Occurs when the first local video frame is rendered.
     *
     * @param width Width (pixels) of the video stream.
     * @param height Height (pixels) of the video stream.
     * @param elapsed Time elapsed (ms) until the callback is generated.
     */
    @CalledByNative
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) { }

    /**
     * Occurs when the local video size changes.
     *
     * @param width New width (pixels) of the video stream.
     * @param height New height (pixels) of the video stream.
     */
    @CalledByNative
    public void onVideoSizeChanged(int width, int height) { }

    /**
     * Reports the result of the last mile probe test.
     *
     * @param result The probe test result.
     */
    @CalledByNative
    public void onLastmileProbeResult(LastmileProbeResult result){

    }

    @CalledByNative
    public void onLocalAudioStateChanged(int AudioLocalState, int error){

    }

    /**
     * Reports local audio sending statistics. It has an empty default body like the other
     * callbacks.
     */
    @CalledByNative
    public void onLocalAudioStats(LocalAudioStats audioStats){

    }

    /**
     * Reports a change of the local video state together with an error code.
     */
    @CalledByNative
    public void onLocalVideoStateChanged(int VideoLocalState, int error){

    }

    /**
     * Reports local video sending statistics.
     */
    @CalledByNative
    public void onLocalVideoStats(LocalVideoStats vStats){

    }

    /**
     * Reports a volume or mute change of an audio device, identified by its deviceType.
     */
    @CalledByNative
    public void onAudioDeviceVolumeChanged(int deviceType, int volume, boolean muted){

    }

    /**
     * Reports a state change of the media device with the given deviceId.
     */
    @CalledByNative
    public void onMediaDeviceStateChanged(String deviceId, int deviceType, int deviceState){

    }

    /**
     * Reports a change of the network type.
     */
    @CalledByNative
    public void onNetworkTypeChanged(int networkState){

    }

    /**
     * Reports the new audio output route.
     */
    @CalledByNative
    public void onAudioRouteChanged(int audioOutputRouting){

    }

    /**
     * Report local network quality.
     * @param txQuality Uplink transmission quality.
     * @param rxQuality Downlink transmission quality.
     */
    @CalledByNative
    public void onLocalNetworkQuality(int txQuality, int rxQuality) {}

    /**
     * predict bitrate changed;
     *
     * @param bitrate new bitrate
     * @param stuckRate stuck rate
     */
    @CalledByNative
    public void onPredictedBitrateChanged(int bitrate, boolean stuckRate) {}
}
