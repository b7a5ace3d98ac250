/*
 * Holds the stream type and enableAec flag passed with an IAudioSource to
 * RtcEngine.setLocalAudioSource; both are set at construction.
 */
package cn.priratra.rtc.audio;

public class AudioSourceConfig {
    int streamType;

    boolean enableAec;

    public AudioSourceConfig(int streamType, boolean enableAec) {
        this.streamType = streamType;
        this.enableAec = enableAec;
    }

    public int getStreamType() {
        return streamType;
    }

    public boolean isEnableAec() {
        return enableAec;
    }
}
