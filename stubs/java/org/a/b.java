/*
 * Stand-in for org.a.b, the renamed JSONException of a repackaged org.json (no served artifact).
 * Hands on to Android's org.json.JSONException (checked, as the app's catch blocks expect).
 */
package org.a;

import org.json.JSONException;

public class b extends JSONException {
	public b(String message) {
		super(message);
	}

	/** Turns an org.json failure into this type, keeping its message. */
	static b of(JSONException e) {
		if (e instanceof b) {
			return (b) e;
		}
		b error = new b(e.getMessage());
		error.initCause(e);
		return error;
	}
}
