/*
 * Passes PCM blocks from an audio source on to the native audio source named by a handle given at
 * construction.
 */
package cn.priratra.rtc.audio;

public class DefaultAudioFrameConsumer implements IAudioFrameConsumer {
    private long nativeAudioSourceInstance;


    public DefaultAudioFrameConsumer(long nativeAudioSourceInstance) {
        this.nativeAudioSourceInstance = nativeAudioSourceInstance;
    }


    @Override
    public void consumeAudioData(byte[][] data, int[] length, int frameCount, int sampleRate, int channels, int bytesPerSample, long renderTimeMs) {
        // A zero handle drops the data silently; otherwise only the first buffer and first length
        // of each array are passed on, so extra entries are ignored.
        if (nativeAudioSourceInstance != 0) {
            nativeConsumeAudioData(nativeAudioSourceInstance, data[0], length[0], frameCount, sampleRate, channels, bytesPerSample, renderTimeMs);
        }
    }
    public static native void nativeConsumeAudioData(long instance, byte[] data, int length, int frameCount, int sampleRate, int channels, int bytesPerSample, long renderTimeMs);

}
