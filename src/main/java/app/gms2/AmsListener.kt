package app.gms2

/**
 * Told of every connection state change of the signalling client (the state code it reports).
 */
interface AmsListener {
    fun onConnectionStateChanged(code: Int)
}
