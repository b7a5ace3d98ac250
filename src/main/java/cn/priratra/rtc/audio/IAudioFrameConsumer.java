package cn.priratra.rtc.audio;

/**
 * PCM arrives as an array of planes with matching lengths, plus the format fields describing the
 * samples.
 */
public interface IAudioFrameConsumer {

    /**
     * Consumes a block of audio PCM data.
     *
     * @param data
     * @param length
     * @param frameCount
     * @param sampleRate
     * @param channels
     * @param bytesPerSample
     * @param renderTimeMs
     */
    void consumeAudioData(byte[][] data, int[] length, int frameCount, int sampleRate, int channels, int bytesPerSample, long renderTimeMs);
}
