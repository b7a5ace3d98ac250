/*
 * Groups a user id, token and timestamp, each nullable; the timestamp accepts any Number subtype.
 */
package cn.priratra.gms.connect.bean

data class LoginArguments(
    val userId: String?,
    val token: String?,
    val timestamp: Number?
)
