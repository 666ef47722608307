/*
 * Stand-in for ch.boye.httpclientandroidlib.entity.ContentType (a repackaged Apache HttpClient, not served).
 * Hands on to the served org.apache.http.entity.ContentType (httpcore 4.4.16).
 */
package ch.boye.httpclientandroidlib.entity;

public final class ContentType {
	public static final ContentType DEFAULT_BINARY = new ContentType(org.apache.http.entity.ContentType.DEFAULT_BINARY);

	private final org.apache.http.entity.ContentType type;

	private ContentType(org.apache.http.entity.ContentType type) {
		this.type = type;
	}

	public org.apache.http.entity.ContentType getType() {
		return type;
	}
}
