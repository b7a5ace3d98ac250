package cn.priratra.rtc.stream;

/**
 * Handler of one stream's events, given to IRtcChannel.createVideoStream and held by the native
 * layer.
 */
public abstract class IRtcStreamEventHandler {
}
