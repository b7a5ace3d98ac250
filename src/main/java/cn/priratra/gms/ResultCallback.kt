/*
 * Success hands over a possibly null result; failure comes through ResultCallbackFail.
 */
package cn.priratra.gms

import cn.priratra.gms.callback.ResultCallbackFail

/**
 * 异步调用的结果回调：成功时带结果，失败时带 ErrorInfo
 */
interface ResultCallback<T> : ResultCallbackFail {
    fun onSuccess(responseInfo: T?)
}
