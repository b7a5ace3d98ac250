package app.gms2

import cn.priratra.gms.ErrorInfo

/**
 * Outcome of a GMS login or logout; a failure is ignored unless overridden.
 */
interface GmsCallback {
    fun onSuccess()

    fun onFailure(errorInfo: ErrorInfo) {}
}
