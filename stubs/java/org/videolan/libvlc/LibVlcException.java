/*
 * Stand-in for old libVLC's LibVlcException (org.videolan.libvlc, 1.x/2.0 API; the served 3.x has none).
 */
package org.videolan.libvlc;

public class LibVlcException extends Exception {

	public LibVlcException(String message) {
		super(message);
	}
}
