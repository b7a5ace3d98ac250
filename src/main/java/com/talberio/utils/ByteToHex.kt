/*
 * Formats one byte as two lowercase hex digits, so -1 gives "ff".
 */
package com.talberio.utils

internal object ByteToHex : (Byte) -> CharSequence {
    fun toHex(byteX: Byte): CharSequence {
        return String.format("%02x", byteX)
    }

    override fun invoke(byteX: Byte): CharSequence = toHex(byteX)
}
