package com.lanvatia.cube.pattern;

import org.a.a_2;
import org.a.c;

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

	public c toJsonObject() {
		c jobj = null;
		try {
			jobj = new c();
			// use_only_conti is written as 1 or 0; null or empty pair arrays are omitted.
			jobj.b("use_only_conti", isUseOnlyConti() ? 1 : 0);

			if (conn != null && conn.length != 0) {
				a_2 jary = new a_2();

				for (int i = 0; i < conn.length; i++) {
					// Each pair becomes a two-element array of previous and next, each wrapped in
					// literal double quotes. Example: previous a, next b gives "\"a\"" and
					// "\"b\"".
					a_2 _jary = new a_2();
					_jary.a("\"" + conn[i].getPrevious() + "\"");
					_jary.a("\"" + conn[i].getNext() + "\"");
					jary.a(_jary);
				}
				jobj.a("conn", jary);
			}

			if (noconn != null && noconn.length != 0) {
				a_2 jary = new a_2();

				for (int i = 0; i < noconn.length; i++) {
					a_2 _jary = new a_2();
					_jary.a("\"" + noconn[i].getPrevious() + "\"");
					_jary.a("\"" + noconn[i].getNext() + "\"");
					jary.a(_jary);
				}
				jobj.a("noconn", jary);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jobj;
	}
}
