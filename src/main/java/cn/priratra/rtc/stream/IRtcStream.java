package cn.priratra.rtc.stream;

import cn.priratra.rtc.video.VideoEncoderConfiguration;

/**
 * A video stream created in a channel by IRtcChannel.createVideoStream.
 */
public abstract class IRtcStream {

    /** Enables or disables sending a second, low-resolution stream. */
    public abstract int enableDualStreamMode(boolean enable);

    /** Stops or resumes sending this stream's video. */
    public abstract int muteVideoStream(boolean bMute);

    public abstract int publish();

    public abstract int unPublish();

    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration);

    public abstract int release();
}
