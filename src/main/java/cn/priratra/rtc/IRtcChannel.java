package cn.priratra.rtc;

import cn.priratra.rtc.stats.listener.PrivateDataListener;
import cn.priratra.rtc.stream.IRtcStream;
import cn.priratra.rtc.stream.IRtcStreamEventHandler;
import cn.priratra.rtc.video.IVideoSink;
import cn.priratra.rtc.video.IVideoSource;
import cn.priratra.rtc.video.VideoEncoderConfiguration;
import cn.priratra.rtc.video.bean.VideoCanvas;

/**
 * The IRtcChannel class.
 *
 */
public abstract class IRtcChannel {

    /**
     * release Channel
     */
    public abstract void release();

    /**
     * Gets the current channel ID.
     *
     * @return The current channel ID.
     */
    public abstract String getChannelId();

    /**
     * Gets the current network connection status.
     *
     * @return The connection state.
     */
    public abstract int getConnectionState();

    /**
     * Sets the user role in a live-broadcast channel.
     * <p>
     * The user role can be a host or an audience. A host can both send and receive streams,
     * while an audience can only receive streams.
     *
     * @param role The user role.
     */
    public abstract int setClientRole(int role);

    /**
     * Joins the channel.
     *
     * @param channelId The channel name.
     */
    public abstract int joinChannel(String channelId);

    /**
     * Allows a user to leave a channel.
     * <p>
     * After the application calls this method, the SDK stops capturing and encoding the audio or video streams.
     */
    public abstract int leaveChannel();

    /**
     * Sets the private data listener for receiving the private
     * data via the audio stream.
     *
     * @param listener Private data event listener.
     */
    public abstract int setPrivateDataListener(PrivateDataListener listener);


    /**
     * Mutes/Unmutes all remote audio streams.
     *
     * @param mute
     * <ul>
     *     <li>true : Disables/Mutes the audio.</li>
     *     <li>false : Enables/Unmutes the audio.</li>
     * </ul>
     */
    public abstract int muteAllRemoteAudioStream(boolean mute);

    /**
     * Stops/Resumes receiving a specified audio stream.
     *
     * @param uid The user ID.
     * @param mute
     * <ul>
     *     <li>true : Stops receiving the specified audio stream.</li>
     *     <li>false : Starts receiving the specified audio stream.</li>
     * </ul>
     */
    public abstract int muteRemoteAudioStream(String uid, boolean mute);

    /** The uids whose audio muteRemoteAudioStream last muted. */
    protected final java.util.Set<String> mutedRemoteAudio = new java.util.HashSet<>();

    /** Whether the remote user's audio is muted on this channel (muteRemoteAudioStream). */
    public boolean isRemoteMuted(String uid) {
        return mutedRemoteAudio.contains(uid);
    }

    /**
     * Stops/Resumes receiving a specified video stream.
     *
     * @param uid The user ID.
     * @param streamId The stream ID for the remote video.
     * @param mute
     * <ul>
     *     <li>true : Stops receiving the specified video stream.</li>
     *     <li>false : Starts receiving the specified video stream.</li>
     * </ul>
     */
    public abstract int muteRemoteVideoStream(String uid, String streamId, boolean mute);

    /**
     * Mutes/Unmutes all remote video streams.
     *
     * @param mute
     * <ul>
     *     <li>true : Disables/Mutes the video.</li>
     *     <li>false : Enables/Unmutes the video.</li>
     * </ul>
     */
    public abstract int muteAllRemoteVideoStreams(boolean mute);

    /**
     * Sets the default state of whether to subscribe to all remote audio streams.
     *
     * @param mute
     * <ul>
     *     <li>true : Stops subscribing to the audio stream.</li>
     *     <li>false : Subscribes to the audio stream.</li>
     * </ul>
     */
    public abstract int setDefaultMuteAllRemoteAudioStreams(boolean mute);

    /**
     * Sets the default state of whether to subscribe to all remote video streams.
     *
     * @param mute
     * <ul>
     *     <li>true : Stops subscribing to the video stream.</li>
     *     <li>false : Subscribes to the video stream.</li>
     * </ul>
     */
    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    /**
     * Sets the default stream type of the remote video if the remote user has
     * enabled the dual-stream mode by calling {@link RtcEngine#enableDualStreamMode(boolean) }.
     *
     * @param defaultStream The default video stream type.
     */
    public abstract int setRemoteDefaultVideoStreamType(int defaultStream);

    /**
     * Sets the stream type of the subscribed video stream if the remote
     * user has enabled the dual-stream mode by calling {@link RtcEngine#enableDualStreamMode(boolean) }.
     *
     * @param uid The user ID.
     * @param streamId The stream ID for the remote video.
     * @param streamType The video stream type.
     */
    public abstract int setRemoteVideoStreamType(String uid, String streamId, int streamType);

    /**
     * Sets the video display mode of the remote video.
     *
     * @param uid The user ID.
     * @param streamId The stream ID for the remote video.
     * @param renderMode The render mode.
     * @param mirrorMode Sets whether to mirror the remote video.
     */
    public abstract int setRemoteRenderMode(String uid, String streamId, int renderMode, int mirrorMode);

    /**
     * Sends decoded frames of the remote video named by uid and userStreamId to the given sink.
     * The pair plays the same role as uid and streamId in the other per-stream methods.
     */
    public abstract int setRemoteVideoSink(String uid, String userStreamId, IVideoSink sink);

    /**
     * Starts sending local media of the given stream type in this channel.
     */
    public abstract int publish(int streamType);

    /**
     * Stops sending local media of the given stream type. It takes the same stream type values as
     * publish(int).
     */
    public abstract int unPublish(int streamType);

    /**
     * Binds the remote video named by uid and streamId to a canvas for rendering. It is the
     * per-channel counterpart of RtcEngine.setupLocalVideo.
     */
    public abstract int setupRemoteVideo(String uid, String streamId, VideoCanvas videoCanvas);

    /**
     * Builds an extra outgoing video stream fed by the given source. The stream's own events go to
     * streamEventHandler, and it is encoded with the given configuration rather than the
     * engine-wide one.
     */
    public abstract IRtcStream createVideoStream(String uid, IVideoSource source, int streamType, IRtcStreamEventHandler streamEventHandler, VideoEncoderConfiguration videoEncoderConfiguration);
}
