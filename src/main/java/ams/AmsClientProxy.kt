/*
 * Routes every AmsClient call to one of two delegates, an AmsStateProxy stub or the AmsState it
 * wraps, and both reach the same AmsState instance. The constructor links them: AmsState gets a
 * back-reference to this proxy, and the stub gets the AmsState. AmsState then switches the active
 * delegate through setUseState as connection states arrive. Login and logout callbacks are wrapped
 * before being passed on.
 */
package ams

import channel.ChannelController
import channel.ChannelListener
import app.gms.ErrorInfo2
import callback.Callback
import result.ResultCallback
import logging.Logger

/**
 * [AmsClient] that forwards every call either to [AmsState] or to [AmsStateProxy]
 * and logs failed login and logout results.
 */
internal class AmsClientProxy(amsClientListener: AmsClientListener) : AmsClient() {

    private val amsState = AmsState(amsClientListener)
    private val stub = AmsStateProxy()
    /**
     * Starts on the stub, which forwards to the same amsState, so calls work before any state
     * change switches to the direct path.
     */
    private var real: AmsClient = stub

    init {
        // Fills AmsState's lateinit proxy reference; if AmsState reached setUseState before this
        // ran, the lateinit access would throw.
        amsState.setProxy(this)
        stub.setAmsState(amsState)

    }

    override fun openChannel(channelId: String, listener: ChannelListener): ChannelController? {
        return real.openChannel(channelId, listener)
    }

    override fun login(result: Callback<Void>) {
        real.login(LoginCallback(result))
    }

    override fun logout(result: Callback<Void>) {
        real.logout(LogoutCallback(result))
    }

    override fun leaveChannel(result: Callback<Void?>) {
        real.leaveChannel(result)
    }

    override fun release() {
        real.release()
    }

    /**
     * Called from AmsState: true on states 4, 8 and 16, false on states 1 and 32 and when a login
     * is already in progress.
     */
    fun setUseState(useState: Boolean) {
        real = if (useState) {
            amsState
        } else {
            stub
        }
    }

    private class LoginCallback(callback: Callback<Void>) :
        ResultCallback<Void>(callback) {
        /**
         * The wrapped callback gets the error first; the warning is logged afterwards.
         */
        override fun onError(errorInfo: ErrorInfo2) {
            super.onError(errorInfo)
            Logger.logger.warn("callback -- login fail -- $errorInfo")
        }

        override fun onSuccess(v: Void?) {
            super.onSuccess(v)
        }
    }

    private class LogoutCallback(callback: Callback<Void>) :
        ResultCallback<Void>(callback) {
        /**
         * Same order as login: the wrapped callback is notified first, then the failure is logged.
         */
        override fun onError(errorInfo: ErrorInfo2) {
            super.onError(errorInfo)
            Logger.logger.warn("callback -- logout fail -- $errorInfo")
        }

        override fun onSuccess(v: Void?) {
            super.onSuccess(v)
        }
    }
}
