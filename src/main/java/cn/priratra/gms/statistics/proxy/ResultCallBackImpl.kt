/*
 * Passes failures, and successes that may be null, straight to the wrapped ResultCallback, so a
 * subclass can intercept either one and call super.
 */
package cn.priratra.gms.statistics.proxy

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback

abstract class ResultCallBackImpl<T>(val result: ResultCallback<T>) :ResultCallback<T> {

    override fun onFailure(errorInfo: ErrorInfo) {
        result.onFailure(errorInfo)
    }
    override fun onSuccess(responseInfo: T?) {
        result.onSuccess(responseInfo)
    }
}
