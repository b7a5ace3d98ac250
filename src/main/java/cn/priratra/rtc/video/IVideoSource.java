package cn.priratra.rtc.video;

import cn.priratra.rtc.annotation.CalledByNative;

/**
 * Interface that a video data source must implement.
 */
public interface IVideoSource {
    /**
     * The native layer hands over the consumer that this source pushes its frames into.
     */
    @CalledByNative
    boolean onInitialize(IVideoFrameConsumer iConsumer);
    @CalledByNative
    int onStart();
    @CalledByNative
    void onStop();
    @CalledByNative
    void onDispose();
    /*
    * Determines whether to require a KeyFrame
     */
    @CalledByNative
    boolean isKeyFrameRequestSupported();
    /*
    * Requests a KeyFrame
     */
    @CalledByNative
    boolean requestKeyFrame();
    /**
     * Supplies a second consumer, for the low stream.
     */
    @CalledByNative
    boolean onLowStreamReady(IVideoFrameConsumer iVideoFrameConsumer);
}
