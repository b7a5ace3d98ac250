/*
 * Holds optional text and a ByteBuffer, a timestamp that is zero until set, and an offline flag.
 */
package cn.priratra.gms.connect.bean

import java.nio.ByteBuffer

data class GMSMessage(
    var text: String? = null,
    var serverReceivedTs: Long = 0,
    var isOfflineMessage: Boolean = false,
    var buffer: ByteBuffer? = null
)
