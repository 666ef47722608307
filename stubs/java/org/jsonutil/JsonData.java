/*
 * Stand-in for org.jsonutil.JsonData (a small JSON helper shipped with a speech SDK, no served artifact).
 * Hands on to Android's org.json.JSONObject.
 */
package org.jsonutil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonData {
	private final JSONObject object;

	public JsonData(String json) throws JSONException {
		object = new JSONObject(json);
	}

	public String getString(String name) throws JSONException {
		return object.getString(name);
	}
}
