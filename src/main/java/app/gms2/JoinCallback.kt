package app.gms2

/**
 * Outcome of joining the trial's signalling channel; a failure is ignored unless overridden.
 */
interface JoinCallback {
    fun onSuccess()

    fun onFailure() {}
}
