/*
 * Holds one volume report for a user in a channel, filled by native code through the annotated
 * constructor with values stored as passed.
 */
package cn.priratra.rtc.stats;

import cn.priratra.rtc.annotation.CalledByNative;

public class AudioVolumeInfo {
    public String userId;
    public int volume;
    public int vad;
    public String channelId;
    @CalledByNative
    public AudioVolumeInfo(String userId, int volume, int vad, String channelId) {
        this.userId = userId;
        this.volume = volume;
        this.vad = vad;
        this.channelId = channelId;
    }
}
