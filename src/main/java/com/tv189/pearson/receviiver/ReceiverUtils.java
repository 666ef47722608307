/*
 * Checks strings for blankness; the null test comes first so trim never sees null.
 */
package com.tv189.pearson.receviiver;

public class ReceiverUtils {

	// null、空串或只含空白都算空
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
