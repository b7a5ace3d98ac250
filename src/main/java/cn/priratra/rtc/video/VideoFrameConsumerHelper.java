package cn.priratra.rtc.video;

public final class VideoFrameConsumerHelper {

    /*
    * Default implementation: does nothing and reports failure.
     */
    public static boolean setMetaInfo(IVideoFrameConsumer videoFrameConsumer, int width, int height, int bitrateMin, int bitrateMax, int fps) {
        // Ignores every argument and always returns false.
        return false;
    }
}
