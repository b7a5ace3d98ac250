/*
 * Ack handler for deleting channel attributes by keys. It reports success with a null value only
 * when checkResponseError finds no error.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ResultCallback
import cn.priratra.gms.connect.TSAck
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.utils.TsAckResultUtils

internal class DeleteChannelAttributesByKeysAck(val resultCallback: ResultCallback<Void>) : TSAck {

    override fun call(vararg os: Any) {
        // When checkResponseError returns true, onSuccess is skipped.
        if (!TsAckResultUtils.checkResponseError(os, ErrorInfoMap.TYPE_deleteLocalUserAttributesByKeys, resultCallback)) {
            resultCallback?.onSuccess(null)
        }
    }

}
