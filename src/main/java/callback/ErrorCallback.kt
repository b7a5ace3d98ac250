package callback

import app.gms.ErrorInfo2

/**
 * Receives the error of an AMS request.
 */
interface ErrorCallback {
    fun onError(errorInfo: ErrorInfo2)
}
