package ams

import callback.Callback
import channel.ChannelController
import channel.ChannelListener

/**
 * Client of the AMS signalling socket: login and logout of this device, and the trial room channel.
 */
abstract class AmsClient {

    abstract fun openChannel(channelId: String, listener: ChannelListener): ChannelController?

    abstract fun login(result: Callback<Void>)

    abstract fun logout(result: Callback<Void>)

    /** Leaves the channel opened last. */
    abstract fun leaveChannel(result: Callback<Void?>)

    abstract fun release()

    companion object {
        /** A new client reporting to the listener. */
        @JvmStatic
        fun create(listener: AmsClientListener): AmsClient = AmsClientProxy(listener)
    }
}
