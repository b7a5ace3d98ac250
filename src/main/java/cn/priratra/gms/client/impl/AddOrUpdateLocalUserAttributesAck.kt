/*
 * Acknowledgement handler for adding or updating the local user's attributes; execVoidResult turns
 * the ack arguments into a callback result, tagged with this operation's error type.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ResultCallback
import cn.priratra.gms.connect.TSAck
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.utils.TsAckResultUtils

internal class AddOrUpdateLocalUserAttributesAck(val resultCallback: ResultCallback<Void>) : TSAck {

    override fun call(vararg os: Any) {
        TsAckResultUtils.execVoidResult(os, resultCallback, ErrorInfoMap.TYPE_AddOrUpdateLocalUserAttributes)
    }

}
