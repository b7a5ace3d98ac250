/*
 * Takes raw I420 planes from native code, encodes them to H.264 with a hardware
 * AndroidVideoEncoder and sends the output back. start with an instance id stores the id, then
 * builds the encoder with surface and YUV colour formats chosen from the codec's capabilities.
 * encode wraps the planes in a VideoFrame, runs it through renderFrame and releases the wrappers;
 * encoded images come back through onCodecFrame to nativeSendH264Data, and errors through
 * onEncodeError to encodeError, both skipped while the id is zero. resetBitrate swaps in a new
 * bitrate adjuster that keeps the current framerate.
 */
package cn.priratra.rtc.codec;

import android.media.MediaCodecInfo;
import android.os.SystemClock;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.capture.EglBase14;
import cn.priratra.rtc.capture.JavaI420Buffer;
import cn.priratra.rtc.capture.VideoFrame;
import cn.priratra.rtc.log.TSLog;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 硬件编码类，编码后的 H264 数据通过 nativeSendH264Data 回传给 native 层
 */
public class HwAvcEncoder implements EnCodecCallback {
    /**
     * Zero means no native owner; callbacks check it before calling into native code.
     */
    private volatile long             nativeInstanceId;
    private AndroidVideoEncoder mVideoEncoder;
    /**
     * start sets this to null before passing it to the encoder.
     */
    private EglBase14.Context sharedContext;

    @CalledByNative
    public HwAvcEncoder() {
    }

    @CalledByNative
    public boolean isKeyFrameRequestSupported() {
        return true;
    }

    @CalledByNative
    public int encode(ByteBuffer dataY,
                      ByteBuffer dataU,
                      ByteBuffer dataV,
                      int strideY,
                      int strideU,
                      int strideV,
                      int width,
                      int height,
                      long ntp_time_ms) {
        // Wraps the caller's planes with a null release callback, storing the wrapper in the field
        // as well.
        JavaI420Buffer videoFrameBuffer = wrap = JavaI420Buffer
                .wrap(width, height, dataY, strideY, dataU, strideU, dataV, strideV, null);
        // Rotation 0, with the native timestamp as the frame time.
        frame = new VideoFrame(videoFrameBuffer, 0, ntp_time_ms);
        // The result is the encoder's status number, or 0 when no encoder exists.
        int res = renderFrame(frame);
        // Both wrappers are released only after renderFrame has returned.
        frame.release();
        wrap.release();
        return res;
    }

    /**
     * Hold the latest frame and wrapper; only encode writes and uses them.
     */
    VideoFrame frame;
    JavaI420Buffer wrap;

    @Override
    public void onCodecFrame(EncodedImage encodedImage) {
        // Drops output that arrives before start or after release.
        if (nativeInstanceId == 0) {
            return;
        }
        // native 帧类型 3 表示关键帧
        nativeSendH264Data(nativeInstanceId, encodedImage.buffer, encodedImage.buffer.limit(),
                encodedImage.frameType.getNative() == 3,
                encodedImage.captureTimeNs);
    }

    @Override
    public void onEncodeError() {
        if (nativeInstanceId == 0) {
            return;
        }
        encodeError(nativeInstanceId);
    }

    @CalledByNative
    public void release() {
        // The id is cleared before the encoder is released so callbacks during shutdown are
        // ignored.
        nativeInstanceId = 0;
        mVideoEncoder.release();
    }

    public int renderFrame(VideoFrame frame) {
        AndroidVideoEncoder mVideoEncoder = this.mVideoEncoder;
        if (mVideoEncoder != null) {
            return mVideoEncoder.encode(frame, false).getNumber();
        }
        return 0;
    }

    @CalledByNative
    public boolean requestKeyFrame() {
        // Converts milliseconds to microseconds, e.g. 5000 ms becomes 5,000,000.
        mVideoEncoder.requestKeyFrame(SystemClock.elapsedRealtime() * 1000);
        return true;
    }

    @CalledByNative
    public boolean resetBitrate(int bps) {
        AndroidVideoEncoder mVideoEncoder = this.mVideoEncoder;
        if (mVideoEncoder != null) {
            // Keeps the framerate already configured; resetBitrate(800000) at 30 fps sets targets
            // 800000 and 30.
            int targetFps = mVideoEncoder.getBitrateAdjuster().getCodecConfigFramerate();
            BaseBitrateAdjuster baseBitrateAdjuster = new BaseBitrateAdjuster();
            baseBitrateAdjuster.setTargets(bps, targetFps);
            // Replaces the adjuster instead of changing the old one.
            this.mVideoEncoder.setBitrateAdjuster(baseBitrateAdjuster);
        }
        // Returns true even when no encoder exists and nothing changed.
        return true;
    }


    @CalledByNative
    public int start(long nativeInstanceId, int width, int height, int fps, int bps, int interval) {
        // The id is set before encoder setup so output from initEncode onward can reach native
        // code.
        this.nativeInstanceId = nativeInstanceId;
        return start(width, height, fps, bps, interval);
    }

    public int start(int width, int height, int fps, int bps, int interval) {
        sharedContext = null;
        // Round-trips through the name, so this is simply the H264 type.
        TSCodecUtils.VideoCodecMimeType videoCodecMimeType =
                TSCodecUtils.VideoCodecMimeType.valueOf(TSCodecUtils.VideoCodecMimeType.H264.name());
        MediaCodecInfo info = TSCodecUtils.findCodecForType(videoCodecMimeType);
        // With no H.264 codec the encoder is not built and -1805 is returned.
        if (info == null) {
            TSLog.e("can't open start hwAvcEncoder");
            return -1805;
        }
        String codecName = info.getName();
        String mime = videoCodecMimeType.mimeType();
        // Both formats come from the same codec capabilities: one from the texture list, one from
        // the YUV encoder list.
        Integer surfaceColorFormat = TSCodecUtils.selectColorFormat(TSCodecUtils.TEXTURE_COLOR_FORMATS,
                info.getCapabilitiesForType(mime));
        Integer yuvColorFormat = TSCodecUtils.selectColorFormat(TSCodecUtils.ENCODER_COLOR_FORMATS,
                info.getCapabilitiesForType(mime));
        // An empty parameter map and a fresh default bitrate adjuster, replaced later by
        // resetBitrate.
        mVideoEncoder = new AndroidVideoEncoder(codecName, videoCodecMimeType, surfaceColorFormat,
                yuvColorFormat, new HashMap<>(),
                2,
                new BaseBitrateAdjuster(), sharedContext);
        // initEncode registers this object as the callback and returns its status as a number.
        return mVideoEncoder
                .initEncode(width, height, fps, bps, interval, this).getNumber();
    }

    private static native void nativeSendH264Data(long callNativeNode, ByteBuffer byteBuffer,
                                                  int dataLen,
                                                  boolean isKeyFrame, long captureTimeNs);

    private static native void encodeError(long callNativeNode);
}
