/*
 * Stand-in for org.a.c, the renamed JSONObject of a repackaged org.json (no served artifact).
 * Hands on to Android's org.json.JSONObject; the short names the app calls delegate to the real
 * methods. Parsed objects and arrays nested inside come back as c and a_2.
 */
package org.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class c extends JSONObject {
	public c() {
		super();
	}

	public c(java.util.Map<String, String> map) {
		super(map);
	}

	public c(String json) throws b {
		super();
		try {
			copy(new JSONObject(json), this);
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** Copies every member of source into target, turning nested objects and arrays into c and a_2. */
	static void copy(JSONObject source, c target) throws JSONException {
		Iterator<String> keys = source.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			target.put(key, convert(source.get(key)));
		}
	}

	static Object convert(Object value) throws JSONException {
		if (value instanceof JSONObject && !(value instanceof c)) {
			c object = new c();
			copy((JSONObject) value, object);
			return object;
		}
		if (value instanceof JSONArray && !(value instanceof a_2)) {
			a_2 array = new a_2();
			a_2.copy((JSONArray) value, array);
			return array;
		}
		return value;
	}

	/** put(String, Object) */
	public c a(String name, Object value) throws b {
		try {
			put(name, value);
		} catch (JSONException e) {
			throw b.of(e);
		}
		return this;
	}

	/** put(String, int) */
	public c b(String name, int value) throws b {
		try {
			put(name, value);
		} catch (JSONException e) {
			throw b.of(e);
		}
		return this;
	}

	/** put(String, long) */
	public c b(String name, long value) throws b {
		try {
			put(name, value);
		} catch (JSONException e) {
			throw b.of(e);
		}
		return this;
	}

	/** keys() */
	public Iterator<String> a() {
		return keys();
	}

	/** get(String) */
	public Object a(String name) throws b {
		try {
			return get(name);
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** toString(int) */
	public String a(int indentSpaces) throws b {
		try {
			return toString(indentSpaces);
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** length() */
	public int b() {
		return length();
	}

	/** getInt(String) */
	public int d(String name) throws b {
		try {
			return getInt(name);
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** getJSONArray(String) */
	public a_2 e(String name) throws b {
		try {
			return (a_2) convert(getJSONArray(name));
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** getJSONObject(String) */
	public c f(String name) throws b {
		try {
			return (c) convert(getJSONObject(name));
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** getString(String) */
	public String h(String name) throws b {
		try {
			return getString(name);
		} catch (JSONException e) {
			throw b.of(e);
		}
	}

	/** has(String) */
	public boolean i(String name) {
		return has(name);
	}

	/** optJSONArray(String) */
	public a_2 n(String name) {
		try {
			return (a_2) convert(optJSONArray(name));
		} catch (JSONException e) {
			return null;
		}
	}
}
