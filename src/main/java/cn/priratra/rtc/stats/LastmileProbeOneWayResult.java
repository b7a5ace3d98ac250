package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

/**
 * Carries one direction of a last-mile probe: loss rate, jitter, estimated bandwidth and quality
 * grade. Native code builds it through the four-argument constructor; the empty constructor leaves
 * every field at 0 and gives LastmileProbeResult its initial uplinkReport.
 */
public class LastmileProbeOneWayResult {

  /**
   * 数据包丢失率（%）。
   */
  public int packetLossRate;

  /**
   * 抖动（ms）。
   */
  public int jitter;

  /**
   * 预估带宽（Kbps）。
   */
  public int availableBandwidth;

  /**
   * 质量评级，详见 LastmileProbeResult。
   */
  public int quality;

  public LastmileProbeOneWayResult() {
  }

  @Override
  public String toString() {
    // Prints all four fields in declaration order; LastmileProbeResult.toString relies on it for
    // both reports.
    return "LastmileProbeOneWayResult{" +
            "packetLossRate=" + packetLossRate +
            ", jitter=" + jitter +
            ", availableBandwidth=" + availableBandwidth +
            ", quality=" + quality +
            '}';
  }

  @CalledByNative
  public LastmileProbeOneWayResult(int packetLossRate, int jitter, int availableBandwidth, int quality) {
    this.packetLossRate = packetLossRate;
    this.jitter = jitter;
    this.availableBandwidth = availableBandwidth;
    this.quality = quality;
  }


}
