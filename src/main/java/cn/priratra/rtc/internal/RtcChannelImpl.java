/*
 * Java-side channel object that forwards its calls to native code through TSChannelJniApi, passing
 * the native channel handle held in mNativeInstance. TSRtcEngineImpl.createChannel builds the
 * object and then sets its channel id and handle; before that, and after release, the handle is 0.
 * Methods that take a remote uid and a stream id return -2 without a native call when the uid is
 * null or empty, and they send a null stream id as an empty string. createVideoStream creates an
 * RtcStreamImpl and has native code build the stream. It returns the wrapper only when the native
 * call does not return -4.
 */
package cn.priratra.rtc.internal;

import cn.priratra.rtc.IRtcChannel;
import cn.priratra.rtc.stats.listener.PrivateDataListener;
import cn.priratra.rtc.stream.IRtcStream;
import cn.priratra.rtc.stream.IRtcStreamEventHandler;
import cn.priratra.rtc.utils.SystemUtils;
import cn.priratra.rtc.video.IVideoSink;
import cn.priratra.rtc.video.IVideoSource;
import cn.priratra.rtc.video.VideoEncoderConfiguration;
import cn.priratra.rtc.video.bean.VideoCanvas;

public class RtcChannelImpl extends IRtcChannel {
    private String channelId;
    /**
     * Native channel handle passed first to every TSChannelJniApi call made here. It is volatile,
     * so a value written by setmNativeInstance or release on one thread is seen by calls on
     * another thread.
     */
    public volatile long mNativeInstance = 0;

    /**
     * Package-private, so only code in this package creates channels. The result has no handle
     * until setmNativeInstance is called.
     */
    RtcChannelImpl() {
    }

    @Override
    public IRtcStream createVideoStream(String streamName, IVideoSource videoSource, int profileType, IRtcStreamEventHandler streamEventHandler, VideoEncoderConfiguration configuration) {
        // Bad arguments here throw NullPointerException rather than returning -2, as the other
        // methods do. An empty stream name throws as well.
        if ("".equals(streamName) || streamName == null) {
            throw new NullPointerException("createVideoStream the parm streamName can`t null or empty str");
        } else if (videoSource == null) {
            throw new NullPointerException("createVideoStream the parm IVideoSource can`t null");
        } else if (streamEventHandler == null) {
            throw new NullPointerException("createVideoStream the parm IRtcStreamEventHandler can`t null");
        } else if (configuration == null) {
            throw new NullPointerException("createVideoStream the parm VideoEncoderConfiguration can`t null");
        }
        RtcStreamImpl rtcStream = new RtcStreamImpl();
        // On HarmonyOS the encoder width and height are rounded up to the next multiple of 16. For
        // a non-negative x, x & 0xf is x mod 16, and a non-zero remainder r adds 16 - r. For
        // 1080x1920: 1080 & 0xf = 8, so the width becomes 1088; 1920 & 0xf = 0, so the height
        // stays.
        if (SystemUtils.isHarmonyOs()) {
            int width = configuration.width & 0xf;
            int height = configuration.height & 0xf;
            if (width != 0) {
                width = configuration.width + (16 - width);
            } else {
                width = configuration.width;
            }
            if (height != 0) {
                height = configuration.height + (16 - height);
            } else {
                height = configuration.height;
            }
            // The caller's configuration object is changed in place, so the rounded sizes remain
            // in it after this call.
            configuration.width = width;
            configuration.height = height;
        }
        // rtcStream is handed to native code before it holds any handle. Its handle is set only
        // from this call's result.
        long nativeStream = TSChannelJniApi.nativeCreateVideoStream(mNativeInstance, streamName, videoSource, profileType, streamEventHandler, rtcStream, configuration);
        // -4 is the one result treated as failure. The caller gets null and the wrapper is
        // dropped.
        if (nativeStream == -4L) {
            return null;
        } else {
            rtcStream.setNativeStream(nativeStream);
            return rtcStream;
        }
    }

    @Override
    public String getChannelId() {
        // Returns the id cached by setChannelId; native code is not asked.
        return this.channelId;
    }

    @Override
    public int getConnectionState() {
        return TSChannelJniApi.nativeGetConnectionState(mNativeInstance);
    }

    @Override
    public int joinChannel(String accessToken) {
        // A null or empty token gives -2 without reaching native code.
        if (accessToken == null || "".equals(accessToken)) {
            return -2;
        }
        return TSChannelJniApi.nativeJoinChannel(mNativeInstance, accessToken);
    }

    @Override
    public int leaveChannel() {
        return TSChannelJniApi.nativeLeaveChannel(mNativeInstance);
    }

    @Override
    public int muteAllRemoteAudioStream(boolean bMute) {
        return TSChannelJniApi.nativeMuteAllRemoteAudioStreams(mNativeInstance, bMute);
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean bMute) {
        return TSChannelJniApi.nativeMuteAllRemoteVideoStreams(mNativeInstance, bMute);
    }

    @Override
    public int muteRemoteAudioStream(String remoteUid, boolean bMute) {
        // The uid is added to or removed from mutedRemoteAudio before the native call, whatever
        // that call returns. remoteUid gets no null or empty check in this method.
        if (bMute) mutedRemoteAudio.add(remoteUid); else mutedRemoteAudio.remove(remoteUid);
        return TSChannelJniApi.nativeMuteRemoteAudioStream(mNativeInstance, remoteUid, bMute);
    }

    @Override
    public int muteRemoteVideoStream(String remoteUid, String streamId, boolean bMute) {
        if ("".equals(remoteUid) || remoteUid == null) {
            return -2;
        }
        // A null stream id is sent as an empty string, so the native side receives a non-null
        // string.
        if (streamId == null) {
            streamId = "";
        }
        return TSChannelJniApi.nativeMuteRemoteVideoStream(mNativeInstance, remoteUid, streamId, bMute);
    }

    @Override
    public int publish(int channelType) {
        return TSChannelJniApi.nativePubVideo(mNativeInstance, channelType);
    }

    @Override
    public void release() {
        // The handle is cleared after the native release, so any later call on this object passes
        // 0 to native code.
        TSChannelJniApi.nativeRelease(mNativeInstance);
        mNativeInstance = 0;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public int setClientRole(int role) {
        return TSChannelJniApi.nativeSetClientRole(mNativeInstance, role);
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean bMute) {
        return TSChannelJniApi.nativeSetDefaultMuteAllRemoteAudioStreams(mNativeInstance, bMute);
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean bMute) {
        return TSChannelJniApi.nativeSetDefaultMuteAllRemoteVideoStreams(mNativeInstance, bMute);
    }

    @Override
    public int setPrivateDataListener(PrivateDataListener listener) {
        return TSChannelJniApi.nativesetPrivateDataListener(mNativeInstance, listener);
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        return TSChannelJniApi.nativeSetRemoteDefaultVideoStreamType(mNativeInstance, streamType);
    }

    @Override
    public int setRemoteRenderMode(String remoteUid, String streamId, int renderMode, int mirtorMode) {
        if ("".equals(remoteUid) || remoteUid == null) {
            return -2;
        }
        if (streamId == null) {
            streamId = "";
        }
        return TSChannelJniApi.nativeSetRemoteRenderMode(mNativeInstance, remoteUid, streamId, renderMode, mirtorMode);
    }

    @Override
    public int setRemoteVideoSink(String remoteUid, String streamId, IVideoSink videoSink) {
        // A missing uid and a null sink both give -2.
        if (remoteUid == null || "".equals(remoteUid)) {
            return -2;
        } else if (videoSink == null) {
            return -2;
        }
        if (streamId == null) {
            streamId = "";
        }
        return TSChannelJniApi.nativeSetRemoteVideoSink(mNativeInstance, remoteUid, streamId, videoSink);
    }

    @Override
    public int setRemoteVideoStreamType(String remoteUid, String streamId, int profileType) {
        if ("".equals(remoteUid) || remoteUid == null) {
            return -2;
        }
        if (streamId == null) {
            streamId = "";
        }
        return TSChannelJniApi.nativeSetRemoteVideoStreamType(mNativeInstance, remoteUid, streamId, profileType);
    }

    /**
     * 设置mNativeInstance
     */
    void setmNativeInstance(long mNativeInstance) {
        // TSRtcEngineImpl.createChannel calls this with the handle returned by
        // nativeCreateChannel.
        this.mNativeInstance = mNativeInstance;
    }

    @Override
    public int setupRemoteVideo(String remoteUid, String streamId, VideoCanvas videoCanvas) {
        if ("".equals(remoteUid) || remoteUid == null) {
            return -2;
        }
        if (streamId == null) {
            streamId = "";
        }
        // The canvas is checked after the stream id is normalized; a null canvas still gives -2.
        if (videoCanvas == null) {
            return -2;
        }
        return TSChannelJniApi.nativeSetupRemoteVideo(mNativeInstance, remoteUid, streamId, videoCanvas);
    }

    @Override
    public int unPublish(int channelType) {
        return TSChannelJniApi.nativeUnPubVideo(mNativeInstance, channelType);
    }


}
