package com.lanvatia.cube.pattern;

import org.a.b;
import org.a.c;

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

	public c toJsonObject() throws b {
		c j = new c();
		j.b("raw", isRaw() ? 1 : 0);
		j.b("sym", isSym() ? 1 : 0);
		return j;
	}
}
