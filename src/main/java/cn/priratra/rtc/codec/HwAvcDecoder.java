/*
 * Bridges native code to a hardware H.264 decoder and sends the decoded I420 frames back. Native
 * code calls start with its instance id, which picks an H.264 codec, selects a colour format and
 * initializes an AndroidVideoDecoder with this object as its callback. decodeFrame forwards
 * compressed data to that decoder, and each decoded frame arrives in onCodecFrame, which hands its
 * planes, strides, size and timestamp to nativeDecodeData tagged with the stored id. Before start,
 * or if start finds no codec, decodeFrame does nothing; release stops the decoder and clears the
 * id so later frames are dropped.
 */
package cn.priratra.rtc.codec;

import android.media.MediaCodecInfo;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.capture.VideoFrame;

import java.nio.ByteBuffer;

/**
 * 硬件解码类，解码后的 I420 数据通过 nativeDecodeData 回传给 native 层
 */
public class HwAvcDecoder implements DeCodecCallback {
    private AndroidVideoDecoder decoder;
    /**
     * Zero means no native owner; volatile so writes from start and release are visible to
     * whichever thread runs onCodecFrame.
     */
    private volatile long nativeInstanceId = 0;

    @CalledByNative
    public HwAvcDecoder() {

    }

    @CalledByNative
    public void decodeFrame(ByteBuffer data, int length, int width, long timestamp) {
        // Reads the field once so the null check and the call use the same reference.
        AndroidVideoDecoder decoder = this.decoder;
        if (decoder != null) {
            decoder.decode(data, length, width, timestamp);
        }
    }


    @Override
    public void onCodecFrame(VideoFrame.I420Buffer buffer, long ntp_time_ms) {
        // Drops frames that arrive before start or after release has cleared the id.
        if (nativeInstanceId == 0) {
            return;
        }
        nativeDecodeData(nativeInstanceId, buffer.getDataY(), buffer.getDataU(), buffer.getDataV(), buffer.getStrideY(),
                buffer.getStrideU(), buffer.getStrideV(), buffer.getWidth(), buffer.getHeight(), ntp_time_ms);
    }

    @CalledByNative
    public void release() {
        AndroidVideoDecoder decoder = this.decoder;
        if (decoder != null) {
            decoder.release();
        }
        // Cleared after stopping the decoder, so any frame still delivered is discarded by
        // onCodecFrame.
        nativeInstanceId = 0;
    }

    /**
     * start(width,height)
     */
    @CalledByNative
    public int start(long nativeInstanceId, int width, int height) {
        // Stored before the codec is created so frames produced right after initDecode can be
        // routed.
        this.nativeInstanceId = nativeInstanceId;
        MediaCodecInfo info = TSCodecUtils.findCodecForType(TSCodecUtils.VideoCodecMimeType.H264);
        // With no H.264 codec the decoder field stays unset and -1855 is returned.
        if (info != null) {
            MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(
                    TSCodecUtils.VideoCodecMimeType.H264.mimeType());
            decoder = new AndroidVideoDecoder(info.getName(), TSCodecUtils.VideoCodecMimeType.H264,
                    TSCodecUtils.selectColorFormat(TSCodecUtils.DECODER_COLOR_FORMATS, cap), null);
            // Returns the numeric form of initDecode's result.
            return decoder.initDecode(width, height, this).getNumber();
        }
        return -1855;
    }


    public static native void nativeDecodeData(long nativeInstance,
                                               ByteBuffer byteBuffer,
                                               ByteBuffer byteBufferU,
                                               ByteBuffer byteBufferV,
                                               int strideY,
                                               int strideU,
                                               int strideV,
                                               int width,
                                               int height,
                                               long ntp_time_ms
    );
}
