/*
 * Stand-in for com.a.a.e.g, the renamed rarfile.FileHeader of a repackaged RAR reader (not served).
 * Hands on to the served com.github.junrar.rarfile.FileHeader (junrar 7.5.5).
 */
package com.a.a.e;

import com.github.junrar.rarfile.FileHeader;

public class g {
	private final FileHeader header;

	public g(FileHeader header) {
		this.header = header;
	}

	public FileHeader getHeader() {
		return header;
	}

	/** isDirectory() */
	public boolean B() {
		return header.isDirectory();
	}

	/** getFileName() */
	public String n() {
		return header.getFileName();
	}
}
