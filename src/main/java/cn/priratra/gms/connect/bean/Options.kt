/*
 * Wraps a single optional EnvConfig, which stays null when left unset.
 */
package cn.priratra.gms.connect.bean

data class Options(
    var envConfig: EnvConfig? = null,
)
