/*
 * Full-screen video screen. onCreate reads the source from the intent extras, binds the views,
 * creates the player on the surface view, registers an idle handler, and starts the progress
 * updater and the controls timer. The play button pauses, resumes or reloads the source. Tapping
 * the video container toggles the bottom bar. onPause pauses the player, and onDestroy cancels
 * pending callbacks before releasing it.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.MediaPlayerUtils;

/**
 * 卡拉OK视频播放
 * Plays the video passed as VIDEO_URL_KEY once the main queue goes idle. The controls hide five
 * seconds after being shown, but only while playing.
 */
public class KalaokVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which callers put the video source in the intent extras; without extras, onCreate
     * leaves videoSource null.
     */
    public static String VIDEO_URL_KEY = "video_url";
    static final String TAG = "KalaokVideoActivity";

    /**
     * Kept so a finished video can be loaded into the player again when the play button is tapped.
     */
    String videoSource;
    MediaPlayerUtils player = null;

    private SurfaceView surfaceView;
    private FrameLayout videoContainer;
    private LinearLayout controlBar;
    ImageView playButton;
    ProgressBar progressBar;
    TextView currentTimeText;
    TextView totalTimeText;

    int totalDuration = 0;                  // 视频时间(ms)
    /**
     * Drives the tap toggle on the video container; it starts true because onCreate shows the
     * controls.
     */
    boolean controlsVisible = true;

    /**
     * Runs progressRunnable on the main thread; onClick removes it before posting so only one copy
     * is ever queued.
     */
    Handler updateHandler = new Handler();
    Runnable progressRunnable = new KalaokVideoProgressUpdater(this);

    /**
     * Carries both the delayed hide task and message 1, and onDestroy clears both.
     */
    Handler controlHandler = new KalaokVideoHandler(this);
    private Runnable hideControlsTask = new KalaokVideoStartTask(this);

    MediaPlayerUtils.MediaPlayerListener preparedListener = new KalaokVideoPreparedListener(this);
    MediaPlayer.OnErrorListener errorListener = new KalaokVideoErrorListener(this);
    /**
     * Set on the player in onCreate, before any playback can start.
     */
    private MediaPlayer.OnCompletionListener completionListener = new KalaokVideoCompletionListener(this);

    /**
     * Must run after setContentView and before any other code touches these view fields; it also
     * routes clicks on the play button and the video container to onClick.
     */
    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.videoView);
        videoContainer = (FrameLayout) findViewById(R.id.frameLayout);
        controlBar = (LinearLayout) findViewById(R.id.linearLayout);   // 底部进度条区域
        playButton = (ImageView) findViewById(R.id.play_and_pause);
        progressBar = (ProgressBar) findViewById(R.id.pb_kalaok_video);
        currentTimeText = (TextView) findViewById(R.id.text_time);
        totalTimeText = (TextView) findViewById(R.id.tatal_time);
        playButton.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
    }

    private void showControls() {
        controlBar.setVisibility(View.VISIBLE);
        // Only the last hide request counts, so each show gets the full five seconds.
        controlHandler.removeCallbacks(hideControlsTask);
        controlHandler.postDelayed(hideControlsTask, 5000L);
    }

    final void hideControls() {
        controlBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_and_pause:   //播放和暂停
                // Taps that come after onDestroy has cleared the player are ignored.
                if (player == null) {
                    break;
                }
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setImageResource(R.drawable.play);
                } else {
                    // A paused video goes on where it stopped. A finished one has been released,
                    // so its source is loaded again and it plays from the start.
                    if (player.getCurrentPosition() > 0) {
                        player.resume();
                    } else {
                        player.setDataSource(videoSource);
                        player.start();
                    }
                    updateHandler.removeCallbacks(progressRunnable);
                    updateHandler.post(progressRunnable);
                    playButton.setImageResource(R.drawable.video_stop);
                    showControls();
                }
                break;
            case R.id.frameLayout:
                // Each tap flips the bar and the flag together, so a second tap undoes the first.
                if (!controlsVisible) {
                    showControls();
                    controlsVisible = true;
                } else {
                    hideControls();
                    controlsVisible = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kalaok_video);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            videoSource = b.getString(VIDEO_URL_KEY);
        }
        initViews();

        // Keeps the screen awake while this screen lives; onDestroy turns this off.
        surfaceView.setKeepScreenOn(true);
        // The player draws onto the surface view, so initViews must have run first.
        player = new MediaPlayerUtils(this, surfaceView, 0);
        player.setOnCompletionListener(completionListener);
        Looper.myQueue().addIdleHandler(new KalaokVideoIdleHandler(this));
        // Progress updates and the controls timer start at once, and the button shows the stop
        // icon because playback is expected to begin.
        updateHandler.post(progressRunnable);
        playButton.setImageResource(R.drawable.video_stop);
        showControls();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A player still preparing is told to pause as soon as it is ready.
        if (player != null) {
            player.pause();
            playButton.setImageResource(R.drawable.play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every pending callback is removed before the player is released, so none runs against it
        // afterwards.
        updateHandler.removeCallbacks(progressRunnable);
        controlHandler.removeCallbacks(hideControlsTask);
        // A pending message 1 would ask the released player whether it is playing.
        controlHandler.removeMessages(1);
        if (player != null) {
            player.stop();
            player.release();
            // Nulling the field makes later taps on the play button skip the player.
            player = null;
        }
        surfaceView.setKeepScreenOn(false);
    }
}
