/*
 * Callback that receives only an operation's failure, as an ErrorInfo.
 */
package cn.priratra.gms.callback

import cn.priratra.gms.ErrorInfo

/**
 * 只关心失败的回调
 */
interface ResultCallbackFail {
    fun onFailure(errorInfo: ErrorInfo)
}
