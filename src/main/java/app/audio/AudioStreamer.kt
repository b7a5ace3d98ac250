package app.audio

/**
 * Process-wide state of the local microphone during the AMS trial, kept beside the screen's own
 * flags so it outlives a recreated screen. [audioEnabled] is set true while the microphone is
 * closed (the court or the user muted it); [sendEnabled] turns false while this device is bound
 * to a terminal, isolated or in recess, when no local audio is sent.
 */
object AudioStreamer {
    @Volatile
    var audioEnabled: Boolean = false

    @Volatile
    var sendEnabled: Boolean = true
}
