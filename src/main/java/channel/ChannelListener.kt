/*
 * Receives each channel event as a message, which may be null.
 */
package channel

import message.AmsMessage

interface ChannelListener {
    fun onEvent(message: AmsMessage?)
}
