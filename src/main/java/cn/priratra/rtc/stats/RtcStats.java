package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

/**
 * Holds session-wide call statistics from native code: duration, byte totals, send and receive
 * bitrates overall and per media, user count, delay, loss rates, CPU and memory figures. Byte
 * totals are long so large counts fit, rates and delays are int, and usage figures are float. The
 * empty constructor leaves every field at zero.
 */
public class RtcStats {


    /**
     * 通话时长，单位为秒
     */
    public int totalDuration;
    /**
     * 发送字节数，单位为字节。
     */
    public long txBytes;
    /**
     * 接收字节数，单位为字节。
     */
    public long rxBytes;
    /**
     * 音频发送字节数，单位为字节。
     */
    public long txAudioBytes;
    /**
     * 视频发送字节数，单位为字节。
     */
    public long txVideoBytes;
    /**
     * 音频接收字节数，单位为字节。
     */
    public long rxAudioBytes;
    /**
     * 视频接收字节数，单位为字节。
     */
    public long rxVideoBytes;
    /**
     * 发送码率，上一报告周期内发送的字节数，以 Kbps 为单位，不含 UDP 头及子网掩码部分。
     */
    public int txKBitRate;
    /**
     * 接收码率，上一报告周期内接收的字节数，以 Kbps 为单位，不含 UDP 头及子网掩码部分。
     */
    public int rxKBitRate;
    /**
     * 音频发送码率，上一报告周期内发送的字节数，以 Kbps 为单位，不含 UDP 头及子网掩码部分。
     */
    public int txAudioKBitRate;
    /**
     * 音频接收码率，上一报告周期内接收的字节数，以 Kbps 为单位，不含 UDP 头及子网掩码部分。
     */
    public int rxAudioKBitRate;
    /**
     * 视频发送码率，上一报告周期内发送的字节数，以 Kbps 为单位，不含 UDP 头及子网掩码部分。
     */
    public int txVideoKBitRate;
    /**
     * 视频接收码率，上一报告周期内接收的字节数，以 Kbps 为单位，不含 UDP 头及子网掩码部分。
     */
    public int rxVideoKBitRate;
    /**
     * 频道内用户人数 (含自己)
     */
    public int users;
    /**
     * 客户端上行网络上一次时延，单位为 ms。
     */
    public int lastmileDelay;
    /**
     * 上行网络丢包率，丢包数占接收到总包数的比例 (%%)。
     */
    public int txPacketLossRate;
    /**
     * 下行网络丢包率，丢包数占接收到总包数的比例 (%%)。
     */
    public int rxPacketLossRate;
    /**
     * CPU 使用率 (%%), 此数值按照总体 CPU 占用百分比展示
     */
    public float cpuTotalUsage;
    /**
     * CPU Core 使用率 (%%), 此数值按照进程 CPU 占用百分比展示
     */
    public float cpuAppUsage;
    /**
     * 网关的往返时延，单位为 ms。
     */
    public int gatewayRtt;
    /**
     * Memory figures are stored as passed, with no scale or unit set by this class.
     */
    public float memoryAppUsageRatio;
    public float memoryTotalUsageRatio;
    public int memoryAppUsageInKbytes;


    public RtcStats() {
    }

    /**
     * Twenty-three arguments in the same order as the fields; because neighbouring arguments often
     * share a type (long byte totals, int rates, float usage), a native caller that shifts one
     * stores wrong values silently.
     */
    @CalledByNative
    public RtcStats(int totalDuration, long txBytes, long rxBytes, long txAudioBytes,
                    long txVideoBytes, long rxAudioBytes, long rxVideoBytes, int txKBitRate,
                    int rxKBitRate, int txAudioKBitRate, int rxAudioKBitRate, int txVideoKBitRate,
                    int rxVideoKBitRate, int users, int lastmileDelay, int txPacketLossRate,
                    int rxPacketLossRate, float cpuTotalUsage, float cpuAppUsage, int gatewayRtt,
                    float memoryAppUsageRatio, float memoryTotalUsageRatio, int memoryAppUsageInKbytes) {
        this.totalDuration = totalDuration;
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
        this.txAudioBytes = txAudioBytes;
        this.txVideoBytes = txVideoBytes;
        this.rxAudioBytes = rxAudioBytes;
        this.rxVideoBytes = rxVideoBytes;
        this.txKBitRate = txKBitRate;
        this.rxKBitRate = rxKBitRate;
        this.txAudioKBitRate = txAudioKBitRate;
        this.rxAudioKBitRate = rxAudioKBitRate;
        this.txVideoKBitRate = txVideoKBitRate;
        this.rxVideoKBitRate = rxVideoKBitRate;
        this.users = users;
        this.lastmileDelay = lastmileDelay;
        this.txPacketLossRate = txPacketLossRate;
        this.rxPacketLossRate = rxPacketLossRate;
        this.cpuTotalUsage = cpuTotalUsage;
        this.cpuAppUsage = cpuAppUsage;
        this.gatewayRtt = gatewayRtt;
        this.memoryAppUsageRatio = memoryAppUsageRatio;
        this.memoryTotalUsageRatio = memoryTotalUsageRatio;
        this.memoryAppUsageInKbytes = memoryAppUsageInKbytes;
    }
}
