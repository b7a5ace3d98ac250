package app.audio

/**
 * Where the trial's sound is played: the loudspeaker, the earpiece, a wired headset or a
 * Bluetooth headset (the RTC engine's audio route reports 1 for wired and 6 for Bluetooth).
 */
enum class AudioRoute {
    Speaker,
    EarPiece,
    WiredHeadset,
    BlueToothHeadset
}
