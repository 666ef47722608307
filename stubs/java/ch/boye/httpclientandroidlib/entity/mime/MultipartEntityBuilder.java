/*
 * Stand-in for ch.boye.httpclientandroidlib.entity.mime.MultipartEntityBuilder (a repackaged Apache HttpClient, not served).
 * Hands on to the served org.apache.http.entity.mime.MultipartEntityBuilder (httpmime 4.5.14).
 */
package ch.boye.httpclientandroidlib.entity.mime;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.ContentType;

import java.io.File;

/**
 * Passes each part to httpmime's MultipartEntityBuilder and wraps the built entity; the library
 * class has many more calls than these four.
 */
public class MultipartEntityBuilder {
	private final org.apache.http.entity.mime.MultipartEntityBuilder builder;

	private MultipartEntityBuilder() {
		builder = org.apache.http.entity.mime.MultipartEntityBuilder.create();
	}

	public static MultipartEntityBuilder create() {
		return new MultipartEntityBuilder();
	}

	public MultipartEntityBuilder addBinaryBody(String name, File file, ContentType contentType, String filename) {
		builder.addBinaryBody(name, file, contentType.getType(), filename);
		return this;
	}

	public MultipartEntityBuilder addTextBody(String name, String text) {
		builder.addTextBody(name, text);
		return this;
	}

	public HttpEntity build() {
		return new HttpEntity(builder.build());
	}
}
