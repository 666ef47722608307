/*
 * Stand-in for old libVLC's IVideoPlayer (org.videolan.libvlc, 1.x/2.0 API; the served 3.x has none):
 * told the video size once it is known.
 */
package org.videolan.libvlc;

public interface IVideoPlayer {

	void setSurfaceSize(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
}
