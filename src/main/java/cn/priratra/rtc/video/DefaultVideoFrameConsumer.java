/*
 * Forwards raw frames and encoded packets from a Java video source to a native video source,
 * identified by a handle that native code passes to the constructor. Each consume method reads the
 * handle once into a local variable. If the handle is zero it returns quietly; otherwise it hands
 * its arguments to a static native method. onRelease, called from native code, sets the handle to
 * zero, so later frames are dropped without an error. setMetaInfo passes the handle through
 * without a zero check and returns the native result.
 */
package cn.priratra.rtc.video;

import cn.priratra.rtc.annotation.CalledByNative;

public class DefaultVideoFrameConsumer implements IVideoFrameConsumer {
    /**
     * Opaque handle set by native code; zero marks it as released and makes every consume method
     * drop its input.
     */
    private long nativeVideoSourceInstance;
    @CalledByNative
    public DefaultVideoFrameConsumer(long nativeInstance) {
        this.nativeVideoSourceInstance = nativeInstance;
    }
    @Override
    public boolean setMetaInfo(int width, int height, int bitrateMin, int bitrateMax, int fps) {
        return nativeSetMetaInfo(nativeVideoSourceInstance, width, height, bitrateMin, bitrateMax, fps);
    }

    /*
    * Deliver the captured video frame to the native layer
     */
    @Override
    public void consumeVideoData(byte[] data, int size, int width, int height, long timestamp) {
        // Reading the field once means the zero check and the native call use the same value, even
        // if onRelease runs in between.
        long nativeInstance = nativeVideoSourceInstance;
        if (nativeInstance == 0) {
            return;
        }
        nativeSendVideoData(nativeInstance, data, size, width, height, timestamp);
    }
    /*
    * Deliver the video packet to the native layer
     */
    @Override
    public void consumeVideoPacket(byte[] data, int size, int frameType, boolean hasBFrame, long timestamp) {
        long nativeInstance = nativeVideoSourceInstance;
        if (nativeInstance == 0) {
            return;
        }
        nativeSendVideoPacket(nativeInstance, data, size, frameType, hasBFrame, timestamp);
    }

        /*
        * Deliver the video packet to the native layer
        */
        @Override
        public void consumeVideoPacket(byte[] data, int size, int frameType, boolean hasBFrame, int bitrate, long timestamp) {
        long nativeInstance = nativeVideoSourceInstance;
        if (nativeInstance == 0) {
            return;
        }
        nativeSendVideoPacketWithBitrate(nativeInstance, data, size, frameType, hasBFrame, bitrate, timestamp);
    }
    /**
     * After this call, each consume method returns without calling native code.
     */
    @CalledByNative
    public void onRelease() {
        nativeVideoSourceInstance = 0;
    }

    /**
     * The handle is passed explicitly because these methods are static and hold no instance state.
     */
    public static native void nativeSendVideoData(long videoSource, byte[] data, int size, int width, int height, long timestamp);
    public static native void nativeSendVideoPacket(long videoSource, byte[] data, int size, int frameType, boolean hasBFrame, long timestamp);
    public static native void nativeSendVideoPacketWithBitrate(long videoSource, byte[] data, int size, int frameType, boolean hasBFrame, int bitrate, long timestamp);
    public static native boolean nativeSetMetaInfo(long nativeInstance, int width, int height, int bitrateMin, int bitrateMax, int fps);
}
