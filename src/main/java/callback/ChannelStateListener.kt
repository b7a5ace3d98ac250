package callback

/**
 * Connection state of the AMS socket: 1 idle, 4 logged in, 8 logged in again after a drop,
 * 16 dropped, 32 login failed or timed out.
 */
interface ChannelStateListener {
    fun onStateChange(state: Int, info: String)
}
