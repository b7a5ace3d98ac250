/*
 * Owns one SocketFacade and its ConnectionStateHolder, both created and connected in the
 * constructor. login acts on the holder's state. When idle, it records the device id, re-registers
 * the meeting-control handler, and pauses then reconnects the socket. The result arrives later
 * through onStateChange, which completes or fails the stored login callback, reports codes to the
 * client listener and switches the proxy's delegate. Meeting-control messages go to the client
 * listener when the first target matches the stored device id, and to the channel listener for
 * each matching room id.
 */
package ams

import app.gms.ConnectionStateHolder
import app.gms.ErrorInfo2
import app.gms.SocketFacade
import app.meeting.control.DataStoreUtils
import app.room.RoomChannel
import channel.ChannelController
import channel.ChannelListener
import cn.priratra.gms.channel.impl.GMSChannelImpl
import callback.Callback
import callback.ChannelStateListener
import java.util.concurrent.locks.ReentrantLock
import transport.SocketConnector
import message.AmsMessage
import org.json.JSONObject

/**
 * [AmsClient] backed by a [SocketFacade]: logs in and out, opens channels and
 * forwards "Normal.meetingControl" messages addressed to this device or trial room.
 */
internal class AmsState constructor(amsClientListener: AmsClientListener) :
    AmsClient(), ChannelStateListener {

    companion object

    private var clientListener: AmsClientListener? = amsClientListener
    private var channelListener: ChannelListener? = null
    /**
     * Last controller returned by openChannel; leaveChannel is delegated to it.
     */
    private var openedChannel: ChannelController? = null
    /**
     * Stored by startLogin and completed by onStateChange once the socket reports state 4, 8 or
     * 32.
     */
    private var loginCallback: Callback<Void>? = null

    private val gmsChannels = ArrayList<GMSChannelImpl>(20)
    /**
     * Held by startLogin, openChannel and logout so the login callback, channel fields and socket
     * teardown do not interleave.
     */
    private val channelLock = ReentrantLock()
    private val stateLock = ReentrantLock()
    private var loginPending = false


    private var gmsClient: SocketFacade
    private var loginState: ConnectionStateHolder
    private var eventListener: SocketConnector

    init {
        loginState = ConnectionStateHolder()
        eventListener = object : SocketConnector() {

        }
        gmsClient = SocketFacade()
        // The socket is connected before the handlers are registered in initListeners.
        gmsClient.connect(eventListener, loginState)
        this.initListeners()
    }

    private fun initListeners() {
        gmsClient.addStatusCallback(this)
        gmsClient.on("Normal.meetingControl"){
            onMeetingControl(it)
        }
    }
    /**
     * Both checks run on the same message, so one message can reach both listeners. Example: with
     * toTargets ["d1","x"] and a stored DeviceIdNew of "d1", the client listener gets the data.
     * Only index 0 of toTargets is compared.
     */
    private fun onMeetingControl(os: Array<Any>) {
        if (os.isEmpty()) {
            return
        }
        val o1 = os[0]
        if (o1 !is JSONObject) {
            return
        }
        val obj = o1

        val array = obj?.optJSONArray("toTargets")
        if (array != null) {
            if (array.length() > 0 && array.optString(0) == DataStoreUtils.readValue(
                    "DeviceIdNew", ""
                )
            ) {
                // A missing "data" object gives a null payload; the peer argument is always empty.
                clientListener?.onMessageReceived(AmsMessage(obj.optJSONObject("data")?.toString(), false), "")
            }
        }
        val array1 = obj?.optJSONArray("toRoomIds")
        if (array1 != null) {
            if (array1.length() > 0) {
                // Every matching index delivers again, so a room id listed twice sends the same
                // event twice.
                for (i in 0 until array1.length()){
                    if (array1.optString(i) == DataStoreUtils.readValue(
                            "trial_trial_id", ""
                        )) {
                        channelListener?.onEvent(AmsMessage(obj.optJSONObject("data")?.toString(), false))
                    }
                }

            }
        }
    }

    /**
     * Passes null as the result, then clears the field so a later state 4 or 8 does not fire it
     * again.
     */
    private fun invokeLoginCallback() {
        loginCallback?.let {
                callback: Callback<Void> -> callback.onSuccess(null)
            this.loginCallback = null
        }
    }

    private fun startLogin(loginCallback: Callback<Void>) {
        channelLock.lock()
        this.loginCallback = loginCallback
        gmsClient.pause()
        // Pause comes before reconnect, and both happen under the lock, after the callback is
        // stored.
        gmsClient.reconnect()
        channelLock.unlock()
    }

    /**
     * Replaces any previous listener and controller; the RoomChannel shares this instance's socket
     * and state holder.
     */
    override fun openChannel(channelId: String, listener: ChannelListener): ChannelController {
        channelLock.lock()
        channelListener = listener
        val controller = RoomChannel(listener, this, gmsClient, loginState)
        openedChannel = controller
        channelLock.unlock()
        return controller
    }

    /**
     * There are three outcomes: already connected gives error 10; idle starts a login; any other
     * state counts as a login in progress, gives error 5 and leaves the result to onStateChange.
     */
    override fun login(callback: Callback<Void>) {
        if (loginState.isConnected()) {
            callback.onError(
                ErrorInfo2(
                    10,
                    "LOGIN_ERR_ALREADY_LOGIN"
                )
            )
            return
        }
        if (loginState.isIdle()) {
            clientListener?.onConnectionStateChanged(5, 0)
            // The device id is read as String?, and a missing value becomes "".
            loginState.startLogin(DataStoreUtils.readValue("DeviceIdNew", "") as String? ?: "")
            // Removing the handler first keeps exactly one handler in place, since initListeners
            // already registered one.
            gmsClient.removeListener("Normal.meetingControl")
            gmsClient.on("Normal.meetingControl") {
                onMeetingControl(it)
            }

            startLogin(callback)
            return
        }
        amsClientProxy.setUseState(false)
        callback.onError(
            ErrorInfo2(
                5,
                "LOGIN_ERR_LOGINING"
            )
        )
    }

    override fun logout(callback: Callback<Void>) {
        channelLock.lock()
        // Pending, connected and failed sessions are torn down. Otherwise error 30 is returned.
        if (loginState.isPending() || loginState.isConnected() || loginState.isFailed()) {
            gmsClient.removeListener("Tip.enterRoom")
            gmsClient.removeListener("Tip.leaveRoom")
            gmsClient.removeListener("Normal.meetingControl")
            this.gmsClient.disconnect()
            // This is reported before the caller's success callback; the lock is released on both
            // branches.
            clientListener?.onConnectionStateChanged(1, 30)
            callback.onSuccess(null)
            channelLock.unlock()
        } else {
            callback.onError(
                ErrorInfo2(
                    30,
                    "LOGOUT_ERR_USER_NOT_LOGGED_IN"
                )
            )
            channelLock.unlock()
        }
    }

    override fun leaveChannel(result: Callback<Void?>) {
        // Without an opened channel this is the not-in-channel error of ChannelController.
        openedChannel?.leaveChannel(result)
            ?: result.onError(ErrorInfo2(-3, "LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL"))
    }

    /**
     * Closes the socket without touching the stored callbacks or the channel.
     */
    override fun release() {
        gmsClient.close()
    }

    fun setProxy(proxy: AmsClientProxy) {
        this.amsClientProxy = proxy
    }

    private lateinit var amsClientProxy: AmsClientProxy

    /**
     * Switches the proxy between this instance and the stub and reports
     * connection state changes to the client listener.
     */
    override fun onStateChange(state: Int, info: String) {
        // States not listed here are ignored.
        when (state) {
            1 -> {
                // State 1 only switches to the stub and does not notify the client listener.
                loginPending = false
                amsClientProxy.setUseState(false)
            }
            4, 8 -> {
                // States 4 and 8 count as logged in: the proxy uses this instance directly, (10,
                // 10) is reported, and any pending login succeeds.
                amsClientProxy.setUseState(true)
                clientListener?.onConnectionStateChanged(10, 10)
                loginPending = false
                invokeLoginCallback()
            }
            16 -> {
                // The proxy stays on the direct path while (1, 25) is reported.
                loginPending = true
                amsClientProxy.setUseState(true)
                clientListener?.onConnectionStateChanged(1, 25)
            }
            32 -> {
                loginPending = false
                // State 32 disconnects, returns to the stub, reports (1, 15) and fails the pending
                // login with -2.
                gmsClient.disconnect()
                amsClientProxy.setUseState(false)
                clientListener?.onConnectionStateChanged(1, 15)
                loginCallback?.onError(
                    ErrorInfo2(
                        -2,
                        "LOGIN_ERR_TIMEOUT"
                    )
                )

            }
        }
    }
}
