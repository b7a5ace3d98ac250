package cn.priratra.rtc.audio;

import cn.priratra.rtc.annotation.CalledByNative;

/**
 * Native code calls these hooks. The consumer passed to onInitialize is where the source must
 * deliver its PCM data.
 */
public interface IAudioSource {
    /***
     * Initializes the source.
     * @param consumer PCM stream data cn.priratra.rtc.audio.IAudioFrameConsumer.consumeAudioData will consume audio PCM data
     */
    @CalledByNative
    boolean onInitialize(IAudioFrameConsumer consumer);

    /***
     * Starts the source.
     */
    @CalledByNative
    int onStart();

    /***
     * Stops the source.
     */
    @CalledByNative
    void onStop();

    /***
     * Releases the source.
     */
    @CalledByNative
    void onDispose();
}
