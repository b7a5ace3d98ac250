/*
 * Allocates heap ByteBuffers of a requested size in little-endian order rather than ByteBuffer's
 * big-endian default.
 */
package cn.priratra.gms.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteBufferUtils {

    fun getFixSizeByteBuffer(size:Int):ByteBuffer {
        val buffer = ByteBuffer.allocate(size)
            .order(ByteOrder.LITTLE_ENDIAN)
        return buffer
    }
}
