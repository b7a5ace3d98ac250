package cn.priratra.rtc.video;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.video.bean.VideoSinkConfig;

/**
 * Receives frames and packets from the native layer. Only the bitrate overload of
 * consumeVideoPacket lacks the CalledByNative mark.
 */
public interface IVideoSink extends IVideoFrameConsumer {
    /*
    * Data buffer set up.
    */
    @CalledByNative
    boolean onInitialize();
    /*
    * consumer video packet
     */
    @Override
    @CalledByNative
    void consumeVideoPacket(byte[] data, int size, int frameType, boolean hasB, long timeStampAtNs);
    /*
     * consumer video data
     */
    @Override
    @CalledByNative
    void consumeVideoData(byte[] data, int size, int width, int height, long timeStampAtNs);

    /*
     * consumer video packet
     */
    @Override
    void consumeVideoPacket(byte[] data, int size, int frameType, boolean hasB, int bitrate, long timeStampAtNs);

    /*
    * Data is started.
     */
    @CalledByNative
    boolean onStart();
    /*
    * Data is stopped
     */
    @CalledByNative
    void onStop();
    /*
    * Release buffer
     */
    @CalledByNative
    void onDispose();

    /*
    * Returns the video sink configuration
     */
    @CalledByNative
    VideoSinkConfig getSinkConfig();
}
