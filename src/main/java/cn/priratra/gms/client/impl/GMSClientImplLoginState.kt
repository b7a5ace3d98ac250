/*
 * Validates caller arguments, wraps them as JSON and sends each request through one
 * TsSocketClient, turning every acknowledgement into a success or failure on the caller's
 * ResultCallback. The constructor builds a ConfigReader and the socket client, then registers
 * three push handlers that decode peer messages, online-status changes and attribute changes for
 * the GMSClientListener. Login runs from login through configReader.readConfigInfo to realLogin,
 * and the socket reports progress back through onStateChange. onStateChange completes the stored
 * login or renew callback and, after a reconnect, replays cached local attributes and peer
 * subscriptions. Shared state is written under clientRwl on the request side and under callBackRwl
 * inside socket callbacks; logInfoWrapper and gmsClientProxy are lateinit and must be assigned
 * before login or createChannel is called.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.GMSSdkContext
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.SendMessageOptions
import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.callback.LoginStateCallback
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.gms.channel.GMSChannelListener
import cn.priratra.gms.channel.bean.ChannelAttributeOptions
import cn.priratra.gms.channel.bean.GMSChannelAttribute
import cn.priratra.gms.channel.impl.GMSChannelImpl
import cn.priratra.gms.client.GMSClient
import cn.priratra.gms.client.GMSClientListener
import cn.priratra.gms.connect.Connect
import cn.priratra.gms.connect.EventInterface
import cn.priratra.gms.connect.TSAck
import cn.priratra.gms.connect.TsSocketClient
import cn.priratra.gms.connect.TsSocketClientListener
import cn.priratra.gms.connect.TsSocketEvent
import cn.priratra.gms.connect.UserModel
import cn.priratra.gms.connect.bean.ClientDebugInfo
import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.connect.bean.LoginArguments
import cn.priratra.gms.connect.bean.Options
import cn.priratra.gms.connect.bean.TavernSocket
import cn.priratra.gms.connect.config.ConfigReader
import cn.priratra.gms.constant.LoginStateConstant
import cn.priratra.gms.error.ErrorConstant
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.invite.InvitationManager
import cn.priratra.gms.invite.impl.InvitationManagerImpl
import cn.priratra.gms.invite.timer.Timers
import cn.priratra.gms.statistics.CollectLogInfoWrapper
import cn.priratra.gms.statistics.proxy.ResultCallBackImpl
import cn.priratra.gms.user.GMSAttribute
import cn.priratra.gms.user.GMSAttributeWithState
import cn.priratra.gms.utils.ByteBufferUtils
import cn.priratra.gms.utils.EmptyUtils
import cn.priratra.gms.utils.LogUtils
import cn.priratra.gms.utils.RegexMatches
import cn.priratra.gms.utils.TsAckResultUtils
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer
import java.util.concurrent.locks.ReentrantLock

/**
 * Constructor arguments are copied into fields in the init block below. As a LoginStateCallback,
 * this object receives onStateChange from the socket client once initSocketEvent has registered
 * it.
 */
class GMSClientImplLoginState(
    context: GMSSdkContext,
    appId: String,
    options: Options?,
    gmsClientListener: GMSClientListener
) : GMSClient(), LoginStateCallback {
    /**
     * Serves as the log tag and as the owner tag passed to every EventInterface registered in
     * initSocketEvent, which lets clearSocketEvent remove exactly those listeners with
     * removeEventListenerByTag.
     */
    private val TAG = GMSClientImpl::class.java.simpleName

    val RECONNECT_TIME_INTERVAL: Long = 2000

    /**
     * 32 * 1024 = 32768. sendMessageToPeer compares it with the text length in characters and with
     * the buffer limit in bytes.
     */
    private val SEND_TEXT_LIMIT = (32 * 1024)
    /**
     * 8 * 1024 = 8192 characters, checked against each single attribute value in the channel and
     * local user attribute setters before anything is sent.
     */
    private val ATTRIBUTE_LENGTH_LIMIT = (8 * 1024)
    /**
     * Compared with the number of user ids in a set, not with a string length:
     * getPeersUserAttributes(ByKeys), subscribePeersOnlineStatus and both peer-attribute
     * subscription calls reject more than 512 ids with code -2.
     */
    private val PEERS_ATTRIBUTE_LENGTH_LIMIT = 512

    // 频道相关 begin
    val MAX_CHANNELS = 20
    /**
     * Holds every channel made by createChannel. A repeated id returns the stored instance, and
     * release walks a copy of this list.
     */
    var gmsChannelsList: ArrayList<GMSChannelImpl> = arrayListOf()
    /**
     * Set true only when onStateChange sees STATE_DISCONNECT, and reset on idle, on connect or
     * reconnect success, and on login failure. While it is true, every guarded request fails at
     * once with code -1 and a timeout reason, and never reaches the socket.
     */
    var accidentDisConnect = false
    /**
     * Last online status seen per peer from push events. It is created lazily on the first status
     * push and used to drop repeated statuses. beKickedOff and logout clear it.
     */
    private var peersOnlineStatusChangeMap: MutableMap<String, Int>? = null

    /**
     * Local cache of this user's attributes keyed by attribute key. The set and addOrUpdate calls
     * fill it before sending, and a successful delete-by-keys ack removes entries. After a
     * reconnect, resetUserAttributes re-sends the whole cache.
     */
    private var localUserAttributesList: HashMap<String, GMSAttribute>? = null
    /**
     * Taken while a request is built and handed to the socket, and while caller-side shared state
     * is changed. It is released before the server answers, so ack handlers run without it.
     */
    private val clientRwl = ReentrantLock()
    /**
     * Taken by the push handlers and by most ack handlers, so those callbacks do not run over each
     * other while they read or change the shared maps and sets.
     */
    private var callBackRwl = ReentrantLock()

    /**
     * Created lazily by getGMSCallManager. It is cleared on kick-off, logout and reconnect, and
     * set to null by release.
     */
    private var invitationManagerImpl: InvitationManagerImpl? = null

    /**
     * One UserModel shared with the socket client, every channel and the invitation manager.
     * login, logout and getDebugInfo read its login state flags.
     */
    internal val userModelInfo = UserModel()

    /**
     * Peers passed to subscribePeersOnlineStatus, recorded before the server answers.
     * resubscribePeersOnlineStatus replays them after a reconnect.
     */
    private var subscribeOnlinePeersSet: HashSet<String>? = null
    /**
     * Peers passed to subscribePeersUserAttributes, recorded before the ack.
     * resubscribePeersAttrStatus replays them after a reconnect.
     */
    private var subscribeAttrPeersSet: HashSet<String>? = null
    /**
     * True from the start of renewToken until its wrapped callback finishes either way. While it
     * is set, dealDisconnectError sends token errors to renewCallback instead of to the app
     * listener.
     */
    private var renewing = false

    /**
     * Recorded at the top of login, even when that login is then rejected. getDebugInfo reports
     * it, and logout resets it to null.
     */
    private var loginArguments: LoginArguments? = null

    /**
     * Passed to initTSSocket in init. It forwards every socket connection-state change unchanged
     * to the app listener, read when each call happens.
     */
    var listener: TsSocketClientListener = object: TsSocketClientListener {
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            this@GMSClientImplLoginState.gmsClientListener?.onConnectionStateChanged(state, reason)
        }
    }

    /**
     * Returns true only when the map already holds this peer with the same status. With {u1: 1}
     * stored, (u1, 1) gives true and the push handler skips it, while (u1, 0) and (u2, 1) give
     * false. The map must be non-null before this is called, which the status handler makes sure
     * of.
     */
    private fun checkContainsPeersOnlineStatusChange(key: String, value: Int): Boolean {
        if (!peersOnlineStatusChangeMap!!.containsKey(key))
            return false

        if (peersOnlineStatusChangeMap!![key] != null) {
            val tmpVal = peersOnlineStatusChangeMap!![key]
            if (tmpVal == null || tmpVal != value)
                return false
        }

        return peersOnlineStatusChangeMap!![key] != null
    }

    /**
     * Undoes initSocketEvent: it unregisters this object as login-state listener and removes every
     * event listener registered under TAG.
     */
    private fun clearSocketEvent() {
        tsSocketClient.unRegisterLoginStateListener(this)
        tsSocketClient.removeEventListenerByTag(TAG)
    }

    /**
     * Maps the reason string of a disconnect to an action. Kick-off, server disconnect,
     * app-forbidden and non-expiry token errors tear the session down through beKickedOff and
     * report DISCONNECTED with their own reasons. Server exit and session expiry only ask the
     * socket to notify a state, and any other reason reports DISCONNECTED/INTERRUPTED without
     * teardown.
     */
    private fun dealDisconnectError(info: String) {
        if (isKickOff(info)) {
            beKickedOff()
            gmsClientListener?.onConnectionStateChanged(
                Connect.CONNECTION_STATE_DISCONNECTED,
                Connect.CONNECTION_CHANGE_REASON_REMOTE_LOGIN)
        } else if (isServerDisconnect(info)) {
            beKickedOff()
            gmsClientListener?.onConnectionStateChanged(
                Connect.CONNECTION_STATE_DISCONNECTED,
                Connect.CONNECTION_CHANGE_REASON_INTERRUPTED)
        } else if (isServerExit(info)) {
            // Nothing is cleared here: the socket client is told to announce RECONNECTING, so
            // cached state stays in place for the replay in onStateChange.
            tsSocketClient?.notifyConnectionState(
                Connect.CONNECTION_STATE_RECONNECTING,
                Connect.CONNECTION_CHANGE_REASON_INTERRUPTED)
        } else if (isSessionExpire(info)) {
            tsSocketClient ?.notifyConnectionState(
                Connect.CONNECTION_STATE_DISCONNECTED,
                Connect.CONNECTION_CHANGE_REASON_INTERRUPTED)
        } else if (isTokenError(info)) {
            // During renewToken, every token-class reason fails the pending renew with code -1 and
            // the raw reason text. The ResultCallBackImpl wrapper then resets renewing.
            if (renewing) {
                this.renewCallback ?.onFailure(ErrorInfo(-1, info))
            } else {
                // Only the expired-token reason calls onTokenExpired, and it leaves the connection
                // and caches alone. The other four token reasons fall to the teardown branch with
                // REASON_TOKEN.
                if (LoginStateConstant.STATE_SERVER_TOKENEXPIRED_REASON == info) {
                    gmsClientListener?.onTokenExpired()
                } else {
                    beKickedOff()
                    gmsClientListener?.onConnectionStateChanged(
                        Connect.CONNECTION_STATE_DISCONNECTED,
                        Connect.CONNECTION_CHANGE_REASON_TOKEN)
                }
            }
        } else if (isAppForbidden(info)) {
            beKickedOff()
            gmsClientListener?.onConnectionStateChanged(
                Connect.CONNECTION_STATE_DISCONNECTED,
                Connect.CONNECTION_CHANGE_REASON_LOGIN_FAILURE)
        } else {
            // Unknown reasons end here, and so does every reason none of the predicates above
            // matches: DISCONNECTED/INTERRUPTED is reported with no teardown.
            gmsClientListener?.onConnectionStateChanged(
                Connect.CONNECTION_STATE_DISCONNECTED,
                Connect.CONNECTION_CHANGE_REASON_INTERRUPTED)
        }
    }

    /**
     * Receives updateState(true or false) on each login-state change and when login is refused.
     * Reading it before assignment throws UninitializedPropertyAccessException, so the owner must
     * set it before login or any socket state event.
     */
    lateinit var gmsClientProxy: GMSClientImpl

    /**
     * Called once from init. It registers this object for login-state changes and adds three
     * server-push handlers tagged with TAG on the same socket client.
     */
    private fun initSocketEvent() {
        tsSocketClient?.registerLoginStateListener(this)

        tsSocketClient?.registerEventListener(
            TsSocketEvent.MESSAGE_TO_PEER_RECEIVED, object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    // The lock covers the whole handler. Each early return below unlocks first, so
                    // every path releases it exactly once.
                    callBackRwl.lock()

                    val body: org.json.JSONObject = obj[0] as org.json.JSONObject
                    LogUtils.i("MessageToPeerReceived", body)
                    LogUtils.i("MessageToPeerReceived", this, Thread.currentThread().name)

                    // Expects {"msgs":[{"fromUserId", "serverReceivedTs",
                    // "content":{"text","binary"}, "option":{"offline"}}]}. A missing or empty
                    // array delivers nothing.
                    val msgs = body.optJSONArray("msgs")
                    if (msgs == null) {
                        callBackRwl.unlock()
                        return
                    }

                    val msgSize = msgs.length()
                    if (msgSize <= 0) {
                        callBackRwl.unlock()
                        return
                    } else {

                        for (i in 0 until msgSize) {
                            val msgInfo = msgs.getJSONObject(i) ?: continue

                            // optString gives an empty string when the key is absent, so the
                            // fromUserId!! below receives "" rather than null for such entries.
                            val fromUserId = msgInfo?.optString("fromUserId")
                            val content = msgInfo?.optJSONObject("content")
                            val serverReceivedTs = msgInfo?.optLong("serverReceivedTs")
                            val option = msgInfo?.optJSONObject("option")

                            val offline = option?.optBoolean("offline")
                            val text = content?.optString("text")
                            val binaryData = content?.opt("binary")
                            var byteBuffer: ByteBuffer? = null

                            // Binary content is only used when it arrives as a ByteArray. It is
                            // copied into a new buffer of the same size and flipped for reading: 5
                            // bytes leave position 5 after put, and position 0 with limit 5 after
                            // flip.
                            var rawData = binaryData as? ByteArray
                            if (rawData != null) {
                                byteBuffer = ByteBufferUtils.getFixSizeByteBuffer(rawData.size)
                                byteBuffer.put(rawData)
                                byteBuffer.flip()
                            }

                            // One callback per array entry. A missing text becomes "", a missing
                            // timestamp 0 and a missing offline flag false. byteBuffer stays null
                            // when no binary was sent.
                            gmsClientListener?.onMessageReceived(
                                GMSMessage(
                                    text ?: "",
                                    serverReceivedTs ?: 0,
                                    offline ?: false,
                                    byteBuffer
                                ),
                                fromUserId!!
                            )
                        }
                    }

                    callBackRwl.unlock()
                }
            }
        )

        tsSocketClient?.registerEventListener(
            TsSocketEvent.PEERS_ONLINE_STATUS_CHANGED, object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    callBackRwl.lock()

                    val body: org.json.JSONObject = obj[0] as org.json.JSONObject
                    // Reports only the peers whose status differs from the stored one, and updates
                    // the store in the same pass. With {u1:0} stored, a push of {u1:0, u2:1}
                    // reports {u2:1} and stores {u1:0, u2:1}. When nothing changed, no callback is
                    // made.
                    if (body.has("status")) {
                        if (peersOnlineStatusChangeMap == null) {
                            // A LinkedHashMap keeps peers in first-seen order. The map lives until
                            // beKickedOff or logout clears it.
                            peersOnlineStatusChangeMap = LinkedHashMap()
                        }

                        val peerOnlineStatusChange = LinkedHashMap<String, Int>()
                        val statusJson = body.optJSONObject("status")
                        statusJson ?. run {
                            statusJson.keys().forEach {
                                val status = statusJson.getInt(it)
                                if (!checkContainsPeersOnlineStatusChange(it, status)) {
                                    peerOnlineStatusChange[it] = status
                                    peersOnlineStatusChangeMap!![it] = status
                                }
                            }

                            if (!peerOnlineStatusChange.isEmpty()) {
                                gmsClientListener?.onPeersOnlineStatusChanged(peerOnlineStatusChange)
                                LogUtils.i("peers_online_status_changed", peerOnlineStatusChange)
                            }
                        }
                    }
                    callBackRwl.unlock()
                }
            })

        tsSocketClient?.registerEventListener(
            TsSocketEvent.PEERS_ATTRIBUTES_CHANGED, object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    callBackRwl.lock()

                    val body = obj[0] as org.json.JSONObject
                    // Shape read: attributes → userId → object, of which only the value under its
                    // first key is read. That inner object maps attribute keys to values.
                    if (body.has("attributes")) {
                        val peerOnlineStatusChange = LinkedHashMap<String, List<GMSAttributeWithState>>()
                        val attributesJson = body.optJSONObject("attributes")
                        attributesJson?.run {
                            attributesJson.keys()?.forEach {
                                val data = attributesJson.optJSONObject(it)
                                val detailsJson = data.optJSONObject(data.keys().next().toString())
                                val list = mutableListOf<GMSAttributeWithState>()
                                detailsJson?.run {
                                    // getString needs each inner value to be present; every key
                                    // becomes one GMSAttributeWithState in the order keys()
                                    // yields.
                                    detailsJson.keys()?.forEach { key ->
                                        val value = detailsJson.getString(key)
                                        // A value equal to this fixed marker string is reported as
                                        // a deleted attribute, with an empty value and the third
                                        // argument true. Every other value is passed through as it
                                        // is.
                                        if (value == "!!&@#DELETED#@&!!") {
                                            list.add(GMSAttributeWithState(key, "", true))
                                        } else {
                                            list.add(GMSAttributeWithState(key, value))
                                        }

                                    }

                                    // A peer is added whenever its inner object exists, even with
                                    // no entries. Peers without one are left out.
                                    peerOnlineStatusChange[it] = list
                                }
                            }

                            // The app listener is called only when at least one peer was
                            // collected, and the log follows the callback.
                            if (!peerOnlineStatusChange.isEmpty()) {
                                gmsClientListener?.onPeersUserAttributesChanged(peerOnlineStatusChange)
                                LogUtils.i("peers_attributes_changed", peerOnlineStatusChange)
                            }
                        }
                    }
                    callBackRwl.unlock()
                }
            })
    }

    /**
     * Built in init. It loads server configuration through readConfigInfo before each login, and
     * getDebugInfo reads its apiServer.
     */
    private var configReader: ConfigReader

    /**
     * The one transport for every request, push event and login-state change in this class.
     * release destroys it.
     */
    private var tsSocketClient: TsSocketClient
    /**
     * Timing record written during login (connect start, config read duration) and handed to each
     * new channel. It must be assigned before login or createChannel.
     */
    lateinit var logInfoWrapper: CollectLogInfoWrapper

    private var context: GMSSdkContext
    private var appId: String
    private var options: Options?
    private var gmsClientListener: GMSClientListener?

    init {
        this.context = context
        this.appId = appId
        this.options = options
        this.gmsClientListener = gmsClientListener
        // The API server override from options.envConfig is passed when present; otherwise null
        // goes to ConfigReader.
        configReader = ConfigReader(context, appId, options?.envConfig?.apiServer)
        configReader.serverUrl
        tsSocketClient = TsSocketClient()
        // The socket client is built and initialised with the forwarding listener and the shared
        // userModelInfo first, because initSocketEvent then registers its handlers on this same
        // instance.
        tsSocketClient.initTSSocket(listener, userModelInfo)
        initSocketEvent()
    }

    /**
     * One pending login callback at a time: a new realLogin overwrites it, and onLoginSuccess or
     * onLoginFailed calls it once and then sets it to null.
     */
    private var loginCallback: ResultCallback<Void?>? = null
    /**
     * Pending renew callback. renewToken sets it only when forceUpdateQuery accepts the new
     * parameters. onRenewSuccess calls it once and sets it to null.
     */
    private var renewCallback: ResultCallback<Void?>? = null

    /**
     * Runs only from the readConfigInfo success callback in login. The callback is stored before
     * connecting so that the later onStateChange can complete it; the result never comes back from
     * this method itself.
     */
    private fun realLogin(
        params: LoginParams,
        loginCallback: ResultCallback<Void?>
    ) {
        // Written before taking the lock, so the stamp is taken as close as possible to the
        // connect request.
        logInfoWrapper.connectServerStartStamp = System.currentTimeMillis()

        clientRwl.lock()
        this.loginCallback = loginCallback
        tsSocketClient.prepareConnect(params)
        tsSocketClient.startConnect(params.uid)
        clientRwl.unlock()
    }

    /**
     * Sets the field to null after calling it, so a later reconnect status does not report the
     * same renew twice.
     */
    private fun onRenewSuccess() {
        renewCallback?.onSuccess(null)
        renewCallback = null
    }

    /**
     * Called for the exact STATE_LOGINED status. Setting the field to null afterwards makes later
     * state events leave the caller alone.
     */
    private fun onLoginSuccess() {
        loginCallback?.onSuccess(null)
        loginCallback = null
    }

    /**
     * Only reached from the STATE_LOGIN_Failed branch of onStateChange. Like the success path, it
     * fires once and then drops the callback.
     */
    private fun onLoginFailed(info: ErrorInfo) {
        loginCallback?.onFailure(info)
        loginCallback = null
    }

    /**
     * Full local teardown: it disconnects the socket and clears every cache and subscription set,
     * so nothing is replayed at the next login. The pending loginCallback and renewCallback are
     * left as they are.
     */
    private fun beKickedOff() {
        clientRwl.lock()
        tsSocketClient.disconnect()
        localUserAttributesList?.clear()
        peersOnlineStatusChangeMap?.clear()
        subscribeOnlinePeersSet?.clear()
        subscribeAttrPeersSet?.clear()
        invitationManagerImpl?.clear()
        clientRwl.unlock()
    }

    /**
     * Each predicate below compares the reason with one LoginStateConstant value. The constant is
     * on the left of ==, and equality of strings decides.
     */
    private fun isServerDisconnect(info: String): Boolean {
        return LoginStateConstant.STATE_SERVER_DISCONNECT_REASON == info
    }

    private fun isServerExit(info: String): Boolean {
        return LoginStateConstant.STATE_SERVER_EXIT_REASON == info
    }

    private fun isSessionExpire(info: String): Boolean {
        return LoginStateConstant.STATE_SESSION_EXPIRE_REASON == info
    }

    /**
     * Five reasons count as token errors here. dealDisconnectError treats only
     * STATE_SERVER_TOKENEXPIRED_REASON differently from the rest.
     */
    private fun isTokenError(info: String): Boolean {
        return LoginStateConstant.STATE_SERVER_TOKENEXPIRED_REASON == info ||
                LoginStateConstant.STATE_SERVER_TOKENINVALED_REASON == info ||
                LoginStateConstant.STATE_SERVER_TOKENFAIL_REASON == info ||
                LoginStateConstant.STATE_SERVER_TOKEN_InvalidAppid_REASON == info ||
                LoginStateConstant.STATE_SERVER_TOKEN_InvalArgs_REASON == info
    }

    private fun isKickOff(info: String): Boolean {
        return LoginStateConstant.STATE_KICK_OFF_REASON == info
    }

    private fun isAppForbidden(info: String): Boolean {
        return LoginStateConstant.STATE_SERVER_APP_FORBIDDEN_REASON == info
    }

    /**
     * Checks run in order: disconnected gives -1, a channel id not matching the shared id pattern
     * (1 to 64 allowed characters) gives -2, and a value over 8192 characters gives -3. Only the
     * one attribute given is sent, as {"channelId", "attributes":{key:value},
     * "option":{"notify"}}.
     */
    override fun addOrUpdateChannelAttributes(
        channelId: String,
        gmsChannelAttribute: GMSChannelAttribute,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", channelId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (gmsChannelAttribute.value.length > ATTRIBUTE_LENGTH_LIMIT) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        // The lock covers only building and sending; execVoidResult later turns the ack into
        // onSuccess or onFailure without taking it.
        clientRwl.lock()
        val map = HashMap<String, Any>()
        map[gmsChannelAttribute.key] = gmsChannelAttribute.value

        val hashMaps = HashMap<String, Any>()
        hashMaps["channelId"] = channelId
        hashMaps["attributes"] = map

        val optionsMap = HashMap<String, Any>()
        optionsMap["notify"] = options.notify

        hashMaps["option"] = optionsMap

        val jsonObject = JSONObject(hashMaps)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.ADD_OR_UPDATE_CHANNEL_ATTRIBUTES,
            jsonObject,
            object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Guards: disconnected gives -1, an empty list -2, and any value over 8192 characters -3. The
     * attributes are merged into localUserAttributesList before the request is sent, whatever the
     * server answers, so a reconnect replays them through resetUserAttributes.
     */
    override fun addOrUpdateLocalUserAttributes(
        attrs: List<GMSAttribute>,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (attrs.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        // forEach is inline, so this return leaves the whole method. The first oversized value
        // ends the call before the cache or the socket is touched: with values of 100 and 9000
        // characters, the caller gets -3 and nothing changes.
        attrs.forEach {
            if (it.value.length > ATTRIBUTE_LENGTH_LIMIT) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        if (localUserAttributesList == null) {
            localUserAttributesList = HashMap()
        }

        /**
         * 由于进行 key 判断的如果是 value 值一致，那么 put 依然会走
         */
        attrs.forEach {
            localUserAttributesList!!.put(it.key, it)
        }

        // Keyed by attribute key, so duplicate keys keep the last value: [a=1, a=2] sends
        // {"attributes":{"a":"2"}} and caches a=2.
        val map = HashMap<String, String>()
        attrs.forEach {
            map[it.key] = it.value
        }

        val hashMaps = HashMap<String, Any>()
        hashMaps["attributes"] = map

        val jsonObject = JSONObject(hashMaps)
        tsSocketClient.sendSocketMsg(
            TsSocketEvent.ADD_OR_UPDATE_LOCAL_USER_ATTRIBUTES,
            jsonObject,
            object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Same guards as the other channel calls, then sends {"channelId", "option":{"notify"}} with
     * no attribute data.
     */
    override fun clearChannelAttributes(
        channelId: String,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", channelId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        clientRwl.lock()
        val map = HashMap<String, Any>()
        map["channelId"] = channelId
        val tmpOptionsMap = HashMap<String, Any>()
        tmpOptionsMap["notify"] = options.notify
        map["option"] = tmpOptionsMap
        val jsonObject = JSONObject(map)
        tsSocketClient.sendSocketMsg(
            TsSocketEvent.CLEAR_CHANNEL_ATTRIBUTES,
            jsonObject,
            object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Sends an empty JSON object. Unlike deleteLocalUserAttributesByKeys, its ack handler makes no
     * change to localUserAttributesList.
     */
    override fun clearLocalUserAttributes(resultCallback: ResultCallback<Void?>) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        clientRwl.lock()
        tsSocketClient.sendSocketMsg(
            TsSocketEvent.CLEAR_LOCALUSER_ATTRIBUTES,
            org.json.JSONObject(),
            object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * An id failing the pattern is only logged and null is returned. A known id returns the stored
     * channel, and the listener passed now is not applied to it. A new channel gets this client,
     * the socket, userModelInfo and logInfoWrapper.
     */
    override fun createChannel(channelId: String, listener: GMSChannelListener): GMSChannel? {
        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", channelId)) {
            LogUtils.i(TAG, "CREATE_CHANNEL_ERR_INVALID_ARGUMENT")
            return null
        }

        clientRwl.lock()

        // The linear search runs under clientRwl. With up to a few dozen channels, the cost is a
        // string compare per stored channel.
        for (channel in gmsChannelsList) {
            if (channelId == channel.getChannelId()) {
                clientRwl.unlock()
                return channel
            }
        }

        val channel = GMSChannelImpl(channelId, listener, this, tsSocketClient, userModelInfo)
        channel.logInfoWrapper = logInfoWrapper
        clientRwl.unlock()
        // The new channel is added after the lock has been released.
        gmsChannelsList?.add(channel)
        return channel
    }

    /**
     * These overloads only build messages. sendMessageToPeer uses the text when it is non-empty
     * and otherwise falls back to the buffer.
     */
    override fun createMessage(buffer: ByteBuffer): GMSMessage {
        return GMSMessage(buffer = buffer)
    }

    override fun createMessage(text: String): GMSMessage {
        return GMSMessage(text = text)
    }

    override fun createMessage(): GMSMessage {
        return GMSMessage()
    }

    /**
     * A bad channel id and an empty key list both fail with -2. The keys go as a JSON array under
     * "attributeKeys", next to "channelId" and "option".
     */
    override fun deleteChannelAttributesByKeys(
        channelId: String,
        attributeKeys: List<String>,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", channelId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (attributeKeys.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        clientRwl.lock()
        val hashMaps = HashMap<String, Any>()
        hashMaps["channelId"] = channelId

        var jsonArray = JSONArray(attributeKeys)
        hashMaps["attributeKeys"] = jsonArray

        val tmpOptionsMap = HashMap<String, Any>()
        tmpOptionsMap["notify"] = options.notify
        hashMaps["option"] = tmpOptionsMap

        val jsonObject = JSONObject(hashMaps)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.DELETE_CHANNEL_ATTRIBUTES_BY_KEYS, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Guards: disconnected gives -1, and an empty key list -2. Unlike the setters, the cache is
     * changed only inside the ack, after the server reported no error.
     */
    override fun deleteLocalUserAttributesByKeys(
        attributeKeys: List<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (attributeKeys.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        clientRwl.lock()
        val hashMaps = HashMap<String, Any>()

        val jsonArray = JSONArray(attributeKeys)
        hashMaps["attributeKeys"] = jsonArray

        val jsonObject = JSONObject(hashMaps)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.DELETE_LOCAL_USER_ATTRIBUTES_BY_KEYS, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()

                    // checkResponseError returns true when it has already delivered a failure. On
                    // false, the caller gets success first and then the matching keys are dropped
                    // from the cache.
                    if (!TsAckResultUtils.checkResponseError(args, ErrorInfoMap.TYPE_deleteLocalUserAttributesByKeys, resultCallback)) {
                        resultCallback?.onSuccess(null)

                        if (localUserAttributesList == null) {
                            localUserAttributesList = HashMap()
                        }

                        // Entries are removed through the iterator, the only way to delete from a
                        // HashMap while walking it. With cache {a, b, c} and keys [b, x], the
                        // cache becomes {a, c}, and x is ignored.
                        val iterator = localUserAttributesList?.iterator()
                        iterator?.also {
                            while (it.hasNext()) {
                                val item = it.next()
                                for (tmp in attributeKeys) {
                                    if (item.key == tmp) {
                                        it.remove()
                                        break
                                    }
                                }
                            }
                        }
                    }

                    callBackRwl.unlock()
                }

            })
        clientRwl.unlock()
    }

    /**
     * After the guards, it sends {"channelId"}. In the ack, a non-null args[0] means an error,
     * which checkResponseError reports with an empty type; otherwise args[1] holds the body.
     */
    override fun getChannelAttributes(
        channelId: String,
        resultCallback: ResultCallback<List<GMSChannelAttribute>?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", channelId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        clientRwl.lock()
        val jsonObject = JSONObject()
        jsonObject.put("channelId", channelId)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.GET_CHANNEL_ATTRIBUTES, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    if (args[0] != null) {
                        TsAckResultUtils.checkResponseError(args, "", resultCallback)
                        callBackRwl.unlock()
                        return
                    }

                    val body = args[1] as org.json.JSONObject
                    val attributes = body.optJSONObject("attributes")
                    // When the body has no attributes object, the elvis branch returns an empty
                    // list. Otherwise every key/value pair becomes a GMSChannelAttribute in the
                    // order keys() yields.
                    val iterator = attributes?.keys()
                    iterator?.run {
                        val map = LinkedHashMap<String, String>()
                        while (this.hasNext()) {
                            val key = this.next()
                            val value = attributes.getString(key)
                            map.put(key, value)
                        }

                        val gmsAttributesList = mutableListOf<GMSChannelAttribute>()
                        map.forEach {
                            gmsAttributesList.add(GMSChannelAttribute(it.key, it.value))
                        }

                        resultCallback?.onSuccess(gmsAttributesList)
                    } ?: kotlin.run {
                        resultCallback?.onSuccess(mutableListOf())
                    }

                    callBackRwl.unlock()
                }
            })

        clientRwl.unlock()
    }

    /**
     * An empty key list fails with -3 here, after the -1 and -2 guards, and the keys are sent as
     * an "attributeKeys" array.
     */
    override fun getChannelAttributesByKeys(
        channelId: String,
        attributeKeys: List<String>,
        resultCallback: ResultCallback<List<GMSChannelAttribute>?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", channelId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (attributeKeys.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        clientRwl.lock()
        val jsonObject = JSONObject()
        jsonObject.put("channelId", channelId)
        val jsonArray = JSONArray(attributeKeys)
        jsonObject.put("attributeKeys", jsonArray)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.GET_CHANNEL_ATTRIBUTES_BY_KEYS, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    if (args[0] != null) {
                        TsAckResultUtils.checkResponseError(args, "", resultCallback)
                        callBackRwl.unlock()
                        return
                    }

                    val gmsAttributesList = mutableListOf<GMSChannelAttribute>()
                    val body = args[1] as org.json.JSONObject
                    // A body without "attributes" succeeds with an empty list, the same result as
                    // an attributes object with no keys.
                    if (!body.has("attributes")) {
                        resultCallback.onSuccess(gmsAttributesList)
                        callBackRwl.unlock()
                        return
                    }

                    val attributes = body.optJSONObject("attributes")
                    body.optJSONObject("metaInfo")
                    val iterator = attributes?.keys()
                    iterator?.also {
                        val map = LinkedHashMap<String, String>()
                        while (it.hasNext()) {
                            val key = it.next()
                            val value = attributes.getString(key)
                            map.put(key, value)
                        }

                        map.forEach {
                            gmsAttributesList.add(GMSChannelAttribute(it.key, it.value))
                        }

                        resultCallback?.onSuccess(gmsAttributesList)
                    } ?: kotlin.run {
                        resultCallback?.onSuccess(gmsAttributesList)
                    }

                    callBackRwl.unlock()
                }
            })
        clientRwl.unlock()
    }

    /**
     * Ids are checked twice: first without the lock (empty list or a bad id gives -3), then under
     * clientRwl, where more than 32 ids fail with code 2 and the EXCEED_LIMIT reason.
     */
    override fun getChannelMemberCount(
        channelIds: List<String>,
        resultCallback: ResultCallback<Map<String, Int>>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "GET_CHANNEL_MEMBER_COUNT_ERR_TIMEOUT"
                )
            )
            return
        }

        if (channelIds.isEmpty()) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT"
                )
            )
            return
        } else {
            for (item in channelIds) {
                if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", item)) {
                    resultCallback.onFailure(
                        ErrorInfo(
                            -3,
                            "GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT"
                        )
                    )

                    return
                }
            }
        }

        clientRwl.lock()

        // The count check comes after the first id pass, so a list of 40 ids with one bad id fails
        // with -3, not with the limit error.
        if (channelIds.size > 32) {
            resultCallback.onFailure(
                ErrorInfo(
                    2,
                    ErrorConstant.GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT
                )
            )

            // Every early return taken while the lock is held unlocks it first.
            clientRwl.unlock()
            return
        } else {
            for (item in channelIds) {
                if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", item)) {
                    resultCallback.onFailure(
                        ErrorInfo(
                            ErrorConstant.PARAMS_NOT_MATCH_CODE,
                            ErrorConstant.PARAMS_NOT_MATCH_REASON
                        )
                    )

                    clientRwl.unlock()
                    return
                }
            }
        }

        val hashMaps = HashMap<String, Any>()
        val list = channelIds
        hashMaps["channelIds"] = list
        val jsonObject = JSONObject(hashMaps)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.GET_CHANNEL_MEMBER_COUNT, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    // When the helper has reported an error, the handler only releases the lock.
                    // Otherwise it reads "counts" into a map from channel id to member count.
                    if (TsAckResultUtils.checkResponseError(args, ErrorInfoMap.TYPE_GetChannelMemberCountError, resultCallback)) {
                        callBackRwl.unlock()
                        return
                    }

                    val map = LinkedHashMap<String, Int>()
                    val body = args[1] as org.json.JSONObject
                    if (!body.has("counts")) {
                        resultCallback.onSuccess(map)
                        callBackRwl.unlock()
                        return
                    }

                    // optInt turns a non-numeric count into 0. A body without "counts" succeeds
                    // earlier with an empty map.
                    val countsJson: JSONObject = body.optJSONObject("counts")
                    countsJson.keys().forEach {
                        map[it] = countsJson.optInt(it)
                    }
                    resultCallback.onSuccess(map)

                    callBackRwl.unlock()
                }
            })
        clientRwl.unlock()
    }

    /**
     * After logout, it returns placeholder data with empty server strings and a zero timestamp.
     * Otherwise it combines the configured API server, the socket's server and connection id, and
     * the last recorded loginArguments.
     */
    override fun getDebugInfo(): ClientDebugInfo {
        if (userModelInfo.isLogout) {
            val socket = TavernSocket("", "", "")
            return ClientDebugInfo(
                "2.2.0",
                socket,
                LoginArguments("", "", 0)
            )
        }

        val apiServer = configReader.apiServer
        val tavernServer = tsSocketClient.getTavernServer()
        val debugInfo = tsSocketClient.getSocketConnectID()
        val socket = TavernSocket(apiServer, tavernServer, debugInfo)

        val clientDebugInfo = ClientDebugInfo("2.2.0", socket, loginArguments)
        return clientDebugInfo
    }

    /**
     * Built on the first call and attached to this client, the socket and userModelInfo. Later
     * calls return the same instance until release sets the field to null.
     */
    override fun getGMSCallManager(): InvitationManager? {
        if (invitationManagerImpl == null) {
            clientRwl.lock()
            invitationManagerImpl = InvitationManagerImpl()
            invitationManagerImpl?.attach(this@GMSClientImplLoginState, tsSocketClient, userModelInfo)
            clientRwl.unlock()
        }
        return invitationManagerImpl
    }

    /**
     * Guards in order: disconnected gives -1, no ids -3, more than 512 ids -2, and any blank id or
     * id failing the pattern -3. The size check comes first, so 600 ids with a bad one fail with
     * -2.
     */
    override fun getPeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Map<String, List<GMSAttribute>?>?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "GET_PEERS_ATTRIBUTES_ERR_TIMEOUT"
                )
            )

            return
        }

        if (userIds.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "GET_PEERS_ATTRIBUTES_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (userIds.size > PEERS_ATTRIBUTE_LENGTH_LIMIT) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "GET_PEERS_ATTRIBUTES_ERR_OVER_LIMIT"
                )
            )

            return
        }

        for (tmp in userIds) {
            if (tmp.isNullOrBlank() || !RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", tmp)) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "GET_PEERS_ATTRIBUTES_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        val jsonArray = JSONArray(userIds)

        val jsonObject = JSONObject()
        jsonObject.put("userIds", jsonArray)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.GET_PEERS_USER_ATTRIBUTES, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    if (args[0] != null) {
                        TsAckResultUtils.checkResponseError(args, "", resultCallback)
                        callBackRwl.unlock()
                        return
                    }

                    // Response shape: attributes → userId → {"result", "attributes":{key:value}}.
                    // A user is put in the result map only when its result is 0 and its inner
                    // attributes object exists.
                    val body = args[1] as org.json.JSONObject
                    val attributesJson = body.optJSONObject("attributes")
                    val peersOnlineStatusChange = LinkedHashMap<String, MutableList<GMSAttribute>>()
                    attributesJson?.run {
                        attributesJson.keys()?.forEach {
                            val data = attributesJson.optJSONObject(it)
                            val list = mutableListOf<GMSAttribute>()
                            data?.run {
                                // getInt needs "result" to be present in each entry. Users with
                                // any non-zero result are silently left out of the map passed to
                                // onSuccess.
                                val result = data.getInt("result")
                                if (result == 0) {
                                    val detailsJson = data.optJSONObject("attributes")
                                    detailsJson?.run {
                                        detailsJson.keys()?.forEach { key ->
                                            detailsJson.getString(key).apply {
                                                list.add(
                                                    GMSAttribute(
                                                        key,
                                                        this
                                                    )
                                                )
                                            }
                                        }

                                        peersOnlineStatusChange[it] = list
                                    }
                                }
                            }
                        }

                        // Success is reported even when every user was filtered out, and also when
                        // the body had no attributes object at all.
                        resultCallback?.onSuccess(peersOnlineStatusChange)
                    } ?: kotlin.run {
                        resultCallback?.onSuccess(peersOnlineStatusChange)
                    }

                    callBackRwl.unlock()
                }
            })
        clientRwl.unlock()
    }

    /**
     * Like getPeersUserAttributes, but both sets must be non-empty. The attribute keys are sent as
     * given with no pattern check; only the user ids are validated.
     */
    override fun getPeersUserAttributesByKeys(
        userIds: Set<String>,
        keys: Set<String>,
        resultCallback: ResultCallback<Map<String, List<GMSAttribute>?>?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "GET_PEERS_ATTRIBUTES_BY_KEYS_ERR_TIMEOUT"
                )
            )

            return
        }

        if (userIds.isEmpty() || keys.isEmpty()) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "GET_PEERS_ATTRIBUTES_BY_KEYS_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (userIds.size > PEERS_ATTRIBUTE_LENGTH_LIMIT) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "GET_PEERS_ATTRIBUTES_BY_KEYS_ERR_OVER_LIMIT"
                )
            )

            return
        }

        for (tmp in userIds) {
            if (tmp.isNullOrBlank() || !RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", tmp)) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "GET_PEERS_ATTRIBUTES_BY_KEYS_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        val jsonObject = JSONObject()
        val jsonArray = JSONArray(userIds)
        var jsonArray2 = JSONArray(keys)
        jsonObject.put("userIds", jsonArray)
        jsonObject.put("attributeKeys", jsonArray2)

        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.GET_PEERS_USER_ATTRIBUTES_BY_KEYS, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    if (args[0] != null) {
                        TsAckResultUtils.checkResponseError(args, "", resultCallback)
                        callBackRwl.unlock()
                        return
                    }

                    val body = args[1] as org.json.JSONObject
                    val attributesJson = body.optJSONObject("attributes")
                    val peersOnlineStatusChange = LinkedHashMap<String, MutableList<GMSAttribute>>()
                    attributesJson?.run {
                        attributesJson.keys()?.forEach {
                            val data = attributesJson.optJSONObject(it)
                            val list = mutableListOf<GMSAttribute>()
                            data?.run {
                                // Each user's entry is filtered the same way as in
                                // getPeersUserAttributes: only result 0 with an inner attributes
                                // object makes it into the map.
                                val result = data.getInt("result")
                                if (result == 0) {
                                    val detailsJson = data.optJSONObject("attributes")
                                    detailsJson?.run {
                                        detailsJson.keys()?.forEach { key ->
                                            detailsJson.getString(key).apply {
                                                list.add(
                                                    GMSAttribute(
                                                        key,
                                                        this
                                                    )
                                                )
                                            }
                                        }

                                        peersOnlineStatusChange[it] = list
                                    }
                                }
                            }
                        }

                        resultCallback?.onSuccess(peersOnlineStatusChange)
                    } ?: kotlin.run {
                        resultCallback?.onSuccess(peersOnlineStatusChange)
                    }

                    callBackRwl.unlock()
                }
            })

        clientRwl.unlock()
    }

    /**
     * After the guards, it sends {"userId"}. Errors are reported by checkResponseError with
     * TYPE_getUserAttributes; a body without "attributes" yields an empty list.
     */
    override fun getUserAttributes(
        userId: String,
        resultCallback: ResultCallback<List<GMSAttribute>?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", userId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        clientRwl.lock()
        val jsonObject = org.json.JSONObject()
        jsonObject.put("userId", userId)

        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.GET_USER_ATTRIBUTES, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    if (TsAckResultUtils.checkResponseError(args, ErrorInfoMap.TYPE_getUserAttributes, resultCallback)) {
                        callBackRwl.unlock()
                        return
                    }

                    val gmsAttributesList = mutableListOf<GMSAttribute>()
                    val body = args[1] as org.json.JSONObject
                    if (!body.has("attributes")) {
                        resultCallback.onSuccess(gmsAttributesList)
                        callBackRwl.unlock()
                        return
                    }

                    val attributes = body.optJSONObject("attributes")
                    val iterator = attributes.keys()
                    iterator ?: kotlin.run {
                        resultCallback?.onSuccess(gmsAttributesList)
                        callBackRwl.unlock()
                        return
                    }

                    // The key/value pairs are copied into a LinkedHashMap first, then turned into
                    // GMSAttribute objects in that same order.
                    val map = LinkedHashMap<String, String>()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val value = attributes!!.getString(key)
                        map.put(key, value)
                    }

                    map.forEach {
                        gmsAttributesList.add(GMSAttribute(it.key, it.value))
                    }

                    resultCallback?.onSuccess(gmsAttributesList)
                    callBackRwl.unlock()
                }
            })
        clientRwl.unlock()
    }

    /**
     * A user id failing the pattern gives -2 and an empty key list -3. The request carries
     * "userId" and an "attributeKeys" array, and the ack is parsed like getUserAttributes.
     */
    override fun getUserAttributesByKeys(
        userId: String,
        attributeKeys: List<String>,
        resultCallback: ResultCallback<List<GMSAttribute>?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", userId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (attributeKeys.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        clientRwl.lock()
        val hashMaps = HashMap<String, Any>()

        val jsonArray = JSONArray(attributeKeys)
        hashMaps["attributeKeys"] = jsonArray
        hashMaps["userId"] = userId

        val jsonObject = JSONObject(hashMaps)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.GET_USER_ATTRIBUTES_BY_KEYS, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    if (TsAckResultUtils.checkResponseError(args, ErrorInfoMap.TYPE_getUserAttributesByKeys, resultCallback)) {
                        callBackRwl.unlock()
                        return
                    }

                    val body = args[1] as org.json.JSONObject
                    val gmsAttributesList = mutableListOf<GMSAttribute>()
                    if (!body.has("attributes")) {
                        resultCallback.onSuccess(gmsAttributesList)
                        callBackRwl.unlock()
                        return
                    }

                    val attributes = body?.optJSONObject("attributes")
                    val iterator = attributes?.keys()
                    iterator ?: kotlin.run {
                        resultCallback?.onSuccess(gmsAttributesList)
                        callBackRwl.unlock()
                        return
                    }

                    val map = LinkedHashMap<String, String>()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val value = attributes!!.getString(key)
                        map.put(key, value)
                    }

                    map.forEach {
                        gmsAttributesList.add(GMSAttribute(it.key, it.value))
                    }

                    resultCallback?.onSuccess(gmsAttributesList)
                    callBackRwl.unlock()
                }
            })
        clientRwl.unlock()
    }

    /**
     * Failure order: a uid failing the pattern gives -1, an existing login fails with
     * CONNECTION_STATE_CONNECTED as its code, and a login already under way with
     * CONNECTION_STATE_CONNECTING. Otherwise it announces CONNECTING, marks the login as started,
     * and reads configuration asynchronously before connecting.
     */
    override fun login(loginParams: LoginParams, result: ResultCallback<Void?>) {
        // Stored before any check, so even a rejected call replaces what getDebugInfo reports.
        loginArguments = LoginArguments(loginParams.getUid(),
            loginParams.getToken(), loginParams.getTimeStamp())

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", loginParams.uid)) {
            result.onFailure(
                ErrorInfo(
                    -1,
                    "LOGIN_ERR_INVALID_ARGUMENT"
                )
            )
            return
        }

        if (userModelInfo.isLogin) {
            result.onFailure(
                ErrorInfo(
                    Connect.CONNECTION_STATE_CONNECTED,
                    "LOGIN_ERR_ALREADY_LOGIN"
                )
            )
            return
        }

        // The client's appId is written into the parameters before they reach prepareConnect
        // inside realLogin.
        loginParams.setAppid(appId)

        if (userModelInfo.canLogin()) {
            gmsClientListener?.onConnectionStateChanged(
                Connect.CONNECTION_STATE_CONNECTING, Connect.CONNECTION_CHANGE_REASON_LOGINING)
            LogUtils.i("loginParams: $loginParams")

            userModelInfo.startLogin(loginParams.getUid())
            val startReadTimeStamp = System.currentTimeMillis()

            configReader.readConfigInfo(object : ResultCallback<Void?> {
                override fun onSuccess(v: Void?) {
                    // realLogin starts the connection before getServers is written, so the
                    // recorded duration also includes starting the connection. The login callback
                    // is completed later by onStateChange, not here.
                    realLogin(loginParams, result)
                    logInfoWrapper.getServers = System.currentTimeMillis() - startReadTimeStamp
                }
                // A config failure goes straight to the caller's callback, moves userModelInfo
                // back through loginFailed and reports DISCONNECTED/LOGIN_FAILURE. No socket
                // connection was attempted.
                override fun onFailure(errorInfo: ErrorInfo) {
                    result.onFailure(errorInfo)
                    userModelInfo.loginFailed()

                    gmsClientListener?.onConnectionStateChanged(
                        Connect.CONNECTION_STATE_DISCONNECTED,
                        Connect.CONNECTION_CHANGE_REASON_LOGIN_FAILURE
                    )
                    logInfoWrapper.getServers = System.currentTimeMillis() - startReadTimeStamp
                }
            })
        } else {
            // userModelInfo refused a new login, so the proxy is told false and the caller gets
            // LOGIN_ERR_LOGINING.
            gmsClientProxy.updateState(false)
            result.onFailure(
                ErrorInfo(
                    Connect.CONNECTION_STATE_CONNECTING,
                    "LOGIN_ERR_LOGINING"
                )
            )
        }
    }

    /**
     * Caches, subscription sets, the invitation manager and the Timers runnables are cleared every
     * time. Disconnecting, the LOGOUT notification and success happen only if a login had started
     * or finished; otherwise the call fails with the LOGOUT reason constant as code.
     */
    override fun logout(result: ResultCallback<Void?>) {
        clientRwl.lock()
        localUserAttributesList?.clear()
        peersOnlineStatusChangeMap?.clear()
        subscribeOnlinePeersSet?.clear()
        subscribeAttrPeersSet?.clear()
        invitationManagerImpl?.clear()
        Timers.getInstance().clearRunnable()

        if (userModelInfo.isLoginStart || userModelInfo.isLogin) {
            loginArguments = null
            tsSocketClient.disconnect()
            gmsClientListener?.onConnectionStateChanged(
                Connect.CONNECTION_STATE_DISCONNECTED,
                Connect.CONNECTION_CHANGE_REASON_LOGOUT
            )
            // The caller's callback runs while clientRwl is still held. ReentrantLock lets that
            // callback call back into this client on the same thread, as release does.
            result.onSuccess(null)
        }
        else {
            result.onFailure(
                ErrorInfo(
                    Connect.CONNECTION_CHANGE_REASON_LOGOUT,
                    "LOGOUT_ERR_USER_NOT_LOGGED_IN"
                )
            )
        }
        clientRwl.unlock()
    }

    /**
     * The idle status is compared unmasked. Every other test first masks status with
     * STATE_CONSTANT, and masked values match no branch when they are above
     * STATE_RECONNECT_SUCCESS and equal to neither STATE_DISCONNECT nor STATE_LOGIN_Failed; such
     * statuses are ignored.
     */
    override fun onStateChange(status: Int, info: String) {
        if (status == LoginStateCallback.STATE_IDEL) {
            LogUtils.i("STATE_IDEL accidentDisConnect -> become false")
            accidentDisConnect = false
            gmsClientProxy.updateState(false)
            return
        }

        // Any masked status at or below STATE_RECONNECT_SUCCESS counts as connected: the proxy
        // gets true and the app gets CONNECTED/LOGIN_SUCCESS before the login and reconnect cases
        // are split.
        if (((LoginStateConstant.STATE_CONSTANT and status) <= LoginStateCallback.STATE_RECONNECT_SUCCESS)) {
            gmsClientProxy.updateState(true)
            LogUtils.i("LOG_TYPE_SERVER_EVENT_LOGIN : ", "login success:$status")

            gmsClientListener ?.onConnectionStateChanged(
                Connect.CONNECTION_STATE_CONNECTED,
                Connect.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS
            )

            // Cleared before the replay calls below, because setLocalUserAttributes and the
            // subscribe methods would otherwise fail at once with -1 while this flag is still
            // true.
            accidentDisConnect = false

            // The exact STATE_LOGINED completes the pending login. Every other connected status
            // takes the reconnect path: re-send cached attributes, re-subscribe both peer sets,
            // clear the invitation manager and complete any pending renew.
            if ((status and LoginStateConstant.STATE_CONSTANT) == LoginStateCallback.STATE_LOGINED) {
                onLoginSuccess()
            } else {
                LogUtils.i("重连成功 accidentDisConnect -> become false")
                resetUserAttributes()
                resubscribePeersOnlineStatus()
                resubscribePeersAttrStatus()
                invitationManagerImpl ?.clear()
                onRenewSuccess()
            }
        } else if ((LoginStateConstant.STATE_CONSTANT and status) == LoginStateCallback.STATE_DISCONNECT) {
            LogUtils.e("LOG_TYPE_SERVER_EVENT_LOGIN : ", info, "state:$status")
            LogUtils.i("accidentDisConnect -> become true")
            // Guarded requests start failing with -1 from here on. dealDisconnectError then
            // chooses between teardown, a RECONNECTING notice or a token callback.
            accidentDisConnect = true
            gmsClientProxy.updateState(true)
            dealDisconnectError(info)
        } else if ((LoginStateConstant.STATE_CONSTANT and status) == LoginStateCallback.STATE_LOGIN_Failed) {
            LogUtils.e("LOG_TYPE_SERVER_EVENT_LOGIN : ", info, " --state:$status")
            LogUtils.i("STATE_LOGIN_Failed accidentDisConnect -> become false")
            accidentDisConnect = false
            // A failed login tears the session down just like a kick-off, and the proxy gets false
            // instead of the true sent on disconnect.
            beKickedOff()
            gmsClientProxy.updateState(false)

            gmsClientListener?.onConnectionStateChanged(
                Connect.CONNECTION_STATE_DISCONNECTED,
                if ("timeout" == info) Connect.CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT else Connect.CONNECTION_CHANGE_REASON_LOGIN_FAILURE
            )
            // The info text "timeout" becomes the LOGIN_TIMEOUT reason and the LOGIN_ERR_TIMEOUT
            // message. Any other info is passed through as the error reason with code -2.
            onLoginFailed(
                ErrorInfo(
                    -2,
                    if ("timeout" == info) "LOGIN_ERR_TIMEOUT" else info
                )
            )
        }
    }

    /**
     * The option integer is sent unchecked. The "userIds" array in the ack becomes a set, so
     * duplicate ids collapse, and a body without it succeeds with an empty set.
     */
    override fun queryPeersBySubscriptionOption(
        option: Int,
        resultCallback: ResultCallback<Set<String>?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_TIMEOUT"
                )
            )

            return
        }

        clientRwl.lock()
        val jsonObject = org.json.JSONObject()
        jsonObject.put("option", option)

        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.QUERY_PEERS_BY_SUBSCRTPTION_OPTION, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    if (args[0] != null) {
                        TsAckResultUtils.checkResponseError(args, "", resultCallback)
                        callBackRwl.unlock()
                        return
                    }

                    val resultString = mutableSetOf<String>()

                    val body = args[1] as org.json.JSONObject
                    if (!body.has("userIds")) {
                        resultCallback.onSuccess(resultString)
                        callBackRwl.unlock()
                        return
                    }

                    val jsonArray = body.optJSONArray("userIds")
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        val resultItem = jsonArray.optString(i)
                        resultString.add(resultItem)
                    }

                    resultCallback.onSuccess(resultString)
                    callBackRwl.unlock()
                }
            }
        )

        clientRwl.unlock()
    }

    /**
     * Guards: disconnected gives -1, and no ids or any blank or non-matching id gives -3. There is
     * no 512-id cap here. The "status" object maps user ids to booleans.
     */
    override fun queryPeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Map<String, Boolean>>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "QUERY_PEERS_ONLINE_STATUS_ERR_TIMEOUT"
                )
            )

            return
        }

        if (userIds.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "QUERY_PEERS_ONLINE_STATUS_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        for (tmp in userIds) {
            if (tmp.isNullOrBlank() || !RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", tmp)) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "QUERY_PEERS_ONLINE_STATUS_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        val jsonArray = JSONArray(userIds)

        val jsonObject = JSONObject()
        jsonObject.put("userIds", jsonArray)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.QUERY_PEERS_ONLINE_STATUS, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    if (args[0] != null) {
                        TsAckResultUtils.checkResponseError(args, "", resultCallback)
                        callBackRwl.unlock()
                        return
                    }

                    val body = args[1] as org.json.JSONObject
                    val peersOnlineStatusChange = LinkedHashMap<String, Boolean>()
                    // A body without "status" still succeeds, with an empty map.
                    if (body.has("status")) {
                        val statusJson = body.getJSONObject("status")
                        statusJson.keys()?.forEach {
                            val peerStatus = statusJson.getBoolean(it)
                            peersOnlineStatusChange[it] = peerStatus
                        }
                    }

                    resultCallback?.onSuccess(peersOnlineStatusChange)
                    callBackRwl.unlock()
                }
            })
        clientRwl.unlock()
    }

    /**
     * Called on reconnect. It re-sends every cached attribute through setLocalUserAttributes,
     * which merges the same entries back into the cache; the outcome is only logged.
     */
    internal fun resetUserAttributes() {
        localUserAttributesList?.run {
            if (size > 0) {
                setLocalUserAttributes(this.values.toMutableList(), object : ResultCallback<Void?> {
                    override fun onSuccess(v: Void?) {
                    }

                    override fun onFailure(errorInfo: ErrorInfo) {
                        LogUtils.e(TAG, errorInfo)
                    }
                })
            }
        }
    }

    /**
     * Passes a copy, so the argument is a separate snapshot of the set that
     * subscribePeersOnlineStatus adds the same ids back into. A null or empty set sends nothing,
     * and failures are only logged.
     */
    internal fun resubscribePeersOnlineStatus() {
        if (null == subscribeOnlinePeersSet) {
            return
        }

        if (subscribeOnlinePeersSet!!.size > 0) {
            val tmpSet = HashSet<String>()
            tmpSet.addAll(subscribeOnlinePeersSet!!)
            subscribePeersOnlineStatus(tmpSet, object : ResultCallback<Void?> {
                override fun onSuccess(v: Void?) {
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    LogUtils.e(TAG, errorInfo)
                }
            })
        }
    }

    /**
     * Same replay as resubscribePeersOnlineStatus, for subscribeAttrPeersSet through
     * subscribePeersUserAttributes, again with a copied set.
     */
    internal fun resubscribePeersAttrStatus() {
        if (null == subscribeAttrPeersSet) {
            return
        }

        if (subscribeAttrPeersSet!!.size > 0) {
            val tmpSet = HashSet<String>()
            tmpSet.addAll(subscribeAttrPeersSet!!)
            subscribePeersUserAttributes(tmpSet, object : ResultCallback<Void?> {
                override fun onSuccess(v: Void?) {
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    LogUtils.e(TAG, errorInfo)
                }
            })
        }
    }

    /**
     * Always goes through logout first. When logout fails because no login exists, the socket is
     * still disconnected explicitly before releaseInner runs.
     */
    override fun release() {
        fun releaseInner() {
            tsSocketClient.destroy()
            // A copy is iterated, so changes made to gmsChannelsList while a channel releases
            // itself do not disturb the loop.
            gmsChannelsList.toList().forEach {
                it.release()
            }
            invitationManagerImpl = null
        }

        logout(object : ResultCallback<Void?> {
            override fun onFailure(errorInfo: ErrorInfo) {
                tsSocketClient.disconnect()
                releaseInner()
            }

            override fun onSuccess(v: Void?) {
                releaseInner()
            }

        })
    }

    /**
     * renewing is set before anything else, and the wrapper resets it on either outcome. When
     * forceUpdateQuery accepts the parameters, the callback waits for a reconnect status in
     * onStateChange or a token error in dealDisconnectError; otherwise it fails at once with -1.
     */
    override fun renewToken(params: LoginParams, resultCallback: ResultCallback<Void?>) {
        renewing = true
        val targetCallback = object: ResultCallBackImpl<Void?>(resultCallback) {
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                renewing = false
            }

            override fun onSuccess(v: Void?) {
                super.onSuccess(v)
                renewing = false
            }
        }
        params.setAppid(appId)
        if (tsSocketClient ?.forceUpdateQuery(params) == true) {
            this.renewCallback = targetCallback
        } else {
            targetCallback.onFailure(ErrorInfo(-1, "update token error"))
        }
    }

    /**
     * Guards before the lock: disconnected gives -1, and an empty peer id or one failing the
     * pattern gives -2. Under the lock, non-empty text wins over the buffer; the request is
     * {"targetUserId", "option":{"offline"}, "content":{"text"} or {"binary"}}.
     */
    override fun sendMessageToPeer(
        peerId: String,
        message: GMSMessage,
        options: SendMessageOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        LogUtils.i("sendMessageToPeer", message)
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "PEER_MESSAGE_ERR_TIMEOUT"
                )
            )

            return
        }

        if (EmptyUtils.isEmpty(peerId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "PEER_MESSAGE_ERR_INVALID_USERID"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", peerId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "PEER_MESSAGE_ERR_INVALID_USERID"
                )
            )

            return
        }

        clientRwl.lock()
        val hashMaps = HashMap<String, Any>()
        hashMaps["targetUserId"] = peerId
        // A buffer still in write mode (position above 0) is flipped before any check, so a
        // rejected message's buffer is left flipped too. For
        // example, 10 bytes written into a 64-byte buffer give position 10, limit 64; after the
        // flip, position is 0 and limit is 10. That limit is what the size checks below read.
        message?.buffer?.let { if (it.position() > 0) it.flip() }

        val contentMap = HashMap<String, Any>()
        // Only an empty text falls back to the buffer. A null buffer, or one with limit 0 after
        // the flip above, fails as an invalid message.
        if (EmptyUtils.isEmpty(message.text)) {
            if (message.buffer == null || (!(message.buffer!!.limit() > 0))) {
                resultCallback.onFailure(
                    ErrorInfo(
                        ErrorConstant.PEER_MESSAGE_ERR_INVALID_MESSAGE_CODE,
                        ErrorConstant.PEER_MESSAGE_ERR_INVALID_MESSAGE
                    )
                )

                clientRwl.unlock()
                return
            } else {
                // The size check reads limit, not remaining: a 40000-byte payload flipped to limit
                // 40000 is rejected, and 32768 bytes pass.
                if (message.buffer!!.limit() > SEND_TEXT_LIMIT) {
                    resultCallback.onFailure(
                        ErrorInfo(
                            ErrorConstant.PEER_MESSAGE_ERR_OVERLIMIT,
                            ErrorConstant.PEER_MESSAGE_ERR_OVERLIMIT_MESSAGE
                        )
                    )

                    clientRwl.unlock()
                    return
                }
                // remaining is limit minus position. Reading through duplicate() copies the bytes
                // without moving the caller's buffer: a flipped 10-byte buffer copies 10 bytes and
                // keeps position 0.
                val bytes = ByteArray(message.buffer!!.remaining())
                message.buffer!!.duplicate().get(bytes)
                contentMap.put("binary", bytes)
            }
        } else {
            // The length counts characters, not encoded bytes, so 32768 characters pass and 32769
            // fail.
            if ((message.text?.length ?: 0) > SEND_TEXT_LIMIT) {
                resultCallback.onFailure(
                    ErrorInfo(
                        ErrorConstant.PEER_MESSAGE_ERR_OVERLIMIT,
                        ErrorConstant.PEER_MESSAGE_ERR_OVERLIMIT_MESSAGE
                    )
                )

                clientRwl.unlock()
                return
            }

            contentMap.put("text", message.text ?: "")
        }

        val partMap = HashMap<String, Any>()
        partMap["offline"] = options.enableOfflineMessaging

        hashMaps["option"] = partMap
        hashMaps["content"] = contentMap

        val jsonObject = JSONObject(hashMaps)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.SEND_MESSAGE_TO_PEER,
            jsonObject,
            object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * A bad channel id or an empty list gives -2. The 8192-character check runs per value under
     * the lock, and the inline forEach return leaves the method after unlocking. Duplicate keys
     * keep the last value.
     */
    override fun setChannelAttributes(
        channelId: String,
        list: List<GMSChannelAttribute>,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (!RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", channelId)) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (list.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        clientRwl.lock()
        val map = HashMap<String, String>()
        list?.forEach {
            if (it.value.length > ATTRIBUTE_LENGTH_LIMIT) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                    )
                )

                clientRwl.unlock()
                return
            }

            map[it.key] = it.value
        }

        val hashMaps = HashMap<String, Any>()
        hashMaps["channelId"] = channelId
        hashMaps["attributes"] = map

        val tmpOptionsMap = HashMap<String, Any>()
        tmpOptionsMap["notify"] = options.notify
        hashMaps["option"] = tmpOptionsMap

        val jsonObject = JSONObject(hashMaps)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.SET_CHANNEL_ATTRIBUTES,
            jsonObject,
            object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Guards as in addOrUpdateLocalUserAttributes. The cache merges these keys into what it
     * already holds, and cached keys absent from attrs stay cached. The request goes out as the
     * SET_LOCAL_USER_ATTRIBUTES event.
     */
    override fun setLocalUserAttributes(
        attrs: List<GMSAttribute>,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "ATTRIBUTE_OPERATION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (attrs.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        attrs.forEach {
            if (it.value.length > ATTRIBUTE_LENGTH_LIMIT) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        if (localUserAttributesList == null) {
            localUserAttributesList = HashMap()
        }

        /**
         * 由于进行 key 判断的如果是 value 值一致，那么 put 依然会走
         */
        attrs.forEach {
            localUserAttributesList!!.put(it.key, it)
        }

        val tmpMap = HashMap<String, String>()
        attrs.forEach {
            tmpMap[it.key] = it.value
        }

        val hashMaps = HashMap<String, Any>()
        hashMaps["attributes"] = tmpMap

        val jsonObject = JSONObject(hashMaps)
        tsSocketClient.sendSocketMsg(
            TsSocketEvent.SET_LOCAL_USER_ATTRIBUTES,
            jsonObject,
            object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Guards: disconnected gives -1, no ids -3, more than 512 ids -2, and a blank or non-matching
     * id -3.
     */
    override fun subscribePeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_TIMEOUT"
                )
            )

            return
        }

        if (userIds.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "SUBSCRIPTION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (userIds.size > PEERS_ATTRIBUTE_LENGTH_LIMIT) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "SUBSCRIPTION_ERR_OVER_LIMIT"
                )
            )

            return
        }

        for (tmp in userIds) {
            if (tmp.isNullOrBlank() || !RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", tmp)) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "SUBSCRIPTION_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        if (subscribeOnlinePeersSet == null) {
            subscribeOnlinePeersSet = HashSet()
        }
        // Ids are recorded before the request is sent, so they stay in the set for replay whatever
        // the ack reports.
        subscribeOnlinePeersSet!!.addAll(userIds)

        val jsonArray = JSONArray(userIds)
        val jsonObject = JSONObject()
        jsonObject.put("userIds", jsonArray)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.SUBSCRIBE_PEERS_ONLINE_STATUS, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    TsAckResultUtils.execVoidResult(args, resultCallback)
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Same guards and recording as subscribePeersOnlineStatus, applied to subscribeAttrPeersSet.
     * The ack is read under callBackRwl with the TYPE_SubscribePeersAttrs error mapping.
     */
    override fun subscribePeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "PEERS_SUBSCRIPTION_ATTRIBUTES_ERR_TIMEOUT"
                )
            )

            return
        }

        if (userIds.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "PEERS_SUBSCRIPTION_ATTRIBUTES_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (userIds.size > PEERS_ATTRIBUTE_LENGTH_LIMIT) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "PEERS_SUBSCRIPTION_ATTRIBUTES_ERR_OVER_LIMIT"
                )
            )

            return
        }

        for (tmp in userIds) {
            if (tmp.isNullOrBlank() || !RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", tmp)) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "PEERS_SUBSCRIPTION_ATTRIBUTES_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        if (subscribeAttrPeersSet == null) {
            subscribeAttrPeersSet = HashSet()
        }
        subscribeAttrPeersSet!!.addAll(userIds)

        val jsonArray = JSONArray(userIds)
        val jsonObject = JSONObject()
        jsonObject.put("userIds", jsonArray)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.SUBSCRIBE_PEERS_USER_ATTRIBUTES, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    TsAckResultUtils.execVoidResult(args, resultCallback, ErrorInfoMap.TYPE_SubscribePeersAttrs)
                    callBackRwl.unlock()
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Guards as in subscribePeersUserAttributes, including the 512-id cap. The ids are dropped
     * from subscribeAttrPeersSet only inside the ack.
     */
    override fun unSubscribePeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "PEERS_UNSUBSCRIPTION_ATTRIBUTES_ERR_TIMEOUT"
                )
            )

            return
        }

        if (userIds.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "PEERS_UNSUBSCRIPTION_ATTRIBUTES_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        if (userIds.size > PEERS_ATTRIBUTE_LENGTH_LIMIT) {
            resultCallback.onFailure(
                ErrorInfo(
                    -2,
                    "PEERS_UNSUBSCRIPTION_ATTRIBUTES_ERR_OVER_LIMIT"
                )
            )

            return
        }

        for (tmp in userIds) {
            if (tmp.isNullOrBlank() || !RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", tmp)) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "PEERS_UNSUBSCRIPTION_ATTRIBUTES_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        val jsonArray = JSONArray(userIds)
        val jsonObject = JSONObject()
        jsonObject.put("userIds", jsonArray)
        tsSocketClient.sendSocketMsg(
            TsSocketEvent.UN_SUBSCRIBE_PEERS_USER_ATTRIBUTES, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    val repCode = TsAckResultUtils.execVoidResult(args, resultCallback)
                    // Only a return code of exactly -261 from execVoidResult removes the ids. Any
                    // other code leaves them recorded, so a reconnect subscribes them again.
                    if (repCode == -261) {
                        if (null != subscribeAttrPeersSet) {
                            subscribeAttrPeersSet!!.removeAll(userIds)
                        }
                    }
                    callBackRwl.unlock()
                }
            }
        )
        clientRwl.unlock()
    }

    /**
     * Guards: disconnected gives -1, and no ids or any blank or non-matching id gives -3. There is
     * no 512-id cap, and subscribeOnlinePeersSet loses the ids only when the ack handler gets code
     * -261.
     */
    override fun unsubscribePeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        if (accidentDisConnect) {
            resultCallback.onFailure(
                ErrorInfo(
                    -1,
                    "PEER_UNSUBSCRIPTION_STATUS_ERR_TIMEOUT"
                )
            )

            return
        }

        if (userIds.size == 0) {
            resultCallback.onFailure(
                ErrorInfo(
                    -3,
                    "UNSUBSCRIPTION_ERR_INVALID_ARGUMENT"
                )
            )

            return
        }

        for (tmp in userIds) {
            if (tmp.isNullOrBlank() || !RegexMatches.matches("^[a-zA-Z0-9!#$%&()+-:,;<=>?@^_{}|~,]{1,64}$", tmp)) {
                resultCallback.onFailure(
                    ErrorInfo(
                        -3,
                        "UNSUBSCRIPTION_ERR_INVALID_ARGUMENT"
                    )
                )

                return
            }
        }

        clientRwl.lock()
        val jsonArray = JSONArray(userIds)
        val jsonObject = JSONObject()
        jsonObject.put("userIds", jsonArray)
        tsSocketClient?.sendSocketMsg(
            TsSocketEvent.UN_SUBSCRIBE_PEERS_ONLINE_STATUS, jsonObject, object : TSAck {
                override fun call(args: Array<Any?>) {
                    callBackRwl.lock()
                    val repCode = TsAckResultUtils.execVoidResult(args, resultCallback)
                    if (repCode == -261) {
                        if (null != subscribeOnlinePeersSet) {
                            subscribeOnlinePeersSet!!.removeAll(userIds)
                        }
                    }
                    callBackRwl.unlock()
                }
            }
        )
        clientRwl.unlock()
    }
}
