/*
 * Joins and leaves a room over a SocketFacade, and uses the facade's connection-status callbacks
 * to mark timeouts and rejoin. The constructor registers for status changes. doJoin emits addRoom
 * and waits for a matching Tip.enterRoom event. doLeave and doRelease set state to 1 and
 * unregister every callback. The timedOut flag and the inherited state field are shared between
 * these methods and onStateChange.
 */
package app.room

import ams.AmsState
import app.gms.ConnectionStateHolder
import app.gms.ErrorInfo2
import app.gms.SocketFacade
import app.meeting.control.DataStoreUtils
import callback.Callback
import callback.ChannelStateListener
import channel.ChannelController
import channel.ChannelListener
import logging.Logger
import org.json.JSONObject
import transport.AckCallback
import java.util.concurrent.locks.ReentrantLock

/**
 * channel impl
 *
 */
class RoomChannel : ChannelController, ChannelStateListener {

    /**
     * This flag is set by status 16 and cleared by statuses 1, 4 and 8. While it is set, doJoin
     * fails at once with -6. It is read without a lock.
     */
    @Volatile
    private var timedOut = false

    private var roomClient: SocketFacade? = null
    /**
     * doLeave and doRelease take this lock, but doJoin and onStateChange do not.
     */
    private val joinLock = ReentrantLock()
    private val leaveLock = ReentrantLock()

    internal constructor(listener: ChannelListener, loginClient: AmsState, roomClient: SocketFacade?, loginSession: ConnectionStateHolder)
        : super(listener, loginClient, loginSession) {
        this.roomClient = roomClient
        // Because registration happens here, status changes can reach onStateChange before any
        // join is requested.
        registerListener()
    }

    private fun registerListener() {
        roomClient?.addStatusCallback(this)
    }

    /**
     * Success comes from the Tip.enterRoom event, not from the addRoom ack. If no event carries
     * this device's enterUsername, result is never called.
     */
    override fun doJoin(result: Callback<Void?>) {
        if (timedOut) {
            result.onError(ErrorInfo2(-6, "JOIN_CHANNEL_TIMEOUT"))
            return
        }
        val enterParams =
            JSONObject().apply {
                put("roomId", DataStoreUtils.readValue("trial_trial_id", ""))
                put("enterUsername", DataStoreUtils.readValue("DeviceIdNew", ""))
            }
        roomClient?.emit("addRoom", enterParams, JoinCallback())
        // A new handler is attached on every call, and it is removed only by doLeave or doRelease.
        roomClient?.on("Tip.enterRoom") { os ->
            if (os.isNotEmpty() && os[0] is JSONObject) {
                val data = (os[0] as JSONObject).optJSONObject("data")
                if (data != null && data.optString("enterUsername") == DataStoreUtils.readValue("DeviceIdNew", "")) {
                    state = 3
                    result.onSuccess(null)
                }
            }
        }
    }

    /**
     * Success is reported and state is set to 1 before leaveRoom is even sent, so the server's
     * reply cannot change the outcome.
     */
    override fun doLeave(result: Callback<Void?>) {
        joinLock.lock()

        state = 1
        result.onSuccess(null)
        val params =
            JSONObject().apply {
                put("roomId", DataStoreUtils.readValue("trial_trial_id", ""))
                put("leaveUsername", DataStoreUtils.readValue("DeviceIdNew", ""))
            }
        Logger.tree.info("send leave channel")
        roomClient?.emit("leaveRoom", params, LeaveCallback())
        roomClient?.on("Tip.leaveRoom") { os ->
            Logger.tree.info("---user leaveRoom --- " + if (os.isNotEmpty()) os[0] else "empty")
        }
        // Once the status callback is removed, later reconnects no longer trigger an automatic
        // rejoin.
        roomClient?.removeStatusCallback(this)
        roomClient?.removeListener("Tip.enterRoom")
        roomClient?.removeListener("Tip.leaveRoom")
        joinLock.unlock()
    }

    /**
     * This runs the same teardown as doLeave but sends no leaveRoom message.
     */
    override fun doRelease() {
        Logger.tree.info("releaseImpl")
        joinLock.lock()

        state = 1
        roomClient?.removeStatusCallback(this)
        roomClient?.removeListener("Tip.enterRoom")
        roomClient?.removeListener("Tip.leaveRoom")

        joinLock.unlock()
    }

    /**
     * The ack is ignored, so join completion depends on the Tip.enterRoom handler in doJoin.
     */
    private class JoinCallback : AckCallback {
        override fun call(vararg args: Any) {
        }
    }
    /**
     * This listener is used for automatic rejoins, and the outcome of those rejoins is discarded.
     */
    private class JoinResultListener : Callback<Void?> {
        override fun onError(errorInfo: ErrorInfo2) {
        }

        override fun onSuccess(v: Void?) {
        }
    }

    private class LeaveCallback : AckCallback {
        override fun call(vararg args: Any) {
            Logger.tree.info("channel -- leaveImp -- " + if (args.isNotEmpty()) args[0] else "empty")
        }
    }

    /**
     * For example, a joined channel (state 3) that gets status 16 becomes timed out with state 4.
     * A later status 8 clears the flag and, since state is 4, calls doJoin again. A status 1 in
     * between sets state to 1, which prevents that rejoin.
     */
    override fun onStateChange(
        status: Int,
        info: String,
    ) {
        when (status) {
            1 -> {
                state = 1
                timedOut = false
            }
            4 -> {
                timedOut = false
            }
            8 -> {
                timedOut = false
                if (state == 4) {
                    Logger.tree.debug("join " + "---onStateChange---- ")
                    doJoin(JoinResultListener())
                }
            }
            16 -> {
                timedOut = true
                if (state >= 3) {
                    state = 4
                }
            }
        }
    }
}
