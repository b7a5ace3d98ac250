/*
 * Holds receive statistics for one remote user's audio, built by native code: quality, delays,
 * loss, format, bitrate and stutter figures, with units in the line comments.
 */
package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

public class RemoteAudioStats {
    public String userId;
    public int quality; // 网络质量
    public int networkTransportDelay; // 传输延迟：即音频从发送端采集到接收端接收所用的时间 ms
    public int jitterBufferDelay; // 网络抖动延迟：即音频在接收端的 Jitter Buffer 所用的时间 ms
    public int audioLossRate;// 接收端的音频丢包率
    public int numChannels;// 接收音频的声道数
    public int receivedSampleRate;// 接收音频的采样率
    public int receivedBitrate; // 接收音频的码率 Kbps
    public int totalFrozenTime;// 播放音频的总卡顿时长 ms
    public int frozenRate;// 播放音频的卡顿时长占总有效音频时长的百分比
    public int totalActiveTime;// 播放音频的总时长，不包含音频停用的时长
    public int publishDuration;// 接收码流的报告周期内，远端音频流发布时长 ms

    /**
     * Parameters follow the field declaration order exactly; all eleven after userId are ints, so
     * a native caller that shifts one argument fills the wrong fields without any error.
     */
    @CalledByNative
    public RemoteAudioStats(String userId, int quality, int networkTransportDelay, int jitterBufferDelay, int audioLossRate,
                            int numChannels, int receivedSampleRate, int receivedBitrate, int totalFrozenTime,
                            int frozenRate, int totalActiveTime, int publishDuration) {
        this.userId = userId;
        this.quality = quality;
        this.networkTransportDelay = networkTransportDelay;
        this.jitterBufferDelay = jitterBufferDelay;
        this.audioLossRate = audioLossRate;
        this.numChannels = numChannels;
        this.receivedSampleRate = receivedSampleRate;
        this.receivedBitrate = receivedBitrate;
        this.totalFrozenTime = totalFrozenTime;
        this.frozenRate = frozenRate;
        this.totalActiveTime = totalActiveTime;
        this.publishDuration = publishDuration;
    }
}
