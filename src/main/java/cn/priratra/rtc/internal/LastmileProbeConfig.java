package cn.priratra.rtc.internal;

/**
 * Parameters of a last-mile network probe (RtcEngine.startLastmileProbeTest), read by the native
 * layer.
 */
public class LastmileProbeConfig {
    /** Whether to probe the uplink. */
    public boolean probeUplink;
    /** Whether to probe the downlink. */
    public boolean probeDownlink;
    /** Expected uplink bitrate, bps. */
    public int expectedUplinkBitrate;
    /** Expected downlink bitrate, bps. */
    public int expectedDownlinkBitrate;
}
