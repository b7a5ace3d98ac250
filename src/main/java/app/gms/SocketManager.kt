package app.gms

import android.text.TextUtils
import app.meeting.control.DataStoreUtils

class SocketManager {
    private var client : fe.e_2? = null
    private var clientOptions : fe.b_2.a_2? = null
    companion object

     fun getClient(): fe.e_2? {
        // Checked again inside the lock so only one thread builds the client; once it exists,
        // later calls skip locking.
        if (this.client == null) synchronized(fe.e_2::class.java) {
            if (this.client == null) {
                val newOptions = fe.b_2.a_2()
                newOptions.z = true
                newOptions.y = 3000L
                newOptions.r = false
                newOptions.t = 1000L
                newOptions.s = Int.MAX_VALUE
                newOptions.l = arrayOf("websocket")
                // Kept so configureUrl can later change the query and install these options again.
                clientOptions = newOptions
                this.client = fe.b_2.c(DataStoreUtils.readValue("finalBaseUrl", ""), this.clientOptions)
            }
        }
        return this.client
    }

    fun configureUrl(): Boolean {
        val user = DataStoreUtils.readValue("realName", "")
        val id = DataStoreUtils.readValue("DeviceIdNew", "")
        // Example: device "D1", room "R1", token "T1", name "Alice" gives
        // "sn=D1&roomId=R1&token=T1&EIO=3&onlineNotice=Alice". With no stored name, the device id
        // is used instead.
        val options = String.format(
            "sn=%s&roomId=%s&token=%s&EIO=3&onlineNotice=%s",
            id,
            DataStoreUtils.readValue("trial_trial_id", ""),
            DataStoreUtils.readValue("token", ""),
            if (TextUtils.isEmpty(user)) id else user
        )
        // Before getClient has run, clientOptions is null and the query is not stored.
        clientOptions?.p = options
        var success = true

        try {
            // Replace the manager's options so the new query is used on the next connect
            val field = fe.c_2::class.java.getDeclaredField("q")
            field.isAccessible = true
            // Any failure, such as a null client or a missing field, is logged and reported as
            // false.
            field[client?.B()] = clientOptions
        } catch (e: Exception) {
            success = false
            sk.a_2.a.m("prepareConnect fail")
        }
        return success
    }

    fun closeClient() {
        synchronized(fe.e_2::class) {
            client?.x()
        }
    }
}
