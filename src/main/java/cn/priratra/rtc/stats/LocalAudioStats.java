/*
 * Holds the local audio send statistics from native code; the constructor takes channels, sample
 * rate, bitrate and loss rate, an order unlike the field order.
 */
package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

public class LocalAudioStats {

    /**
     * 发送码率 (Kbps)
     */
    public int sentBitrate;
    /**
     * 音频声道数
     */
    public int numChannels;
    /**
     * 采样率
     */
    public int sentSampleRate;
    /**
     * 音频包丢失率
     */
    public int txPacketLossRate;


    @CalledByNative
    public LocalAudioStats(int numChannels, int sentSampleRate, int sentBitrate, int txPacketLossRate) {
        this.numChannels = numChannels;
        this.sentSampleRate = sentSampleRate;
        this.sentBitrate = sentBitrate;
        this.txPacketLossRate = txPacketLossRate;
    }
}
