/*
 * Null-or-empty check for strings; a string of only spaces counts as non-empty.
 */
package cn.priratra.gms.utils;

public class EmptyUtils {
    /**
     * 判断字符是否为空
     *
     * @return true:表示为空
     */
    public static boolean isEmpty(String s) {
        return null == s || 0 == s.length();
    }
}
