/*
 * Forwards each AmsClient call to an AmsState set later through setAmsState. Until it is set,
 * every call does nothing, openChannel returns null, and no callback is ever invoked.
 */
package ams

import channel.ChannelController
import channel.ChannelListener
import callback.Callback

internal class AmsStateProxy : AmsClient() {
    private var amsState: AmsState? =null
    override fun openChannel(channelId: String, listener: ChannelListener):ChannelController? {
        return amsState?.openChannel(channelId, listener)

    }

    override fun login(result: Callback<Void>) {
        amsState?.login(result)
    }


    override fun logout(result: Callback<Void>) {
        amsState?.logout(result)
    }
    override fun leaveChannel(result: Callback<Void?>) {
        amsState?.leaveChannel(result)
    }

    override fun release() {
        amsState?.release()
    }

    fun setAmsState(amsState: AmsState) {
        this.amsState = amsState
    }


}
