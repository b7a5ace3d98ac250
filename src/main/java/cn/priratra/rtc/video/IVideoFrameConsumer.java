package cn.priratra.rtc.video;

/*
* Defines methods that need to be implemented by video data consumers
 */
public interface IVideoFrameConsumer {
    /*
    * Sets the meta information of the encoded data.
     */
    boolean setMetaInfo(int width, int height, int bitrateMin, int bitrateMax, int fps);

    /*
    * Consumes raw video data.
    */
    void consumeVideoData(byte[] data, int size, int width, int height, long timestamp);

    /*
    * Consumes encoded video data.
     */
    void consumeVideoPacket(byte[] data, int size, int frameType, boolean hasBFrame, long timestamp);

    /*
     * Consumes encoded video data together with its bitrate.
     */
    void consumeVideoPacket(byte[] data, int size, int frameType, boolean hasBFrame, int bitrate, long timestamp);
}
