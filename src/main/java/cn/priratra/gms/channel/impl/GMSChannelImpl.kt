/*
 * Connects one channel to a shared socket client: the constructor registers event listeners tagged
 * with the channel id, and each listener filters incoming events by that id before passing them to
 * the channel listener. Login state changes update `disConnect` and `channelState`, and a channel
 * marked disconnected rejoins by itself when reconnection succeeds. Join, leave, member lookup and
 * send each build a JSON payload and send it as a socket message, with results arriving later
 * through ack callbacks. A successful join with code 0 starts a 2-second ping timer, leave stops
 * it, and `releaseImpl` removes the listeners. Event and ack callbacks take `callBackRwl`, while
 * outgoing requests are built under `channelRwl`.
 */
package cn.priratra.gms.channel.impl

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.callback.LoginStateCallback
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.gms.channel.GMSChannelListener
import cn.priratra.gms.channel.MemberLeftReason
import cn.priratra.gms.channel.bean.GMSChannelAttribute
import cn.priratra.gms.channel.bean.GMSChannelMember
import cn.priratra.gms.client.impl.GMSClientImplLoginState
import cn.priratra.gms.connect.EventInterface
import cn.priratra.gms.connect.TSAck
import cn.priratra.gms.connect.TsSocketClient
import cn.priratra.gms.connect.TsSocketEvent
import cn.priratra.gms.connect.UserModel
import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.error.ErrorConstant
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.utils.ByteBufferUtils
import cn.priratra.gms.utils.EmptyUtils
import cn.priratra.gms.utils.JsonObjectUtils
import cn.priratra.gms.utils.LogUtils
import cn.priratra.gms.utils.TsAckResultUtils
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * @brief GMSChannel实现类
 */
class GMSChannelImpl internal constructor(
        channelId: String,
        listener: GMSChannelListener,
        loginClient: GMSClientImplLoginState,
        tsSocketClient: TsSocketClient,
        userModelInfo: UserModel
) : GMSChannel(channelId, listener, loginClient, userModelInfo), LoginStateCallback {

    /**
     * 通道id获取器
     */
    val getChannelId: () -> String = { this@GMSChannelImpl.channelId }

    /**
     * 通道信息变更锁
     */
    private var channelRwl: ReentrantLock = ReentrantLock()

    /**
     * 回调锁
     */
    internal var callBackRwl: ReentrantLock = ReentrantLock()

    /**
     * 连接中断
     */
    @Volatile
    var disConnect = false

    /**
     * Socket客户端
     */
    private var tsSocketClient: TsSocketClient = tsSocketClient

    /**
     * 检测连接的timer
     */
    private var pingTimer: Timer? = null

    /**
     * 是否允许重新加入频道的检测器
     */
    var allowRejoined = { channelState <= STATE_DISCONNECTED }

    /**
     * 单条消息文本或二进制内容的最大长度
     */
    private val SEND_TEXT_LIMIT = 32768

    /**
     * Reads the inherited `channelId` through the `getChannelId` lambda, so the value is read on
     * each access.
     */
    override val id: String
        get() = getChannelId()



    /**
     * Listeners are registered as soon as the object exists and stay active until `releaseImpl`
     * removes them by the channel id tag.
     */
    init {
        // 初始化Socket的回调
        initSocketEvent()
    }

    /**
     * Maps login-client states onto this channel. `disConnect` gates the request methods, and
     * `channelState` decides whether a rejoin happens.
     */
    override fun onStateChange(i: Int, info: String) {

        LogUtils.e("GMSChannelImpl onStateChange state: $i info: $info")
        // `disConnect` has to be cleared before `joinImpl` runs, because `joinImpl` fails at once
        // with -6 while it is still true.
        if(i == LoginStateCallback.STATE_RECONNECT_SUCCESS)
        {
            disConnect = false
            // Only a channel that a disconnect moved from joined to `STATE_DISCONNECTED` rejoins.
            // Idle or never-joined channels stay as they are.
            if(channelState == STATE_DISCONNECTED){
                LogUtils.e("GMSChannelImpl rejoin happened")
                joinImpl(object : ResultCallback<Void> {
                    override fun onSuccess(v: Void?) {
                        LogUtils.e("channel_rejoin_success", channelId)
                    }
                    override fun onFailure(errorInfo: ErrorInfo) {
                        LogUtils.e("channel_rejoin_fail", channelId, errorInfo)
                    }
                })
            }
        }
        else if(i == LoginStateCallback.STATE_LOGINED)
        {
            disConnect = false
        }
        else if(i == LoginStateCallback.STATE_DISCONNECT)
        {
            // While this flag is set, member lookup, join and send report failure without sending
            // anything.
            disConnect = true
            // This relies on the ordering of the state constants: any state at or above
            // `STATE_JOINED` counts as joined, and `allowRejoined` uses the same ordering.
            if(channelState >= STATE_JOINED){
                channelState = STATE_DISCONNECTED
            }
        }
        else if(i == LoginStateCallback.STATE_IDEL)
        {
            // Going idle also clears `disConnect`, so a later join is not rejected by the
            // disconnect check.
            channelState = STATE_IDEL
            disConnect = false
        }
    }

    /**
     * 清理Socket中间件的回调
     */
    private fun clearSocketEvent() {
        // Removes every listener registered with this channel's id as its tag, so this channel
        // receives no more events.
        tsSocketClient.unRegisterLoginStateListener(this)
        tsSocketClient.removeEventListenerByTag(channelId)
    }

    /**
     * 初始化Socket中间件的回调
     */
    private fun initSocketEvent() {
        // Every listener below locks `callBackRwl`, so event callbacks and join or member-list ack
        // handlers for this channel run one at a time. Each early return unlocks it first.
        tsSocketClient.registerLoginStateListener(this)
        //新成员加入
        tsSocketClient.registerEventListener(TsSocketEvent.MEMBER_JOINED, object : EventInterface(channelId) {
            override fun invoke(obj: Array<Any?>) {
                this@GMSChannelImpl.callBackRwl.lock()
                // The event payload is expected as a `JSONObject` in the first array slot.
                val jsonObject = obj[0] as JSONObject
                val fromChannelId = jsonObject.optString("channelId")
                // An event without a channel id is dropped, and the lock taken above is released
                // before returning.
                if (EmptyUtils.isEmpty(fromChannelId)) {
                    this@GMSChannelImpl.callBackRwl.unlock()
                    return
                }
                // Events for other channels are ignored, which matters because each channel
                // registers its own listener for the same event type.
                if (fromChannelId == this@GMSChannelImpl.channelId) {
                    val userId = jsonObject.optString("userId")
                    listener?.onMemberJoined(GMSChannelMember(fromChannelId, userId))
                    LogUtils.i("channel_member_joined", fromChannelId, userId)
                }
                this@GMSChannelImpl.callBackRwl.unlock()
            }
        })
        //成员离开
        tsSocketClient.registerEventListener(TsSocketEvent.MEMBER_LEFT, object : EventInterface(channelId) {
            override fun invoke(obj: Array<Any?>) {
                this@GMSChannelImpl.callBackRwl.lock()
                val jsonObject = obj[0] as JSONObject
                val fromChannelId = jsonObject.optString("channelId")
                if (fromChannelId == this@GMSChannelImpl.channelId) {
                    val userId = jsonObject.optString("userId")
                    val reason = jsonObject.optString("reason")
                    LogUtils.i("channel_member_left", fromChannelId, userId)
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    if (reason == MemberLeftReason.Disconnect.reason) {
                        listener?.onMemberLeft(GMSChannelMember(fromChannelId, userId), MemberLeftReason.Disconnect)
                    } else if (reason == MemberLeftReason.Quit.reason) {
                        listener?.onMemberLeft(GMSChannelMember(fromChannelId, userId), MemberLeftReason.Quit)
                    } else {
                        listener?.onMemberLeft(GMSChannelMember(fromChannelId, userId), MemberLeftReason.Unknown)
                    }
                }
                this@GMSChannelImpl.callBackRwl.unlock()
            }
        })
        //消息接收
        tsSocketClient.registerEventListener(TsSocketEvent.CHANNEL_MESSAGE_RECEIVED, object : EventInterface(channelId) {
            override fun invoke(obj: Array<Any?>) {
                this@GMSChannelImpl.callBackRwl.lock()
                val jsonObject = obj[0] as JSONObject
                LogUtils.i("channel_message_received", obj[0])
                val fromJsonObject = jsonObject.optJSONObject("from")
                val fromChannelId = fromJsonObject?.optString("channelId")
                var byteBuffer: ByteBuffer? = null
                // If `from` is missing, `fromChannelId` is null and the nullable `equals` returns
                // false, so the message is skipped.
                if (fromChannelId.equals(channelId)) {
                    val contentObject = jsonObject.optJSONObject("content")
                    val serverReceivedTs = jsonObject.optLong("serverReceivedTs")
                    val userId = fromJsonObject?.optString("userId")
                    val text = contentObject?.optString("text")
                    // A binary body is used only when the content holds an actual `ByteArray`. Any
                    // other form leaves the buffer null.
                    val binary = contentObject?.opt("binary") as? ByteArray
                    if (binary != null) {
                        // Example: for a 5-byte array, `put` moves position to 5, and `flip` then
                        // sets limit 5 and position 0, so the receiver can read all 5 bytes.
                        byteBuffer = ByteBufferUtils.getFixSizeByteBuffer(binary.size)
                        byteBuffer.put(binary)
                        byteBuffer.flip()
                    }
                    listener?.onMessageReceived(GMSMessage(text, serverReceivedTs, buffer = byteBuffer), GMSChannelMember(fromChannelId!!, userId!!))
                }
                this@GMSChannelImpl.callBackRwl.unlock()
            }
        })
        //频道属性更新
        tsSocketClient.registerEventListener(TsSocketEvent.CHANNEL_ATTRIBUTES_UPDATED, object : EventInterface(channelId) {
            override fun invoke(obj: Array<Any?>) {
                this@GMSChannelImpl.callBackRwl.lock()
                val jsonObject = obj[0] as JSONObject
                val channelId = jsonObject.optString("channelId")
                if (this@GMSChannelImpl.channelId == channelId) {
                    // When the event has no `attributes` object, no callback is made.
                    val attributesObject = jsonObject.optJSONObject("attributes")
                    if (attributesObject != null) {
                        // Values are collected into a map first and then turned into a list. The
                        // map keeps insertion order, so the list follows key iteration order.
                        val attributeMap: MutableMap<String, String> = mutableMapOf()
                        val iterator = attributesObject.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            val value = attributesObject.getString(key)
                            attributeMap[key] = value
                        }
                        val attributeList: MutableList<GMSChannelAttribute> = mutableListOf()
                        for ((key, value) in attributeMap) {
                            attributeList.add(GMSChannelAttribute(key, value))
                        }
                        LogUtils.i("channel_attributes_updated", attributeList)
                        listener?.onAttributesUpdated(attributeList)
                    }
                }
                this@GMSChannelImpl.callBackRwl.unlock()
            }
        })
        //频道人数更新
        tsSocketClient.registerEventListener(TsSocketEvent.ChannelMemberCount, object : EventInterface(channelId) {
            override fun invoke(obj: Array<Any?>) {
                this@GMSChannelImpl.callBackRwl.lock()
                val jsonObject = obj[0] as JSONObject
                // `counts` is keyed by channel id. Example: `{"a":3}` reports 3 to channel "a",
                // while channel "b" gets -1 and no callback.
                val countsJsonObject = jsonObject.optJSONObject("counts")
                if (countsJsonObject == null) {
                    this@GMSChannelImpl.callBackRwl.unlock()
                    return
                }
                val count = countsJsonObject.optInt(channelId, -1)
                if (count != -1) {
                    LogUtils.i("channel_member_count", channelId, count)
                    listener?.onMemberCountUpdated(count)
                }
                this@GMSChannelImpl.callBackRwl.unlock()
            }
        })
    }

    /**
     * Fails at once while disconnected. Otherwise it sends the request, and the member list is
     * assembled later inside the ack.
     */
    override fun getChannelMembersImpl(resultCallback: ResultCallback<List<String>>) {
        if (EmptyUtils.isEmpty(channelId)) {
            return
        }
        if (disConnect) {
            resultCallback.onFailure(ErrorInfo(-1, "GET_MEMBERS_ERR_TIMEOUT"))
            return
        }
        channelRwl.lock()
        val params = JsonObjectUtils.putParams(mutableMapOf("channelId" to channelId))
        tsSocketClient.sendSocketMsg(TsSocketEvent.GET_CHANNEL_MEMBER, params, TSAck {
            callBackRwl.lock()
            // When the check reports an error, the handler stops here without calling `onSuccess`.
            if (TsAckResultUtils.checkResponseError(it, ErrorInfoMap.TYPE_GetChannelMembersError, resultCallback)) {
                callBackRwl.unlock()
                return@TSAck
            }
            // The reply data is in the second ack slot. A reply without `members` still succeeds,
            // with an empty list.
            val data = it[1] as JSONObject
            val members = mutableListOf<String>()
            if (!data.has("members")) {
                resultCallback.onSuccess(members)
                callBackRwl.unlock()
                return@TSAck
            }
            val array: JSONArray = data.optJSONArray("members")
            for (i in 0 until array.length()) {
                val member = array.optString(i)
                // Because `i` always equals the list's current size, the insert appends, which
                // keeps server order.
                members.add(i, member)
            }
            resultCallback.onSuccess(members)
            callBackRwl.unlock()
        })
        channelRwl.unlock()
    }

    /**
     * The state is set to `STATE_JOINING` before sending, and the ack result code then decides the
     * final state.
     */
    override fun joinImpl(resultCallback: ResultCallback<Void>) {
        if (EmptyUtils.isEmpty(channelId)) {
            resultCallback.onFailure(ErrorInfo(-5, "CHANNEL_ID_NOT_EMPTY"))
            return
        }
        if (disConnect) {
            resultCallback.onFailure(ErrorInfo(-6, "JOIN_CHANNEL_TIMEOUT"))
            return
        }
        channelRwl.lock()
        val params = JsonObjectUtils.putParams(mutableMapOf("channelId" to channelId))
        channelState = STATE_JOINING
        tsSocketClient.sendSocketMsg(TsSocketEvent.CALL_JOIN, params, TSAck {
            callBackRwl.lock()
            // Code 0 marks the channel joined and starts pinging. Code 6 marks it joined without
            // starting a ping. Any other code that reaches this lambda sets it back to idle.
            TsAckResultUtils.execVoidResult(it, resultCallback, ErrorInfoMap.TYPE_JoinChannelError) { code: Int ->
                LogUtils.i("channel", "join Result ", code)
                when (code) {
                    0 -> {
                        channelState = STATE_JOINED
                        startPing()
                    }
                    6 -> {
                        channelState = STATE_JOINED
                    }
                    else -> {
                        channelState = STATE_IDEL
                    }
                }
            }
            callBackRwl.unlock()
        })
        channelRwl.unlock()
    }

    /**
     * Success is reported and the state is set to idle before the LEAVE message is sent. The empty
     * ack handler means the server's reply does not affect the result.
     */
    override fun leaveImpl(resultCallback: ResultCallback<Void>) {
        // The ping is stopped first so that no ping is sent for a channel that is being left.
        stopPing()
        channelState = STATE_IDEL
        resultCallback.onSuccess(null)
        channelRwl.lock()
        val params = JsonObjectUtils.putParams(mutableMapOf("channelId" to channelId))
        tsSocketClient.sendSocketMsg(TsSocketEvent.LEAVE, params, TSAck {
        })
        channelRwl.unlock()
    }

    override fun releaseImpl() {
        channelRwl.lock()
        clearSocketEvent()
        channelRwl.unlock()
    }

    /**
     * Checks run in this order: disconnect, then content, then size. Only after they pass is the
     * payload built and sent.
     */
    override fun sendMessageImpl(gmsMessage: GMSMessage, resultCallback: ResultCallback<Void>) {
        if (EmptyUtils.isEmpty(channelId)) {
            return
        }
        if (disConnect) {
            resultCallback.onFailure(ErrorInfo(-1, "CHANNEL_MESSAGE_ERR_TIMEOUT"))
            return
        }

        channelRwl.lock()
        val byteBuffer = gmsMessage.buffer
        // A buffer still in write mode (position above 0) is flipped: limit becomes the bytes
        // written and position 0, and it changes the caller's buffer.
        byteBuffer?.let { if (it.position() > 0) it.flip() }
        var contentObject: JSONObject? = null
        // Non-empty text takes priority, and the buffer is ignored in that case. Binary content is
        // used only when the text is empty and the buffer has a limit above 0.
        if (EmptyUtils.isEmpty(gmsMessage.text)) {
            if (byteBuffer != null && byteBuffer.limit() > 0) {
                // `SEND_TEXT_LIMIT` counts bytes for binary content and UTF-16 chars for text.
                // Example: a buffer with limit 40000 fails with the over-limit error, while a
                // limit of 32768 passes.
                if (byteBuffer.limit() > SEND_TEXT_LIMIT) {
                    resultCallback.onFailure(ErrorInfo(ErrorConstant.CHANNEL_MESSAGE_ERR_OVERLIMIT, ErrorConstant.CHANNEL_MESSAGE_ERR_OVERLIMIT_MESSAGE))
                    channelRwl.unlock()
                    return
                } else {
                    // Copies `limit()` bytes through a duplicate, so the caller's buffer position
                    // is not moved by the read.
                    contentObject = JsonObjectUtils.putParams(mutableMapOf("binary" to ByteArray(byteBuffer.limit()).also { byteBuffer.duplicate().get(it) }))
                }
            } else {
                resultCallback.onFailure(ErrorInfo(ErrorConstant.CHANNEL_MESSAGE_ERR_INVALID_MESSAGE_CODE, ErrorConstant.CHANNEL_MESSAGE_ERR_INVALID_MESSAGE))
                channelRwl.unlock()
                return
            }
        } else {
            if (gmsMessage.text!!.length > SEND_TEXT_LIMIT) {
                resultCallback.onFailure(ErrorInfo(ErrorConstant.CHANNEL_MESSAGE_ERR_OVERLIMIT, ErrorConstant.CHANNEL_MESSAGE_ERR_OVERLIMIT_MESSAGE))
                channelRwl.unlock()
                return
            } else {
                contentObject = JsonObjectUtils.putParams(mutableMapOf("text" to (gmsMessage.text ?: "")))
            }
        }
        val optionObject = JsonObjectUtils.putParams(mutableMapOf("option" to gmsMessage.isOfflineMessage))
        // The payload shape is `channelId`, `content` (`text` or `binary`), and `option`, where
        // `option` is an object holding the offline flag under the key `option`.
        val params = JsonObjectUtils.putParams(mutableMapOf("channelId" to channelId, "content" to contentObject!!, "option" to optionObject))
        // Here the lock is released before sending, and this ack runs without taking
        // `callBackRwl`.
        channelRwl.unlock()
        tsSocketClient.sendSocketMsg(TsSocketEvent.SEND_CHANNEL_MESSAGE, params, TSAck {
            TsAckResultUtils.execVoidResult(it, resultCallback, ErrorInfoMap.TYPE_SendChannelMessageError)
        })
    }

    /**
     * Any existing timer is cancelled, and a new `Timer` is created each time, because a cancelled
     * `java.util.Timer` cannot schedule new tasks.
     */
    fun startPing(){
        if(pingTimer != null){
            pingTimer?.cancel()
            pingTimer?.purge()
        }
        pingTimer = Timer()
        val data = JSONObject()
        data.put("channelId", channelId)
        // The first ping goes out immediately, and each later ping follows 2000 ms after the
        // previous run starts, with fixed-delay scheduling.
        pingTimer?.schedule(object : TimerTask() {
            override fun run() {
                // The same `JSONObject` is reused across runs, and only its `timestamp` is
                // overwritten before each send.
                data.put("timestamp", System.currentTimeMillis())
                tsSocketClient.sendSocketMsg(TsSocketEvent.CHANNEL_PING, data, TSAck {})
            }
        }, 0, 2000)
    }

    /**
     * The reference stays non-null after cancelling, and `startPing` cancels it again harmlessly,
     * because `cancel` may be called more than once.
     */
    fun stopPing(){
        if(pingTimer != null){
            pingTimer?.cancel()
            pingTimer?.purge()
        }
    }
}
