/*
 * Receives state changes that TsSocketClient forwards as old and new codes.
 */
package cn.priratra.gms.connect

interface TsSocketClientListener {
    fun onConnectionStateChanged(oldState: Int, newState: Int)
}
