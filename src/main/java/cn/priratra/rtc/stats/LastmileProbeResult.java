/*
 * Combines the overall probe state and round-trip time with one LastmileProbeOneWayResult per
 * direction, built by native code through the only constructor.
 */
package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

public class LastmileProbeResult {
    /**
     * 上下行网络质量探测总体结果状态
     */
    public short state;

    /** 往返时延 */
    public int rtt;

    /**
     * The only constructor always overwrites this default with its argument, so the default empty
     * report never survives construction.
     */
    public LastmileProbeOneWayResult uplinkReport = new LastmileProbeOneWayResult();

    public LastmileProbeOneWayResult downlinkReport;

    @CalledByNative
    public LastmileProbeResult(short state, int rtt, LastmileProbeOneWayResult uplinkReport, LastmileProbeOneWayResult downlinkReport) {
        this.state = state;
        this.rtt = rtt;
        this.uplinkReport = uplinkReport;
        this.downlinkReport = downlinkReport;
    }

    @Override
    public String toString() {
        // A null report prints as null through string concatenation instead of throwing.
        return "LastmileProbeResult{" +
                "state=" + state +
                ", rtt=" + rtt +
                ", uplinkReport=" + uplinkReport +
                ", downlinkReport=" + downlinkReport +
                '}';
    }
}
