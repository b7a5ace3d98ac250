/*
 * Holds two mutable, nullable server strings that stay null until assigned.
 */
package cn.priratra.gms.connect.bean

data class EnvConfig(
    var apiServer: String? = null,
    var logServer: String? = null,
)
