/*
 * Runs the join and leave state machine for a channel and leaves the real work to subclasses
 * through doJoin, doLeave and doRelease. Join and leave first require loginSession to report
 * connected, and otherwise fail with code -2; a null session counts as not connected. This class
 * itself only moves state from IDLE to JOINING. Any later change of state has to come through the
 * public state field.
 */
package channel

import ams.AmsState
import app.gms.ConnectionStateHolder
import app.gms.ErrorInfo2
import callback.Callback
import callback.ErrorCallback

abstract class ChannelController internal constructor(
    private val listener: ChannelListener, private val loginClint: AmsState,
    private val loginSession: ConnectionStateHolder?
) {
    var state = IDLE

    fun joinChannel(callBack: Callback<Void?>) {
        if (!checkLoggedIn(
                callBack,
                "JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN"
            )
        ) {
            return
        }
        // While a join is pending the error code is -7. JOINED, LEAVING or any other value gives
        // -4.
        when (state) {
            IDLE -> {
                state = JOINING
                doJoin(callBack)
            }
            JOINING -> callBack.onError(
                ErrorInfo2(
                    -7, "JOIN_CHANNEL_ERR_JOINING"
                )
            )
            else -> callBack.onError(
                ErrorInfo2(
                    -4,
                    "JOIN_CHANNEL_ERR_ALREADY_JOINED"
                )
            )
        }
    }

    fun leaveChannel(callback: Callback<Void?>) {
        if (!checkLoggedIn(
                callback,
                "LEAVE_CHANNEL_ERR_USER_NOT_LOGGED_IN"
            )
        ) {
            return
        }
        // A leave is still accepted while LEAVING, so a repeated leave reaches doLeave again. IDLE
        // and JOINING fail with -3.
        if (state == JOINED || state == LEAVING) {
            doLeave(callback)
        } else {
            callback.onError(ErrorInfo2(-3, "LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL"))
        }
    }

    /**
     * Neither the login check nor the state check applies here.
     */
    fun release() {
        doRelease()
    }

    protected abstract fun doJoin(callback: Callback<Void?>)

    protected abstract fun doLeave(callback: Callback<Void?>)

    protected abstract fun doRelease()

    private fun checkLoggedIn(callback: ErrorCallback, errorMsg: String): Boolean {
        val isLoggedIn = loginSession?.isConnected() ?: false
        if (!isLoggedIn) {
            callback.onError(ErrorInfo2(-2, errorMsg))
        }
        return isLoggedIn
    }

    companion object {
        const val IDLE: Int = 1
        const val JOINING: Int = 2
        const val JOINED: Int = 3
        const val LEAVING: Int = 4
    }
}
