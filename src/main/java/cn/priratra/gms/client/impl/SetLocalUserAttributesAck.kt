/*
 * Passes the server acknowledgement for setting local user attributes to resultCallback: call
 * hands the raw ack arguments to TsAckResultUtils.execVoidResult with the local-user-attributes
 * error type.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ResultCallback
import cn.priratra.gms.connect.TSAck
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.utils.TsAckResultUtils

/**
 * 设置 LocalUser 属性响应
 */
internal class SetLocalUserAttributesAck(private val resultCallback: ResultCallback<*>) : TSAck {
    override fun call(os: Array<Any?>) {
        TsAckResultUtils.execVoidResult(os, resultCallback, ErrorInfoMap.TYPE_SetLocalUserAttributes)
    }
}
