/*
 * Stand-in for ch.boye.httpclientandroidlib.util.TextUtils (a repackaged Apache HttpClient, not served).
 * Hands on to the served org.apache.http.util.TextUtils (httpcore 4.4.16).
 */
package ch.boye.httpclientandroidlib.util;

public final class TextUtils {
	private TextUtils() {
	}

	public static boolean isEmpty(CharSequence s) {
		return org.apache.http.util.TextUtils.isEmpty(s);
	}
}
