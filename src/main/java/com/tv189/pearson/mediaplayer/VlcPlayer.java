/*
 * Wraps a LibVLC instance that renders into a SurfaceView placed in a FrameLayout. The constructor
 * sizes the container from ScreenInfo, creates LibVLC, registers eventHandler and attaches the
 * surface. Callers then set a path, play, seek and query time through thin delegating methods.
 * LibVLC reports the frame size through setSurfaceSize, which stores it and sends message 3 to
 * resizeHandler. resizeSurface lays out the surface for surfaceMode. After stop2 nulls libVlc,
 * initLibVlc has to run before the delegating methods, which use libVlc without a null check.
 */
package com.tv189.pearson.mediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.VLCInstance;

public class VlcPlayer implements SurfaceHolder.Callback, IVideoPlayer {

    /**
     * Static, so one value is shared by every instance. resizeSurface writes the last computed
     * surface width here.
     */
    private static int lastSurfaceWidth=0;

    private String mediaPath;

    long playTime;
    EndReachedListener stateListener;
    Callback callback;
    LibVLC libVlc = null;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private Handler eventHandler = new PlayerHandler(this);
    /**
     * Layout mode read by resizeSurface. It starts at 0, which fits the picture inside the
     * container keeping its aspect, and no method here changes it.
     */
    private int surfaceMode = 0;
    private Handler resizeHandler = new UpdateHandler(this);

    private int videoWidth;
    private int videoHeight;

    private int visibleWidth;
    private int visibleHeight;

    /**
     * Sample aspect ratio numerator and denominator from LibVLC. Equal values mean square pixels.
     */
    private int sarNum;
    private int sarDen;
    private Context context;
    private FrameLayout surfaceContainer;
    /**
     * Container size in px from ScreenInfo. resizeSurface uses it as the area to fit into.
     */
    private int containerWidth;
    private int containerHeight;

    /**
     * Container size comes from ScreenInfo. A zero or portrait size re-initialises ScreenInfo and
     * these fields are read again. A LibVlcException is logged and not rethrown.
     */
    public VlcPlayer(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView=surfaceView;
        surfaceHolder = this.surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        surfaceContainer=(FrameLayout) surfaceView.getParent();
        surfaceHolder.addCallback(this);
        containerWidth = ScreenInfo.getInstance().getWidth();
        containerHeight = ScreenInfo.getInstance().getHeight();
        
        if(containerWidth*containerHeight==0||containerWidth<containerHeight){
            ScreenInfo.getInstance().init(this.context.getApplicationContext());
            containerWidth = ScreenInfo.getInstance().getWidth();
            containerHeight = ScreenInfo.getInstance().getHeight();
            Log.e("MediaPlayerVLC", "playerWidth="+containerWidth+", playerHegith="+containerHeight);
        }
        try {
            initLibVlc();
            // The surface is attached here at once, and surfaceChanged attaches it again whenever
            // the surface changes.
            libVlc.attachSurface(surfaceHolder.getSurface(), this);
        } catch (LibVlcException e) {
            Log.e("MediaPlayerVLC", "vlc init error", e);
        }
    }

    /**
     * Hands the path to LibVLC as a media location and starts playing at once. No seek happens
     * here, and the position is set through seekTo.
     */
    private void playAndSeek(String s) {
        Log.d("MediaPlayerVLC", " -> playAndSeek( path )" + s);
        Log.d("MediaPlayerVLC", " ->mLibVLC" + libVlc);
        libVlc.playMRL(s);
        Log.d("MediaPlayerVLC", "====play_success====");
    }


  /**
   * Returns without change while the container or video size is zero. Otherwise it derives the
   * display aspect of the visible area, then the size dw x dh that the visible picture should
   * fill, then scales that to the full decoded frame, because the frame can include padding
   * outside the visible area.
   */
  final void resizeSurface() {
        int playerWidth = containerWidth;
        int playerHeight = containerHeight;
        Log.d("MediaPlayerVLC", "vlc:"+this.hashCode() + "surface container : mSurfaceContainWidth=" + containerWidth + ", mSurfaceContainHeight="
                + containerHeight);
        // Computed before the zero check. A zero height gives Infinity or NaN here, and that case
        // is rejected just below.
        double playerASP = (double) playerWidth / playerHeight;

        if(containerWidth*containerHeight==0||videoHeight*videoWidth==0){
            Log.e("MediaPlayerVLC","Invalid surface size");
            return;
        }

        // visible width corrected by the sample aspect ratio
        double displayWidth;
        double videoRatio;
        // Square pixels keep the visible width, otherwise the width is stretched by sarNum/sarDen.
        // Example: a 720x576 visible area with SAR 16:15 gives a display width of 768 and a ratio
        // of 768/576 = 1.333.
        if(sarDen==sarNum){
            displayWidth=visibleWidth;
            videoRatio=(double) visibleWidth / visibleHeight;
        }else{
            displayWidth=(double) visibleWidth*sarNum/sarDen;
            videoRatio=displayWidth / visibleHeight;
        }

        // size of the visible video area inside the container, chosen by surfaceMode
        int dw = playerWidth, dh = playerHeight;
        // Modes: 0 fits inside keeping the aspect, 1 fits to width, 2 fits to height, 4 and 5
        // force 16:9 and 4:3 inside the container, 6 uses the display width by the frame height,
        // and 3 or any other value fills the container.
        switch (surfaceMode) {
            case 6:
                dw = (int) displayWidth;
                dh = videoHeight;
                break;
            case 0:
                // Example: a 1920x1080 container (1.778) and a 4:3 video (1.333). playerASP is not
                // below the video ratio, so dw = 1080 * 1.333 = 1440 and dh stays 1080.
                if (playerASP < videoRatio)
                    dh = (int) (playerWidth / videoRatio);
                else
                    dw = (int) (playerHeight * videoRatio);
                break;
            case 1:
                dh = (int) (playerWidth / videoRatio);
                break;
            case 2:
                dw = (int) (playerHeight * videoRatio);
                break;
            case 4:
                double ratio16X9 = 16 / 9.0;
                if (playerASP < ratio16X9)
                    dh = (int) (playerWidth / ratio16X9);
                else
                    dw = (int) (playerHeight * ratio16X9);
                break;
            case 5:
                double ratio4X3 = 4 / 3.0;
                if (playerASP < ratio4X3)
                    dh = (int) (playerWidth / ratio4X3);
                else
                    dw = (int) (playerHeight * ratio4X3);
                break;
            case 3:
            default:
                // force fill frame
                break;
        }
        Log.d("MediaPlayerVLC", "calculate surfaceview's size : dw="+dw+", dh="+dh);
        // The buffer keeps the decoded frame size, and only the view's layout size changes.
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        //前两个等式 ： dw/visibleWidth=width/videowidth
        lastSurfaceWidth=lp.width = (int) Math.ceil(dw * videoWidth / visibleWidth);
        // Example: a 1920x1088 frame with a 1920x1080 visible area and dh 1080 gives a height of
        // 1080*1088/1080 = 1088, so the padding rows fall outside the container.
        lp.height = (int) Math.ceil(dh * videoHeight / visibleHeight);
        Log.d("MediaPlayerVLC", "resize surfaceview by video size & video visible size : width="+lp.width+", height="+lp.height);

        // When the surface is narrower in aspect than the container and shorter than it, the
        // surface is centred. If it is as tall or taller, it is centred horizontally only. The
        // width case mirrors this.
        if (playerASP > (float)lp.width / lp.height) {
            
            if(lp.height<containerHeight){
                lp.gravity=Gravity.CENTER;
            }else{
                lp.gravity=Gravity.RELATIVE_LAYOUT_DIRECTION | Gravity.CENTER_HORIZONTAL;
            }
        } else {
            if(lp.width<containerWidth){
                lp.gravity=Gravity.CENTER;
            }else{
                lp.gravity=Gravity.RELATIVE_LAYOUT_DIRECTION | Gravity.CENTER_VERTICAL;
            }
        }
        
        surfaceView.setLayoutParams(lp);
        surfaceView.invalidate();
    }

    /**
     * Reuses an existing instance, otherwise gets one from VLCInstance, then registers
     * eventHandler with the shared EventHandler. The constructor calls it, and stop2 undoes both
     * the registration and the instance.
     */
    public void initLibVlc() throws LibVlcException {
        if (libVlc == null)
            libVlc = VLCInstance.getLibVlcInstance(context);

        libVlc.eventVideoPlayerActivityCreated(false);
        EventHandler.getInstance().addHandler(eventHandler);
    }

    /**
     * The position in ms is passed straight to LibVLC setTime.
     */
    public void seekTo(long pos) {
        Log.d("MediaPlayerVLC", " -> seek(" + pos + ")");
        libVlc.setTime(pos);
    }
    
    /**
     * MediaPlayerActivity implements this interface. onPlaybackStopped makes it release the player
     * and reset the views, and onDurationReady makes it read the duration.
     */
    public interface Callback{
        void onPlaybackStopped();

        void onDurationReady();
    }
    public void setCallback(Callback callback){
        this.callback=callback;
    }

    public void setMediaPath(String path) {
        this.mediaPath = path;
    }

    /**
     * Plays whatever path setMediaPath stored last.
     */
    public void playMedia(){
        playAndSeek(mediaPath);
    }

    public void play2() {
        Log.d("MediaPlayerVLC", " -> play()");
        libVlc.play();
    }

    public long getTime() {
        return libVlc.getTime();
    }

    public long getLength() {
        return libVlc.getLength();
    }

    public void pause2() {
        Log.d("MediaPlayerVLC", " -> pause()");
        libVlc.pause();

    }

    public boolean isPlaying2() {
        Log.d("MediaPlayerVLC", " -> isPlaying()");
        return libVlc.isPlaying();
    }

    /**
     * Unregisters events, stops if playing, then destroys the instance and nulls it. The next
     * initLibVlc call creates a new instance.
     */
    public void stop2() {
        Log.d("MediaPlayerVLC", " -> stop()");
        libVlc.eventVideoPlayerActivityCreated(false);
        EventHandler.getInstance().removeHandler(eventHandler);
        if (libVlc.isPlaying())
            libVlc.stop();

        libVlc.destroy();
        libVlc = null;
    }

    /**
     * Only unregisters events. Unlike stop2, it keeps the instance and does not stop playback.
     */
    public void release2() {
        Log.d("MediaPlayerVLC", " -> release()");
        libVlc.eventVideoPlayerActivityCreated(false);
        EventHandler.getInstance().removeHandler(eventHandler);
    }


    /**
     * LibVLC's report of the frame size, visible area and sample aspect ratio. A zero area is
     * ignored. A pending message 3 is removed before a new one is sent, so a burst of size reports
     * leaves one pending resize.
     */
    @Override
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height,
                               int sar_num, int sar_den) {
        Log.d("MediaPlayerVLC", "vlc width=" + width + ", height=" + height + ", visible_width=" + visible_width
                + ", visible_height=" + visible_height + ", sar_num=" + sar_num + ", sar_den="
                + sar_den);
        if (width * height == 0)
            return;
        videoWidth = width;
        videoHeight = height;
        visibleHeight = visible_height;
        visibleWidth = visible_width;
        sarNum = sar_num;
        sarDen = sar_den;
        resizeHandler.removeMessages(3);
        resizeHandler.sendEmptyMessage(3);
    }

    /**
     * Reattaches LibVLC to the holder's surface on every change, so output follows a resized or
     * recreated surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        Log.d("MediaPlayerVLC", " -> surfaceChanged:"+this.hashCode());
        if (libVlc != null) libVlc.attachSurface(surfaceholder.getSurface(), this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        Log.d("MediaPlayerVLC", " -> surfaceCreated:"+this.hashCode());
 
    }

    /**
     * Detaches while the surface is gone, and surfaceChanged attaches it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.d("MediaPlayerVLC", " -> surfaceDestroyed:"+this.hashCode());
        if (libVlc != null)
            libVlc.detachSurface();
    }

}
