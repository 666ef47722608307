package com.lanvatia.cube.util.constant;

/**
 * 字符判断工具.
 */
public class CharUtil {

	/**
	 * True when the text is not empty and every character is a Han (Chinese) character.
	 */
	public static boolean isChinese(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		for (int i = 0; i < text.length(); ) {
			int cp = text.codePointAt(i);
			if (Character.UnicodeScript.of(cp) != Character.UnicodeScript.HAN) {
				return false;
			}
			i += Character.charCount(cp);
		}
		return true;
	}
}
