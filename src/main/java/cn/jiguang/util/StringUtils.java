/*
 * Null-safe emptiness test; a whitespace-only string counts as non-empty.
 */
package cn.jiguang.util;

/**
 * 字符串工具.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
