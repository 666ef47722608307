/*
 * Regex-based nickname cleaning and checking, plus a count of characters in the range U+4E00 to
 * U+9FA5.
 */
package com.tv189.education.user.util;

/**
 * 昵称检查：只允许汉字、字母、数字和下划线
 */
public class StringUtils {

    private static final String ILLEGAL_CHARS = "[^a-zA-Z0-9_\u4e00-\u9fa5]";
    private static final String LEGAL_NAME = "[a-zA-Z0-9_\u4e00-\u9fa5]+";

    /**
     * 去掉非法字符；传入null时返回null
     */
    public static String filterName(String name) {
        if (name == null) {
            return null;
        }
        // Example: "a b!中_1" becomes "ab中_1", as the space and "!" are removed.
        return name.replaceAll(ILLEGAL_CHARS, "");
    }

    public static boolean isLegalName(String name) {
        // The + needs at least one character, so an empty name is not legal.
        return name != null && name.matches(LEGAL_NAME);
    }

    /**
     * 汉字个数
     */
    public static int countChinese(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c >= '\u4e00' && c <= '\u9fa5') {
                    count++;
                }
            }
        }
        return count;
    }
}
