/*
 * Stand-in for ch.boye.httpclientandroidlib.HttpEntity (a repackaged Apache HttpClient, not served).
 * Hands on to the served org.apache.http.HttpEntity (httpcore 4.4.16) with the two members the app calls.
 */
package ch.boye.httpclientandroidlib;

import org.apache.http.Header;

import java.io.IOException;
import java.io.OutputStream;

public class HttpEntity {
	private final org.apache.http.HttpEntity entity;

	public HttpEntity(org.apache.http.HttpEntity entity) {
		this.entity = entity;
	}

	public Header getContentType() {
		return entity.getContentType();
	}

	public void writeTo(OutputStream out) throws IOException {
		entity.writeTo(out);
	}
}
