/*
 * Stand-in for com.a.a.b.a, the renamed RarException of a repackaged RAR reader (not served).
 * Hands on to the served com.github.junrar.exception.RarException (junrar 7.5.5).
 */
package com.a.a.b;

import com.github.junrar.exception.RarException;

public class a extends RarException {
	public a(Throwable cause) {
		super(cause);
	}
}
