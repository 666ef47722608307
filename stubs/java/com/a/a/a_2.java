/*
 * Stand-in for com.a.a.a_2, the renamed Archive of a repackaged RAR reader (not served).
 * Hands on to the served com.github.junrar.Archive (junrar 7.5.5).
 */
package com.a.a;

import com.a.a.e.g;
import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class a_2 implements Closeable {
	private final Archive archive;

	public a_2(File file) throws com.a.a.b.a, IOException {
		try {
			archive = new Archive(file);
		} catch (RarException e) {
			throw new com.a.a.b.a(e);
		}
	}

	/** nextFileHeader(): the next file entry, or null at the end. */
	public g b() {
		FileHeader header = archive.nextFileHeader();
		return header == null ? null : new g(header);
	}

	/** extractFile(FileHeader, OutputStream) */
	public void a(g header, OutputStream out) throws com.a.a.b.a {
		try {
			archive.extractFile(header.getHeader(), out);
		} catch (RarException e) {
			throw new com.a.a.b.a(e);
		}
	}

	@Override
	public void close() throws IOException {
		archive.close();
	}
}
