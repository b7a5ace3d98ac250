/*
 * Groups an SDK version string with nullable socket and login records, compared by value.
 */
package cn.priratra.gms.connect.bean

data class ClientDebugInfo(
    val sdkVersion: String,
    val tavernSocket: TavernSocket?,
    val loginArguments: LoginArguments?
)
