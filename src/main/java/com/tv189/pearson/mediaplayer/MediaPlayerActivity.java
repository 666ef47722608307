/*
 * Full-screen video screen that plays a URL from the intent extras through MediaPlayerUtils on a
 * SurfaceView. It has a seek bar, time labels, a play/pause button and a title bar that closes the
 * screen. onResume takes a wake lock and starts playback, while onPause and onDestroy stop it.
 * stopPlayback releases the player and nulls it, so a later tap builds a fresh one. Helper classes
 * in this package share the package-private fields: the listeners fill or reset the views,
 * ProgressUpdater reposts itself on uiHandler every 100 ms, and the hide task hides the controls 5
 * seconds after they are shown.
 */
package com.tv189.pearson.mediaplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.NetworkUtils;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.ActivityShareHelper;
import com.tv189.pearson.utils.AudioFocusManager;
import com.tv189.pearson.utils.MediaPlayerUtils;
import com.tv189.pearson.utils.TimeUtils;
import com.tv189.pearson.views.LoadingDialog2;

public class MediaPlayerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VlcPlayer.Callback {

    /**
     * Intent extra keys read in onCreate. A missing extras bundle leaves videoUrl and unitTitle
     * null.
     */
    public static String VIDEO_URL_KEY="video_url";
    public static String UNIT_TITLE_KEY="unit_title";
    static final String TAG = "MediaPlayerActivity";

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    private String videoUrl;
    private String unitTitle;

    /**
     * Null until the first play, and null again after stopPlayback. ProgressUpdater, onClick and
     * onProgressChanged check it for null.
     */
    MediaPlayerUtils player = null;

    private TextView unitTitleView;
    ImageView playPauseButton;
    SeekBar seekBar;
    TextView currentTimeView;
    TextView totalTimeView;
    private ImageView fillScreenButton;

    private FrameLayout videoContainer;

    private LinearLayout controlsLayout;
    private RelativeLayout titleBar;

    /**
     * Tracks whether the controls are shown, for the tap-on-video toggle. HideHandler clears it
     * when it hides the controls.
     */
    boolean controlsVisible;

    /**
     * Playback position in ms, saved on pause. Zero marks stopped or finished playback, and then
     * the next play tap restarts instead of resuming.
     */
    long playingTime = 0;
    private AudioFocusManager volumeController;
    /**
     * Created lazily by ensureLoadingDialog. The prepared and error listeners close it.
     */
    LoadingDialog2 loadingDialog;
    
    private Context appContext;

    /**
     * Cached video size used by resizeVideo. onCreate seeds it from ScreenInfo, and resizeVideo
     * asks the player only when either value is zero.
     */
    private int playerWidth = 0;
    private int playerHeight = 0;
    /**
     * Total length in ms. onDurationReady or PreparedListener sets it, and it becomes the seek bar
     * max.
     */
    int duration;
    private SurfaceView surfaceView;
    private ActivityShareHelper shareHelper;
    /**
     * Set when stopPlayback releases a player, and cleared when the user starts playback again.
     * Otherwise it is only logged.
     */
    private boolean stoppedByUser;
    
    /**
     * Handler created with the activity on the main thread. It runs progressUpdater for this class
     * and for the listener classes.
     */
    Handler uiHandler = new Handler();
 
    Runnable progressUpdater = new ProgressUpdater(this);

    Runnable hideControlsTask = new HideControlsTask(this);

    Handler hideHandler = new HideHandler(this);

    private MediaPlayerUtils.MediaPlayerListener preparedListener = new PreparedListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    private MediaPlayer.OnCompletionListener completionListener=new CompletionListener(this);

    /**
     * Plays the given URL with a player created on demand. The loading dialog stays up until the
     * prepared or error listener closes it. Removing progressUpdater before posting it keeps only
     * one 100 ms loop running.
     */
    private void startPlayback(String videoUrl) {
        keepScreenOn();
        if (player == null) {
            player = new MediaPlayerUtils(this,surfaceView,0);
            player.setCallback(this);
        }

        player.setVideoPath(videoUrl);

        ensureLoadingDialog();
        loadingDialog.show();

        player.getMediaPlayer().setDisplay(surfaceView.getHolder());
        player.setOnPreparedListener(preparedListener);

        player.setOnErrorListener(errorListener);

        player.setOnCompletionListener(completionListener);

        uiHandler.removeCallbacks(progressUpdater);
        uiHandler.post(progressUpdater);

        player.start();
    }

    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.videoView);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setProgress(0);
        currentTimeView = (TextView) findViewById(R.id.text_time);
        unitTitleView= (TextView) findViewById(R.id.unit_title);
        unitTitleView.setText(unitTitle);

        controlsLayout = (LinearLayout) findViewById(R.id.linearLayout);
        titleBar = (RelativeLayout) findViewById(R.id.title_top);

        totalTimeView = (TextView) findViewById(R.id.tatal_time);
        playPauseButton = (ImageView) findViewById(R.id.play_and_pause);

        fillScreenButton = (ImageView) findViewById(R.id.fill_screen);

        videoContainer = (FrameLayout) findViewById(R.id.frameLayout);
        playPauseButton.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        fillScreenButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Playback entry used by onResume. It repeats the startPlayback setup for the stored videoUrl
     * and adds a toast when only mobile data is available.
     */
    private void playVideo() {

        keepScreenOn();
        if ( player == null) {
            player = new MediaPlayerUtils(this,surfaceView,0);
            player.setCallback(this);
        }

        player.setVideoPath(videoUrl);

        ensureLoadingDialog();
        loadingDialog.show();
        player.setOnPreparedListener(preparedListener);

        player.setOnErrorListener(errorListener);

        player.setOnCompletionListener(completionListener);

        player.start();

        uiHandler.post(progressUpdater);
        if(NetworkUtils.isMobileDataOnly(this)){
            ToastUtils.showToast(this, getString(R.string.mobile_connection));
        }
        Log.i(TAG, "mediaPlayBean.getPath(ok))");
    }

    /* ---------------- screen keeping for player purpose ---------------*/
    private void keepScreenOn() {
        surfaceView.setKeepScreenOn(true);
        if (Build.VERSION.SDK_INT < 11)
            surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

   
    /**
     * Builds the dialog once and moves its window down by half the surface height. The height is
     * read at first use, so it is zero if the surface has not been laid out yet.
     */
    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
            WindowManager.LayoutParams lay = loadingDialog.getWindow().getAttributes();
            lay.y = surfaceView.getHeight()/2;
            loadingDialog.getWindow().setAttributes(lay);
        }
    }

    /**
     * Shows the controls and schedules hiding after 5000 ms. Removing the pending task first makes
     * each tap restart the 5 second countdown. isShown is false when an ancestor is hidden, and
     * then no hide is scheduled.
     */
    private void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        if (controlsLayout.isShown()) {
            hideHandler.removeCallbacks(hideControlsTask);
            hideHandler.postDelayed(hideControlsTask, 5000L);
        }
    }

    /**
     * The controls layout collapses with GONE, while the title bar turns INVISIBLE and keeps its
     * space.
     */
    final void hideControls() {
        controlsLayout.setVisibility(View.GONE);
        titleBar.setVisibility(View.INVISIBLE);
    }
    

    /**
     * Sizes the video container to the screen width with a 16:9 height, or to the
     * full screen height when the flag is set, and sizes the surface to match.
     * The params are in px.
     * @param mp mediaplayer, asked for the video size when none is known yet
     * @param portrait true to fill the whole screen (used when turned to landscape)
     */
    public void resizeVideo(MediaPlayer mp, boolean portrait) {
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
     
        float containWidth = getResources().getDisplayMetrics().widthPixels;
        // The default container is the screen width by a 16:9 height. For example, 1080 px wide
        // gives 607.5, which is cast to 607 below.
        float containHeight = getResources().getDisplayMetrics().widthPixels * 9.0F / 16.0F;

        // The full-screen flag is cleared first and set again only when filling the screen, so
        // turning back to portrait brings the status bar back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (portrait) {
            containHeight = getResources().getDisplayMetrics().heightPixels;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        layoutParams.width = (int) containWidth;
        layoutParams.height = (int) containHeight;
        
        int videoWidth;
        int videoHeight;
        
        // The player is asked for its size only when a cached value is zero. After that, the
        // cached playerWidth and playerHeight are used.
        if(playerWidth==0||playerHeight==0){
            videoWidth=mp.getVideoWidth();
            videoHeight=mp.getVideoHeight();
            playerWidth=videoWidth;
            playerHeight=videoHeight;
        }else{
            videoWidth=playerWidth;
            videoHeight=playerHeight;
        }
        
        // This is a float division, so a zero video height gives Infinity or NaN rather than an
        // exception.
        float screenRate = (float) videoWidth / videoHeight;
        float containRate = containWidth / containHeight;

        // In both branches the surface ends up at the container size. Example: with a 1080x607.5
        // container and a 640x480 video, containRate is 1.778 and screenRate is 1.333, so the
        // height is 607 and the width is 607.5*1.778, which gives 1080.
        if (containRate > screenRate) {
            params.height = (int) containHeight;
            params.width = (int) (containHeight * containRate);
        } else {
            params.width = (int) containWidth;
            params.height = (int) (containWidth / containRate);
        }
        videoContainer.setLayoutParams(layoutParams);
        surfaceView.setLayoutParams(params);
    }
    
    /**
     * Releases the player and nulls it, so the progress loop sees no player and the next play tap
     * builds a new one. It also resets the position, bar and button. A second call only resets the
     * views.
     */
    public void stopPlayback() {
        Log.i(TAG, "stopPlay() isStopVLC: " + stoppedByUser + " mPlayingTime: " + playingTime);
        playingTime = 0;
        if (player != null) {

            player.stop();
            player.release();
            player = null;
            stoppedByUser = true;

            surfaceView.setKeepScreenOn(false);
            // Pending progress and hide tasks are removed only when a player existed. With no
            // player, ProgressUpdater stops itself on its next run.
            if (progressUpdater != null) uiHandler.removeCallbacks(progressUpdater);
            if (hideControlsTask != null) hideHandler.removeCallbacks(hideControlsTask);
           

        }
        currentTimeView.setText(TimeUtils.formatDuration(0));
        seekBar.setProgress(0);
        if (playPauseButton != null) playPauseButton.setImageResource(R.drawable.play);
    }

    
    /**
     * Called by the player when the duration is known. The duration in ms becomes the seek bar
     * max, and the label gets whole seconds, so 95500 ms is passed to formatDuration as 95.
     */
    @Override
    public void onDurationReady() {
        duration = (int) player.getDuration();
        Log.i(TAG, "===tTime===" +duration);
        totalTimeView.setText(TimeUtils.formatDuration(duration / 1000));
        seekBar.setMax(duration);
    }

    /**
     * A stop reported by the player is handled like a user stop: the player is released and the
     * views are reset.
     */
    @Override
    public void onPlaybackStopped() {
        stopPlayback();
    }

    /**
     * Title bar tap closes the screen. Play/pause tap: while playing, it saves the position and
     * pauses. When paused with a saved position, it resumes and restarts the progress loop. With
     * no saved position, it rebuilds the player and starts from zero. A tap on the video toggles
     * the controls, and the fill button flips the orientation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_top:
            finish();
            break;
        case R.id.play_and_pause:
            if (player != null) {
                if (player.isPlaying()) {
                    // pause
                    playPauseButton.setImageResource(R.drawable.play);
                    // A zero saved here, from pausing at the very start, makes the next tap
                    // restart instead of resume.
                    playingTime = player.getCurrentPosition();
                    player.pause();
                } else {
                    // play
                    if (playingTime > 0) {
                        player.setOnCompletionListener(completionListener);
                        player.resume();
                        uiHandler.post(progressUpdater);
                    } else {
                        // has finished the last time
                        stopPlayback();
                        startPlayback(videoUrl);
                    }
                    playPauseButton.setImageResource(R.drawable.video_stop);
                    stoppedByUser = false;
                }
            } else {
                // stopPlayback released the player, as the stopped callback does: start anew.
                startPlayback(videoUrl);
                playPauseButton.setImageResource(R.drawable.video_stop);
                stoppedByUser = false;
            }
            break;
        case R.id.frameLayout:
            if (!controlsVisible) {
                showControls();
                controlsVisible = true;
            } else {
                hideControls();
                controlsVisible = false;
            }
            break;
        case R.id.fill_screen:
            // Only requests the other orientation. Sizing is left to onConfigurationChanged.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {               
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Landscape fills the whole screen height and hides the status bar, and portrait returns to
     * the 16:9 box. Nothing is resized while no player exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){ // 切换了
            if (player != null && player.getMediaPlayer() != null) {
                resizeVideo(player.getMediaPlayer(), true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT&& (player != null && player.getMediaPlayer() != null)) {
            resizeVideo(player.getMediaPlayer(), false);
        }
    }

    /**
     * Reads the URL and title from the extras, then checks the cached screen size. A zero or
     * taller-than-wide size re-initialises ScreenInfo, but playerWidth and playerHeight keep the
     * values read before that. Audio focus is requested before the views are bound, and a screen
     * listener is registered that finishes the activity on screen off.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext=this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.media_player);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
        	videoUrl=bundle.getString(VIDEO_URL_KEY);
        	unitTitle=bundle.getString(UNIT_TITLE_KEY);
        }
        playerWidth = ScreenInfo.getInstance().getWidth();
        playerHeight= ScreenInfo.getInstance().getHeight();
        if(playerWidth*playerHeight==0||playerWidth<playerHeight){
            ScreenInfo.getInstance().init(appContext.getApplicationContext());
            Log.e(TAG, "playerWidth="+playerWidth+", playerHegith="+playerHeight);
        }
        volumeController=AudioFocusManager.getInstance(this);
        volumeController.requestAudioFocus();
        initViews();
        shareHelper=new ActivityShareHelper(this);
        shareHelper.registerListener(new ScreenStateListener(this));
    }

    /**
     * stopPlayback runs again after onPause already ran it, and this second call only resets the
     * views. The dialog is dismissed so that its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
        stopPlayback();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (shareHelper != null) {
            shareHelper.unregisterListener();
        }
    }

    /**
     * Releases the wake lock taken in onResume and stops playback entirely, so returning to the
     * screen plays from the start.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null)
            wakeLock.release();
        stopPlayback();
        Log.i(TAG, "onPause()");
    }

    /**
     * Progress is in ms because the max is the duration. Only user drags seek. A drag is refused,
     * with the bar snapped to 0, when there is no player or the current position is 0. A failing
     * seek also resets the bar and the time label. Updates from ProgressUpdater only log.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d(TAG, "onProgressChanged:progress:" + progress);
        if (player == null) {
            seekBar.setProgress(0);
            return;
        }
        if (fromUser) {
            if (player.getMediaPlayer() != null) {
                if (player.getCurrentPosition() == 0) {
                    seekBar.setProgress(0);
                    return;
                }
            }
            try {
                player.seekTo(progress);
            } catch (Throwable e) {
                seekBar.setProgress(0);
                currentTimeView.setText(TimeUtils.formatDuration(0));
                return;
            }
            currentTimeView.setText(TimeUtils.formatDuration(progress / 1000));
            playPauseButton.setImageResource(R.drawable.video_stop);
        }
    }

    /**
     * Creates a new wake lock on every resume and starts playback from scratch. ON_AFTER_RELEASE
     * keeps the screen lit a little longer after the lock is released.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() isStopVLC: " + stoppedByUser + " mPlayingTime: " + playingTime);
          powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
          wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
          PowerManager.ON_AFTER_RELEASE, TAG);
          wakeLock.acquire();
          
          playVideo();
        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.video_stop);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Takes audio focus back on restart. onStop gives it up, pairing with the request made in
     * onCreate.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (volumeController != null) {
            volumeController.requestAudioFocus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (volumeController != null) {
            volumeController.abandonAudioFocus();
        }
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
