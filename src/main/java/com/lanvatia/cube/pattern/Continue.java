/*
 * An immutable pair of two words, set once in the constructor and read through the two getters.
 */
package com.lanvatia.cube.pattern;

/**
 * 句子评测的连读组: 前一个词与后一个词.
 */
public class Continue {
	private String previous;
	private String next;

	public Continue(String previous, String next) {
		this.previous = previous;
		this.next = next;
	}

	public String getPrevious() {
		return previous;
	}

	public String getNext() {
		return next;
	}
}
