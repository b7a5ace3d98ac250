package result

import app.gms.ErrorInfo2
import callback.Callback

/**
 * Passes both results on to the wrapped callback; a subclass adds its own handling and calls super.
 */
open class ResultCallback<T>(private val callback: Callback<T>) : Callback<T> {
    override fun onSuccess(result: T?) {
        callback.onSuccess(result)
    }

    override fun onError(errorInfo: ErrorInfo2) {
        callback.onError(errorInfo)
    }
}
