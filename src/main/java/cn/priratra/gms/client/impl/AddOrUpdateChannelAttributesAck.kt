/*
 * Acknowledgement handler for an add-or-update channel attributes request: it forwards the raw ack
 * arguments and that operation's error type to execVoidResult.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ResultCallback
import cn.priratra.gms.connect.TSAck
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.utils.TsAckResultUtils

internal class AddOrUpdateChannelAttributesAck(val resultCallback: ResultCallback<Void>) : TSAck {

    override fun call(vararg os: Any) {
        TsAckResultUtils.execVoidResult(os, resultCallback, ErrorInfoMap.TYPE_addOrUpdateChannelAttributes)
    }

}
