/*
 * Holds receive statistics for one remote video stream, built by native code: frame size, bitrate,
 * decode and render frame rates, loss, stream type and stutter figures.
 */
package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

public class RemoteVideoStats {
    public String userID;
    public String streamName;
    public int width;
    public int height;
    public int receivedBitrate;
    public int decoderOutputFrameRate;
    public int rendererOutputFrameRate;
    public int packetLossRate;
    public int rxStreamType;
    public int totalFrozenTime;
    public int frozenRate;
    public int totalActiveTime;
    public int publishDuration;

    /**
     * Takes two strings and then eleven ints in the same order as the fields, so a native caller
     * must pass them in exactly this order, since a shifted int is not detected.
     */
    @CalledByNative
    public RemoteVideoStats(String userID, String streamName, int width, int height, int receivedBitrate, int decoderOutputFrameRate,
                            int rendererOutputFrameRate, int packetLossRate, int rxStreamType, int totalFrozenTime,
                            int frozenRate, int totalActiveTime, int publishDuration) {
        this.userID = userID;
        this.streamName = streamName;
        this.width = width;
        this.height = height;
        this.receivedBitrate = receivedBitrate;
        this.decoderOutputFrameRate = decoderOutputFrameRate;
        this.rendererOutputFrameRate = rendererOutputFrameRate;
        this.packetLossRate = packetLossRate;
        this.rxStreamType = rxStreamType;
        this.totalFrozenTime = totalFrozenTime;
        this.frozenRate = frozenRate;
        this.totalActiveTime = totalActiveTime;
        this.publishDuration = publishDuration;
    }
}
