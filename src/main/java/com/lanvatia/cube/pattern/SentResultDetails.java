/*
 * Holds the raw and sym flags of sentence result details, both false by default, and writes each
 * as 1 or 0 in its JSON object. SentResult owns one instance.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SentResultDetails {
	private boolean raw;
	private boolean sym;

	{
		setRaw(false);
		setSym(false);
	}

	public boolean isRaw() {
		return raw;
	}

	public boolean isSym() {
		return sym;
	}

	public void setRaw(boolean raw) {
		this.raw = raw;
	}

	public void setSym(boolean sym) {
		this.sym = sym;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject j = new JSONObject();
		j.put("raw", isRaw() ? 1 : 0);
		j.put("sym", isSym() ? 1 : 0);
		return j;
	}
}
