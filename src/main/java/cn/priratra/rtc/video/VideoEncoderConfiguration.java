/*
 * Holds the settings that native code reads through the getters: main and low stream size, frame
 * rate, bitrates, minimum values, mirror and orientation modes, and bitrate mode. The presets are
 * shared instances with public fields, so writing to one changes it for every user of that preset.
 * Enum arguments are stored as plain ints: the frame rate as its fps value and the orientation as
 * its ordinal. toString lists every field for logging.
 */
package cn.priratra.rtc.video;

import cn.priratra.rtc.annotation.CalledByNative;

/**
 * Video Encoding Configuration
 */
public class VideoEncoderConfiguration {
    /**
     * Each preset gets its other settings from the two-argument constructor: 15 fps, minimum frame
     * rate 1, bitrates 0, mirror mode 0 and adaptive orientation.
     */
    public static final VideoEncoderConfiguration VD_120x120 = new VideoEncoderConfiguration(120, 120);
    public static final VideoEncoderConfiguration VD_160x120 = new VideoEncoderConfiguration(160, 120);
    public static final VideoEncoderConfiguration VD_180x180 = new VideoEncoderConfiguration(180, 180);
    public static final VideoEncoderConfiguration VD_240x180 = new VideoEncoderConfiguration(240, 180);
    public static final VideoEncoderConfiguration VD_320x180 = new VideoEncoderConfiguration(320, 180);
    public static final VideoEncoderConfiguration VD_240x240 = new VideoEncoderConfiguration(240, 240);
    public static final VideoEncoderConfiguration VD_320x240 = new VideoEncoderConfiguration(320, 240);
    public static final VideoEncoderConfiguration VD_424x240 = new VideoEncoderConfiguration(424, 240);
    public static final VideoEncoderConfiguration VD_360x360 = new VideoEncoderConfiguration(360, 360);
    public static final VideoEncoderConfiguration VD_480x360 = new VideoEncoderConfiguration(480, 360);
    public static final VideoEncoderConfiguration VD_640x360 = new VideoEncoderConfiguration(640, 360);
    public static final VideoEncoderConfiguration VD_480x480 = new VideoEncoderConfiguration(480, 480);
    public static final VideoEncoderConfiguration VD_640x480 = new VideoEncoderConfiguration(640, 480);
    public static final VideoEncoderConfiguration VD_840x480 = new VideoEncoderConfiguration(840, 480);
    public static final VideoEncoderConfiguration VD_960x720 = new VideoEncoderConfiguration(960, 720);
    public static final VideoEncoderConfiguration VD_1280x720 = new VideoEncoderConfiguration(1280, 720);
    /**
     * Stays 0 unless assigned directly, since neither constructor sets it.
     */
    public int bitRateMode = 0;
    public int width; // width
    public int height; // height
    public int frameRate; // frame rate
    public int bitrate; // Bitrate setting
    public int minBitrate; // The Minimum Bitrate Setting
    public int minFrameRate; // min frame rate
    /**
     * The low stream fields stay 0 unless assigned directly, because neither constructor touches
     * them, so a preset reports a 0x0 low stream.
     */
    public int lowWidth = 0;// low width
    public int lowHeight = 0;// low height
    public int lowBitrate;// low bitrate
    public int lowFrameRate;// low frame rate
    public int mirrorMode; // mirrorMode
    public int orientationMode; // Orientation mode

    /**
     * Each constant carries its fps count, and getValue, not the ordinal, is what gets stored, so
     * FRAME_RATE_FPS_24 gives 24 rather than 4.
     */
    public enum FRAME_RATE {
        FRAME_RATE_FPS_1(1),
        FRAME_RATE_FPS_7(7),
        FRAME_RATE_FPS_10(10),
        FRAME_RATE_FPS_15(15),
        FRAME_RATE_FPS_24(24),
        FRAME_RATE_FPS_30(30);

        private int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Stored by ordinal: adaptive is 0, fixed landscape 1 and fixed portrait 2, so reordering
     * these constants changes the ints that native code receives.
     */
    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE,
        ORIENTATION_MODE_FIXED_LANDSCAPE,
        ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public VideoEncoderConfiguration(int width, int height) {
        this.width = width;
        this.height = height;
        // The default is 15 fps.
        frameRate = FRAME_RATE.FRAME_RATE_FPS_15.getValue();
        minFrameRate = 1;
        minBitrate = 0;
        bitrate = 0;
        mirrorMode = 0;
        // This is the ordinal of ORIENTATION_MODE_ADAPTIVE, which is 0.
        orientationMode = ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE.ordinal();
    }

    /**
     * Passing null for either enum throws a NullPointerException when getValue or ordinal is
     * called on it.
     */
    public VideoEncoderConfiguration(int width, int height, FRAME_RATE frameRate, ORIENTATION_MODE orientationMode) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate.getValue();
        this.orientationMode = orientationMode.ordinal();
        this.minFrameRate = 1;
        this.minBitrate = 0;
        this.bitrate = 0;
        this.mirrorMode = 0;
    }


    /**
     * Each getter returns its field unchanged; the annotation marks these as entry points used
     * from native code.
     */
    @CalledByNative
    public int getBitRateMode() {
        return bitRateMode;
    }

    @CalledByNative
    public int getBitrate() {
        return bitrate;
    }

    @CalledByNative
    public int getFrameRate() {
        return frameRate;
    }

    @CalledByNative
    public int getHeight() {
        return height;
    }

    @CalledByNative
    public int getLowBitrate() {
        return lowBitrate;
    }

    @CalledByNative
    public int getLowFrameRate() {
        return lowFrameRate;
    }

    @CalledByNative
    public int getLowHeight() {
        return lowHeight;
    }

    @CalledByNative
    public int getLowWidth() {
        return lowWidth;
    }

    @CalledByNative
    public int getMinBitrate() {
        return minBitrate;
    }

    @CalledByNative
    public int getMinFrameRate() {
        return minFrameRate;
    }

    @CalledByNative
    public int getMirrorMode() {
        return mirrorMode;
    }

    @CalledByNative
    public int getOrientationMode() {
        return orientationMode;
    }

    @CalledByNative
    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "VideoEncoderConfiguration{" +
                "width=" + width +
                ", height=" + height +
                ", frameRate=" + frameRate +
                ", minFrameRate=" + minFrameRate +
                ", bitrate=" + bitrate +
                ", minBitrate=" + minBitrate +
                ", lowWidth=" + lowWidth +
                ", lowHeight=" + lowHeight +
                ", lowBitrate=" + lowBitrate +
                ", lowFrameRate=" + lowFrameRate +
                ", mirrorMode=" + mirrorMode +
                ", orientationMode=" + orientationMode +
                ", bitRateMode=" + bitRateMode +
                '}';
    }
}
