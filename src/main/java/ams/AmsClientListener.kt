package ams

import message.AmsMessage

/**
 * Events of an AMS client: a message addressed to this device, and connection state changes
 * (state, reason).
 */
interface AmsClientListener {
    fun onMessageReceived(amsMessage: AmsMessage?, userId: String)
    fun onConnectionStateChanged(code: Int, reason: Int)
}
