/*
 * Stand-in for org.a.a_2, the renamed JSONArray of a repackaged org.json (no served artifact).
 * Hands on to Android's org.json.JSONArray; the short names the app calls delegate to the real
 * methods. Parsed objects and arrays nested inside come back as c and a_2.
 */
package org.a;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2 extends JSONArray {
	public a_2() {
		super();
	}

	public a_2(String json) throws b {
		super();
		try {
			copy(new JSONArray(json), this);
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** Copies every element of source into target, turning nested objects and arrays into c and a_2. */
	static void copy(JSONArray source, a_2 target) throws JSONException {
		for (int i = 0; i < source.length(); i++) {
			target.put(c.convert(source.get(i)));
		}
	}

	/** length() */
	public int a() {
		return length();
	}

	/** put(Object) */
	public a_2 a(Object value) {
		put(value);
		return this;
	}

	/** get(int) */
	public Object a(int index) throws b {
		try {
			return get(index);
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** getJSONObject(int) */
	public c e(int index) throws b {
		try {
			return (c) c.convert(getJSONObject(index));
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** optJSONObject(int) */
	public c i(int index) {
		try {
			return (c) c.convert(optJSONObject(index));
		} catch (JSONException e) {
			return null;
		}
	}
}
