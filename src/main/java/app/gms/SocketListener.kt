package app.gms

interface SocketListener {
    fun onReady()
    /**
     * The error may be null, so implementations must accept a missing value.
     */
    fun onError(error: ErrorInfo2?)
}
