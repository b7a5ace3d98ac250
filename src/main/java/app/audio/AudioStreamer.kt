package app.audio

/**
 * Process-wide state of the local microphone during the AMS trial, kept beside the screen's own
 * flags so it outlives a recreated screen. [audioEnabled] is set true while the microphone is
 * closed (the court or the user muted it); [sendEnabled] turns false while this device is bound
 * to a terminal, isolated or in recess, when no local audio is sent. With audio record v3 the
 * trial's channel is marked for streaming ([setAudioStreamFlag]) until the RTC connection drops
 * ([stop]) or the screen tears the call down ([setReleased]).
 */
object AudioStreamer {
    @Volatile
    var audioEnabled: Boolean = false

    @Volatile
    var sendEnabled: Boolean = true

    /** Channel (trial id) whose audio is streamed; null while nothing streams. */
    @Volatile
    var streamChannelId: String? = null
        private set

    /** True once the screen has released the call, until the next call marks its channel. */
    @Volatile
    var isCallReleased: Boolean = false
        private set

    fun setAudioStreamFlag(channelId: String?) {
        isCallReleased = false
        streamChannelId = channelId
    }

    fun setReleased(value: Boolean) {
        isCallReleased = value
        if (value) stop()
    }

    fun stop() {
        streamChannelId = null
    }
}
