/*
 * Byte-to-text conversion helpers; the private constructor prevents instances.
 */
package com.talberio.utils.blankj;

/**
 * 转换相关工具类
 */
public final class ConvertUtils {

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private ConvertUtils() {
    }

    /**
     * byteArr 转 hexString（大写）；null 或空数组得到空串
     */
    public static String bytes2HexString(final byte[] bytes) {
        if (bytes == null) return "";
        int len = bytes.length;
        if (len <= 0) return "";
        // Two characters per byte.
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The mask after the shift drops sign-extended bits, e.g. byte -1 shifts to -1, masks
            // to 15 and yields F, so the pair is FF.
            ret[j++] = HEX_DIGITS[bytes[i] >> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
