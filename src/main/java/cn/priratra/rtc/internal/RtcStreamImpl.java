/*
 * Wrapper for one native video stream. Each method forwards to RtcStreamJniApi with the handle in
 * nativeStream, which RtcChannelImpl.createVideoStream sets after native code has built the
 * stream.
 */
package cn.priratra.rtc.internal;

import cn.priratra.rtc.stream.IRtcStream;
import cn.priratra.rtc.video.VideoEncoderConfiguration;

class RtcStreamImpl extends IRtcStream {
    /**
     * 0 until setNativeStream runs, and 0 again after release. It is volatile, so writes are
     * visible across threads.
     */
    private volatile long nativeStream = 0;


    public RtcStreamImpl() {
    }

    @Override
    public int enableDualStreamMode(boolean enable) {
        return RtcStreamJniApi.nativeEnableDualStreamMode(nativeStream,enable);
    }

    @Override
    public int muteVideoStream(boolean bMute) {
        return RtcStreamJniApi.nativeMuteVideoStream(nativeStream, bMute);
    }

    @Override
    public int publish() {
        return RtcStreamJniApi.nativePublish(nativeStream);
    }

    @Override
    public int release() {
        // The native result is kept before the handle is cleared, so release still reports it,
        // while later calls pass 0.
        int error = RtcStreamJniApi.nativeRelease(nativeStream);
        nativeStream = 0;
        return error;
    }

    public void setNativeStream(long mNativeStream) {
        this.nativeStream = mNativeStream;
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if(configuration == null){
            // A null configuration gives -2 without a native call. Unlike the channel and engine
            // versions, no size rounding happens here.
            return -2;
        }
        return RtcStreamJniApi.nativeSetVideoEncoderConfiguration(nativeStream, configuration);
    }

    @Override
    public int unPublish() {
        return RtcStreamJniApi.nativeUnPublish(nativeStream);
    }

}
