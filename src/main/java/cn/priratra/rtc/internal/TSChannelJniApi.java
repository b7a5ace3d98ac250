/*
 * Static native declarations behind RtcChannelImpl. Each takes the channel handle returned by
 * TSRtcEngineJniApi.nativeCreateChannel as its first argument, and most return an int result.
 */
package cn.priratra.rtc.internal;

import cn.priratra.rtc.stats.listener.PrivateDataListener;
import cn.priratra.rtc.stream.IRtcStreamEventHandler;
import cn.priratra.rtc.video.IVideoSink;
import cn.priratra.rtc.video.IVideoSource;
import cn.priratra.rtc.video.VideoEncoderConfiguration;
import cn.priratra.rtc.video.bean.VideoCanvas;

public final class TSChannelJniApi {

    /**
     * Returns the new stream's handle, or -4 when no stream was made. The Java wrapper rtcStream
     * and the event handler are passed in together with the source and the configuration.
     */
    public static native long nativeCreateVideoStream(long nativeChannel,String streamId,IVideoSource videoSource,
                                                      int profileType, IRtcStreamEventHandler eventHandler
                                                      , RtcStreamImpl rtcStream, VideoEncoderConfiguration config);

    /**
     * Reads the channel id from native code, whereas RtcChannelImpl returns the id cached in Java.
     */
    public static native String nativeGetChannelId(long nativeInstance);

    public static native int nativeGetConnectionState(long nativeInstance);

    public static native int nativeJoinChannel(long nativeInstance,String accessToken);

    public static native int nativeLeaveChannel(long nativeInstance);

    public static native int nativeMuteAllRemoteAudioStreams(long nativeInstance,boolean bMute);

    public static native int nativeMuteAllRemoteVideoStreams(long nativeInstance,boolean bMute);

    /**
     * Receives remoteUid exactly as given to RtcChannelImpl.muteRemoteAudioStream, with no
     * emptiness check.
     */
    public static native int nativeMuteRemoteAudioStream(long nativeInstance,String remoteUid,boolean bMute);

    public static native int nativeMuteRemoteVideoStream(long nativeInstance,String remoteUid,String streamId,boolean bMute);

    public static native int nativePubVideo(long nativeInstance,int channelType);

    /**
     * Returns nothing; RtcChannelImpl.release clears its handle right after this call.
     */
    public static native void nativeRelease(long nativeInstance);


    public static native int nativeSetClientRole(long nativeInstance,int role);

    public static native int nativeSetDefaultMuteAllRemoteAudioStreams(long nativeInstance,boolean bMute);

    public static native int nativeSetDefaultMuteAllRemoteVideoStreams(long nativeInstance,boolean bMute);

    public static native int nativeSetRemoteDefaultVideoStreamType(long nativeInstance,int streamType);

    /**
     * Like the other remote-uid calls below, this receives a non-empty uid and a stream id that is
     * an empty string when the caller gave none.
     */
    public static native int nativeSetRemoteRenderMode(long nativeInstance,String remoteUid,String streamId, int renderMode,int mirrorMode);

    public static native int nativeSetRemoteVideoSink(long nativeInstance,String remoteUid,String streamId, IVideoSink videoSink);

    /**
     * The last argument is filled from the profileType parameter of setRemoteVideoStreamType.
     */
    public static native int nativeSetRemoteVideoStreamType(long nativeInstance,String remoteUid,String streamId,int channelType);

    public static native int nativeSetupRemoteVideo(long nativeInstance,String remoteUid,String streamId, VideoCanvas videoCanvas);

    public static native int nativeUnPubVideo(long nativeInstance,int channelType);

    /**
     * Takes the listener from setPrivateDataListener, which returns this int unchanged.
     */
    public static native int nativesetPrivateDataListener(long mNativeInstance,PrivateDataListener listener);
}
