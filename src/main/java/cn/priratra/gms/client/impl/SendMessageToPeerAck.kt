/*
 * Passes the server acknowledgement for a peer message send to resultCallback: call hands the raw
 * ack arguments to TsAckResultUtils.execVoidResult with the peer-message error type.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ResultCallback
import cn.priratra.gms.connect.TSAck
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.utils.TsAckResultUtils

/**
 * Peer消息发送响应
 */
internal class SendMessageToPeerAck(private val resultCallback: ResultCallback<*>) : TSAck {
    override fun call(os: Array<Any?>) {
        TsAckResultUtils.execVoidResult(os, resultCallback, ErrorInfoMap.TYPE_PeerMessageError)
    }
}
