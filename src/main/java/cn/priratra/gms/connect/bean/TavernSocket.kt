/*
 * Immutable record of two nullable server strings and a nullable connection id.
 */
package cn.priratra.gms.connect.bean

data class TavernSocket(
    val apiServer: String?,
    val tavernServer: String?,
    val connectionId: String?
)
