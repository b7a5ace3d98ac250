/*
 * Hashes a string with MD5 and returns the 32-character lowercase hex digest, or null for null or
 * empty input or when hashing throws.
 */
package cn.priratra.gms.utils;

import java.security.MessageDigest;

/**
 * 加密工具类.
 * 目前只包括以MD5加密方式生成加密字符串
 */
public class EncryptUtils {

    /**
     * MD5加密. 加密字符串为32位
     */
    public static String MD5(String getSGPSI) {
        String output = null;
        if (getSGPSI == null || getSGPSI.length() == 0) {
            return output;
        }
        char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            byte[] buffer = getSGPSI.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buffer);
            byte[] digest = messageDigest.digest();
            char[] result = new char[digest.length * 2];
            int index = 0;
            for (byte b : digest) {
                int k = b;
                // k >> 4 keeps the sign bits of a negative byte, so masking with 15 keeps only the
                // high nibble; byte -1 (0xFF) gives hex[15] twice, "ff".
                result[(index++)] = hex[(15 & k >> 4)];
                result[(index++)] = hex[(k & 15)];
            }
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

}
