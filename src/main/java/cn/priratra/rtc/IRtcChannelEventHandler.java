package cn.priratra.rtc;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.stats.RemoteAudioStats;
import cn.priratra.rtc.stats.RemoteVideoStats;
import cn.priratra.rtc.stats.RtcStats;

/**
 * The IRtcChannelEventHandler class.
 * <p>
 * You can use this abstract class to get the callback of the channel and network events.
 *
 */
public abstract class IRtcChannelEventHandler { // Channel event handler

    /**
     * Occurs when the local user joins a channel.
     *
     * @param channel The IRtcChannel object.
     * @param channelId The channel ID.
     * @param elapsed Time elapsed (ms) until the callback is generated.
     */
    @CalledByNative
    public void onJoinChannelSuccess(IRtcChannel channel, String channelId, int elapsed) {
    }

    /**
     * Reports a Warning.
     *
     * @param channel The IRtcChannel object.
     * @param warningCode The warning code.
     * @param message The warning message
     */
    @CalledByNative
    public void onWarning(IRtcChannel channel, int warningCode, String message) {}

    /**
     * Reports an error during SDK runtime.
     *
     * @param channel The IRtcChannel object.
     * @param errorCode The error code.
     * @param message The error message.
     */
    @CalledByNative
    public void onError(IRtcChannel channel, int errorCode, String message) {
    }

    /**
     * Occurs when the user rejoins the channel.
     *
     * @param channel The IRtcChannel object.
     * @param channelId The specific channel name.
     * @param elapsed Time elapsed (ms) until the channel was rejoined.
     */
    @CalledByNative
    public void onRejoinChannelSuccess(IRtcChannel channel, String channelId, int elapsed) {}

    /**
     * Occurs when a user leaves the channel.
     *
     * @param channel The IRtcChannel object.
     * @param stats The Call statistics.
     * @see RtcStats
     */
    @CalledByNative
    public void onLeaveChannel(IRtcChannel channel, RtcStats stats) {}

    /**
     * Occurs when the channel connection is lost.
     *
     * @param channel The IRtcChannel object.
     **/
    @CalledByNative
    public void onConnectionLost(IRtcChannel channel) {}

    /**
     * Occurs when a remote user joins the channel.
     *
     * @param channel The IRtcChannel object.
     * @param uid The ID of the user who joins the channel.
     * @param elapsed Time delay (ms) until this callback is triggered.
     */
    @CalledByNative
    public void onUserJoined(IRtcChannel channel, String uid, int elapsed) {}

    /**
     * Occurs when a remote user leaves the channel.
     *
     * @param channel The IRtcChannel object.
     * @param uid The ID of the user who leaves the channel.
     * @param reason Reason why the user is offline.
     */
    @CalledByNative
    public void onUserOffline(IRtcChannel channel, String uid, int reason) {}

    /**
     * Reports the network quality of a user.
     *
     * @param channel The IRtcChannel object.
     * @param uid The user ID.
     * @param txQuality Uplink network quality rating.
     * @param rxQuality Downlink network quality rating.
     */
    @CalledByNative
    public void onNetworkQuality(IRtcChannel channel, String uid, int txQuality, int rxQuality) {}


    /**
     * Reports the statistics of the current call.
     *
     * @param channel The IRtcChannel object.
     * @param stats The reported statistics. See {@link RtcStats}.
     */
    @CalledByNative
    public void onRtcStats(IRtcChannel channel, RtcStats stats) {}


    /**
     * Reports the statistics of a remote video stream.
     *
     * @param channel The IRtcChannel object.
     * @param remoteVideoStats RemoteVideoStats.
     */
    @CalledByNative
    public void onRemoteVideoStats(IRtcChannel channel, RemoteVideoStats remoteVideoStats) {}

    /**
     * Reports the statistics of a remote audio stream.
     *
     * @param channel The IRtcChannel object.
     * @param remoteAudioStats  RemoteAudioStats.
     */
    @CalledByNative
    public void onRemoteAudioStats(IRtcChannel channel, RemoteAudioStats remoteAudioStats) {}

    /**
     * Occurs when the first remote video frame is received.
     *
     * @param channel The IRtcChannel object.
     * @param uid The user ID.
     * @param streamId the stream ID.
     * @param width Video width (pixels) of the video stream.
     * @param height Video height (pixels) of the video stream.
     * @param elapsed Time (ms) elapsed until the SDK triggers this callback.
     */
    @CalledByNative
    public void onFirstRemoteVideoFrame(IRtcChannel channel, String uid, String streamId, int width, int height, int elapsed) {
    }

    /**
     * Occurs when the video size or rotation of a specified user changes.
     *
     * @param channel The IRtcChannel object.
     * @param uid The user ID.
     * @param streamId the stream ID.
     * @param width New width (pixels) of the video stream.
     * @param height New height (pixels) of the video stream.
     * @param rotation New rotation of the video stream.
     */
    @CalledByNative
    public void onVideoSizeChanged(IRtcChannel channel, String uid, String streamId, int width, int height, int rotation) {
    }

    /**
     * Occurs when remote video subscribe state changes.
     *
     * @param channel The IRtcChannel object.
     * @param oldState Previous state.
     * @param newState Current state.
     */
    @CalledByNative
    public void onVideoSubscribeStateChanged(IRtcChannel channel, String uid, String streamId, int oldState, int newState) {}

    /**
     * Occurs when remote audio subscribe state changes.
     *
     * @param channel The IRtcChannel object.
     * @param oldState Previous state.
     * @param newState Current state.
     */
    @CalledByNative
    public void onAudioSubscribeStateChanged(IRtcChannel channel, String uid, int oldState, int newState) {}

    /**
     * Occurs when local video publish state changes.
     *
     * @param channel The IRtcChannel object.
     * @param oldState  Previous state.
     * @param newState Current state.
     */
    @CalledByNative
    public void onVideoPublishStateChanged(IRtcChannel channel, int oldState, int newState) {}

    /**
     * Occurs when local audio publish state changes.
     *
     * @param channel The IRtcChannel object.
     * @param oldState  Previous state.
     * @param newState Current state.
     */
    @CalledByNative
    public void onAudioPublishStateChanged(IRtcChannel channel, int oldState, int newState) {}

    /**
     * Occurs when network connection state changes.
     *
     * @param channel The IRtcChannel object.
     * @param state Current state of connection.
     * @param reason The reason why network connection state changed.
     */
    @CalledByNative
    public void onConnectionStateChanged(IRtcChannel channel, int state, int reason) {}

    /**
     * Occurs when the user role switches.
     *
     * @param channel The IRtcChannel object.
     * @param oldRole Role that the user switches from.
     * @param newRole Role that the user switches to.
     * @param code  error code.
     */
    @CalledByNative
    public void onClientRoleChanged(IRtcChannel channel, int oldRole, int newRole, int code) {}

    /**
     * predict bitrate changed;
     * @param channel The IRtcChannel object.
     * @param uid user id
     * @param streamId stream id
     * @param statusAndBitrate new bitrate
     * @param stuckRate stuck rate
     */
    public void onPredictedBitrateChanged(IRtcChannel channel, String uid, String streamId, int statusAndBitrate, boolean stuckRate){
    }
}
