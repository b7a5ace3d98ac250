/*
 * Builds one websocket-only socket.io client per instance from a stored base URL, and later
 * rewrites that client's connection query from stored values. SocketFacade calls getClient once
 * per connect and calls configureUrl before each resume and on pause.
 */
package app.gms

import android.text.TextUtils
import app.meeting.control.DataStoreUtils
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import timber.log.Timber

class SocketManager {
    private var client : Socket? = null
    private var clientOptions : IO.Options? = null
    companion object

     fun getClient(): Socket? {
        if (this.client == null) synchronized(Socket::class.java) {
            if (this.client == null) {
                // The options force a new connection with a 3000 ms timeout and the library's own
                // reconnection turned off, so the delay and attempt count matter only if
                // reconnection is enabled.
                val newOptions = IO.Options()
                newOptions.forceNew = true
                newOptions.timeout = 3000L
                newOptions.reconnection = false
                newOptions.reconnectionDelay = 1000L
                newOptions.reconnectionAttempts = Int.MAX_VALUE
                newOptions.transports = arrayOf("websocket")
                clientOptions = newOptions
                this.client = IO.socket(DataStoreUtils.readValue("finalBaseUrl", ""), this.clientOptions)
            }
        }
        return this.client
    }

    fun configureUrl(): Boolean {
        val user = DataStoreUtils.readValue("realName", "")
        val id = DataStoreUtils.readValue("DeviceIdNew", "")
        // For example, with DeviceIdNew "D1" and an empty realName, the query ends in
        // "onlineNotice=D1"; a non-empty realName is used there instead.
        val options = String.format(
            "sn=%s&roomId=%s&token=%s&EIO=3&onlineNotice=%s",
            id,
            DataStoreUtils.readValue("trial_trial_id", ""),
            DataStoreUtils.readValue("token", ""),
            if (TextUtils.isEmpty(user)) id else user
        )
        clientOptions?.query = options
        var success = true

        try {
            // Replace the manager's options so the new query is used on the next connect
            val field = Manager::class.java.getDeclaredField("opts")
            field.isAccessible = true
            field[client?.io()] = clientOptions
        } catch (e: Exception) {
            success = false
            Timber.e("prepareConnect fail")
        }
        return success
    }

    fun closeClient() {
        synchronized(Socket::class) {
            client?.disconnect()
        }
    }
}
