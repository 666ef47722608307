/*
 * Holds connected-speech settings: a use-only flag plus two optional arrays of Continue pairs,
 * conn and noconn, all cleared by the instance initializer. They are serialised for a sentence
 * request.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SentContiSpeech {
	private boolean useOnlyConti;
	private Continue[] conn, noconn;
	
	{
		setUseOnlyConti(false);
		setConn(null);
		setNoconn(null);
	}
	
	public Continue[] getConn() {
		return conn;
	}

	public Continue[] getNoconn() {
		return noconn;
	}

	public boolean isUseOnlyConti() {
		return useOnlyConti;
	}

	public void setConn(Continue[] cont) {
		this.conn = cont;
	}

	public void setNoconn(Continue[] discont) {
		this.noconn = discont;
	}

	public void setUseOnlyConti(boolean useOnlyConti) {
		this.useOnlyConti = useOnlyConti;
	}

	public JSONObject toJsonObject() {
		JSONObject jobj = null;
		try {
			jobj = new JSONObject();
			jobj.put("use_only_conti", isUseOnlyConti() ? 1 : 0);

			// Each pair becomes a two-element array whose strings carry literal double quotes, so
			// previous a and next b serialise as ["\"a\"","\"b\""]. Null or empty arrays omit the
			// key.
			if (conn != null && conn.length != 0) {
				JSONArray jary = new JSONArray();

				for (int i = 0; i < conn.length; i++) {
					JSONArray _jary = new JSONArray();
					_jary.put("\"" + conn[i].getPrevious() + "\"");
					_jary.put("\"" + conn[i].getNext() + "\"");
					jary.put(_jary);
				}
				jobj.put("conn", jary);
			}

			if (noconn != null && noconn.length != 0) {
				JSONArray jary = new JSONArray();

				for (int i = 0; i < noconn.length; i++) {
					JSONArray _jary = new JSONArray();
					_jary.put("\"" + noconn[i].getPrevious() + "\"");
					_jary.put("\"" + noconn[i].getNext() + "\"");
					jary.put(_jary);
				}
				jobj.put("noconn", jary);
			}

		} catch (Exception e) {
			// An exception, such as one from a null element, is printed and the partly built
			// object is returned.
			e.printStackTrace();
		}

		return jobj;
	}
}
