/*
 * Orders strings in natural String.compareTo order, so "a10" sorts before "a9".
 */
package com.tv189.pearson.activity;

import java.util.Comparator;

class StringComparator implements Comparator<String> {
	final BookDownloadCallback outer;

	StringComparator(BookDownloadCallback outer) {
		this.outer = outer;
	}

	@Override
	public int compare(String s1, String s2) {
		return s1.compareTo(s2);
	}

}
