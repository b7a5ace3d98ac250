/*
 * Base of a channel created by the client: join and leave wrap the subclass's joinImpl and
 * leaveImpl in a callback that first records a statistics entry (result flag, error code, elapsed
 * milliseconds) on logInfoWrapper, then passes the outcome to the caller's callback, if one was
 * given. getMembers and sendMessage go straight to the subclass without logging. release tears
 * down the subclass, drops the listener and removes the channel from the login client's shared
 * gmsChannelsList.
 */
package cn.priratra.gms.channel

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.client.impl.GMSClientImplLoginState
import cn.priratra.gms.connect.UserModel
import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.statistics.CollectLogInfoWrapper

/**
 * 频道：由 GMSClient.createChannel 创建。公开的操作记录统计日志后交给实现类的 *Impl 方法。
 */
abstract class GMSChannel(
    val channelId: String,
    protected var listener: GMSChannelListener?,
    protected val loginClient: GMSClientImplLoginState,
    protected val userModelInfo: UserModel
) {

    companion object {
        /** 未加入 */
        const val STATE_IDEL = 0
        /** 已加入但连接断开，可重新加入 */
        const val STATE_DISCONNECTED = 1
        /** 加入中 */
        const val STATE_JOINING = 2
        /** 已加入 */
        const val STATE_JOINED = 3
    }

    /**
     * Holds one of the STATE_* values; volatile so a write on one thread is seen by readers on any
     * other.
     */
    @Volatile
    var channelState = STATE_IDEL

    /**
     * Optional; when null, join and leave still run but record no statistics.
     */
    var logInfoWrapper: CollectLogInfoWrapper? = null

    /** 频道 id */
    abstract val id: String

    protected abstract fun getChannelMembersImpl(resultCallback: ResultCallback<List<String>>)
    protected abstract fun joinImpl(resultCallback: ResultCallback<Void>)
    protected abstract fun leaveImpl(resultCallback: ResultCallback<Void>)
    protected abstract fun releaseImpl()
    protected abstract fun sendMessageImpl(gmsMessage: GMSMessage, resultCallback: ResultCallback<Void>)

    /** 加入频道 */
    fun join(resultCallback: ResultCallback<Void>?) {
        // Taken before joinImpl so the logged duration covers the whole asynchronous join, e.g. a
        // success 350 ms later logs (channelId, 0, 0, 350).
        val start = System.currentTimeMillis()
        joinImpl(object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                logInfoWrapper?.joinChannelLogWrap(channelId, 0, 0, System.currentTimeMillis() - start)
                resultCallback?.onSuccess(responseInfo)
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                // A failure logs flag 1 with the error's code before the caller hears of it.
                logInfoWrapper?.joinChannelLogWrap(channelId, 1, errorInfo.errorCode, System.currentTimeMillis() - start)
                resultCallback?.onFailure(errorInfo)
            }
        })
    }

    /** 离开频道 */
    fun leave(resultCallback: ResultCallback<Void>?) {
        val start = System.currentTimeMillis()
        leaveImpl(object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                logInfoWrapper?.leaveChannelLogWrap(channelId, 0, 0, System.currentTimeMillis() - start)
                resultCallback?.onSuccess(responseInfo)
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                logInfoWrapper?.leaveChannelLogWrap(channelId, 1, errorInfo.errorCode, System.currentTimeMillis() - start)
                resultCallback?.onFailure(errorInfo)
            }
        })
    }

    /** 获取频道成员列表 */
    fun getMembers(resultCallback: ResultCallback<List<String>>) = getChannelMembersImpl(resultCallback)

    /** 发送频道消息 */
    fun sendMessage(message: GMSMessage, resultCallback: ResultCallback<Void>) =
        sendMessageImpl(message, resultCallback)

    /** 释放频道：移除事件监听并从客户端的频道列表中删除，之后不再回调 */
    fun release() {
        // Order: the subclass cleanup runs while the listener is still set, and the channel leaves
        // the client's list last.
        releaseImpl()
        listener = null
        loginClient.gmsChannelsList.remove(this)
    }
}
