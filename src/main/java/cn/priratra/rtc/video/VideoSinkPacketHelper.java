/*
 * Provides a no-op fallback for the bitrate-carrying consumeVideoPacket variant of IVideoSink.
 */
package cn.priratra.rtc.video;

public final class VideoSinkPacketHelper {
    /*
    * Default implementation: ignores the packet.
     */
    public static void consumeVideoPacket(IVideoSink videoSink, byte[] data, int size, int frameType, boolean hasB, int bitrate, long timeStampAtNs) {
    }
}
