/*
 * Sends a multipart POST through Volley. Callers add text and file parts to a
 * MultipartEntityBuilder, and the first call to getBody or getBodyContentType builds the entity
 * once and reuses it. The reply body is decoded to a String and handed to the success listener,
 * while errors go to the error listener.
 */
package com.tv189.education.user.network;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.ContentType;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntityBuilder;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MultipartRequest extends Request<String> {
	private MultipartEntityBuilder builder;
	/**
	 * Built lazily and cached so the body and the Content-Type header share one multipart
	 * boundary; parts added after it is built are not sent.
	 */
	private HttpEntity entity;
	private Response.Listener<String> listener;
	private Response.ErrorListener errorListener;

	/**
	 * The error listener goes to Volley's base Request and is also kept here for deliverError.
	 */
	public MultipartRequest(String url, Response.ErrorListener error,
			Response.Listener<String> listener) {
		super(Method.POST, url, error);
		this.listener = listener;
		this.errorListener = error;
		builder = MultipartEntityBuilder.create();

	}

	private HttpEntity buildEntity() {
		if (entity == null) {
			entity = builder.build();
		}
		return entity;
	}

	protected void notifySuccess(String result) {
		listener.onResponse(result);
	}

	public void addBinaryPart(String name, File file, ContentType type,
			String fileName) {
		builder.addBinaryBody(name, file, type, fileName);
	}

	public void addTextPart(String name, String value) {
		builder.addTextBody(name, value);
	}

	@Override
	public void deliverError(VolleyError error) {
		errorListener.onErrorResponse(error);
	}

	@Override
	protected void deliverResponse(String response) {

		notifySuccess(response);
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			buildEntity().writeTo(bos);
		} catch (IOException e) {
			// writeTo declares IOException but getBody cannot throw it, so it is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
		return bos.toByteArray();
	}

	@Override
	public String getBodyContentType() {
		String contentType = buildEntity().getContentType().getValue();
		return contentType;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {

		String parsed;
		try {
			// parseCharset uses the Content-Type charset, or Volley's default when none is given;
			// an unknown charset name falls back to the platform default.
			parsed = new String(response.data ,HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

}
