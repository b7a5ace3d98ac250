/*
 * Ack handler for clearing local user attributes; the ack arguments go to execVoidResult without
 * an error type.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ResultCallback
import cn.priratra.gms.connect.TSAck
import cn.priratra.gms.utils.TsAckResultUtils

internal class ClearLocalUserAttributesAck(val resultCallback: ResultCallback<Void>) : TSAck {

    override fun call(vararg os: Any) {
        TsAckResultUtils.execVoidResult(os, resultCallback)
    }

}
