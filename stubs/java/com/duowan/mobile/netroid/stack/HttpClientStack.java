/*
 * Stand-in for Netroid's HttpClientStack (com.duowan.mobile.netroid.stack, no served artifact).
 * The Apache HttpClient it was built on is not on this platform, so it runs over HttpURLConnection
 * like HurlStack (the app picks it only below API level 9).
 */
package com.duowan.mobile.netroid.stack;

public class HttpClientStack extends HurlStack {

	public HttpClientStack(String userAgent) {
		super(userAgent, null);
	}
}
