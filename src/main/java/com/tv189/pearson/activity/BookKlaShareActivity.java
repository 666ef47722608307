/*
 * Plays back a finished practice video from a path passed in the intent and lets the user save it
 * locally or publish and share it. onCreate copies the intent extras into fields, seeds the player
 * size from ScreenInfo, takes audio focus and wires the views. onResume builds a MediaPlayerUtils
 * player through resumePlayback, and onPause and onDestroy tear it down with stopPlay, so each
 * return to the foreground starts with a new player. Progress comes from progressUpdater posted on
 * playHandler, and the seek bar counts in milliseconds once onDurationReady sets its maximum. Full
 * screen is reached by requesting landscape, after which onConfigurationChanged resizes the video
 * area through adjustLayout.
 */
package com.tv189.pearson.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.NetworkUtils;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.kalaok.VideoUploadTask;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.mediaplayer.ScreenInfo;
import com.tv189.pearson.mediaplayer.VlcPlayer;
import com.tv189.pearson.utils.ActivityShareHelper;
import com.tv189.pearson.utils.AudioFocusManager;
import com.tv189.pearson.utils.MediaPlayerUtils;
import com.tv189.pearson.utils.TimeUtils;
import com.tv189.pearson.utils.VideoSaver;
import com.tv189.pearson.views.LoadingDialog2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 练习结果播放和分享
 */

public class BookKlaShareActivity extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, VlcPlayer.Callback {
    /**
     * Extra keys read in onCreate, so a caller building the launch intent must use these same
     * strings for the two video URLs and the title.
     */
    public static String VIDEO_URL_KEY = "video_url";
    public static String RECORD_VIDEO_URL_KEY = "record_video_url";
    public static String UNIT_TITLE_KEY = "unit_title";
    final static String TAG = "BookKlaShareActivity";

    private SurfaceView surfaceView;
    private String videoUrl;
    private String recordVideoUrl;
    private RelativeLayout backButton;
    private LinearLayout controlBar;
    private TextView titleText, rightTitleText;
    private String groupId, bookId, unitId;
    private String bookName;
    private RelativeLayout saveLocalLayout, pushAndShareLayout;
    private RelativeLayout titleBar;
    private FrameLayout videoContainer;

    ImageView playPauseImage;
    TextView totalTimeText, publishButton;
    SeekBar seekBar;
    TextView playingTimeText;
    /**
     * Null whenever nothing is playing, because stopPlay releases and clears it. Many branches
     * below test it to decide whether to build a new player.
     */
    MediaPlayerUtils videoPlayer = null;
    private boolean isStopVlc;
    private AudioFocusManager audioFocusManager;

    String songName; 									// 标题
    private String titlePath;
	private static int videoTime;							// 视频时间
	private ActivityShareHelper shareHelper;
    String videoPath = "";							// 合成视频路径
    private String unitName, dataNum, coursewareName;
    private int coursewareId;
    private ImageView fillScreenButton;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Reset to zero by stopPlay and otherwise only logged in the code shown here.
     */
    private long playingTime = 0;
    
    // 分享按钮 微信、朋友圈、微博
    CheckBox wechatCheckBox, circleCheckBox, weiboCheckBox;
    
    private UserInfoBeans.UserBean user;

    private MediaPlayer mediaPlayer;
    int totalTime = 0;					// 视频时间
    /**
     * Seeded from the screen size in onCreate. adjustLayout reads the video's own size only when
     * either value is zero, and then caches that size here.
     */
    private int playerWidth = 0;
    private int playerHeight = 0;
    
    private String fileName;
    private String onlinePath;

    /**
     * Builds the player if needed, points it at the given path, shows the loading dialog, attaches
     * the surface and the three listeners, then starts playback. The listeners must be set before
     * start so the prepared, error and completion events are not missed.
     */
    private void playVideo(String videoPath) {
        initPlayer(false);
        videoPlayer.setDataSource(videoPath);
        initLoadingDialog();
        loadingDialog.show();
        videoPlayer.getMediaPlayer().setDisplay(surfaceView.getHolder());
        videoPlayer.setMediaPlayerListener(preparedListener);
        videoPlayer.setOnErrorListener(errorListener);
        videoPlayer.setOnCompletionListener(completionListener);
        // Removing first keeps a single progress loop running when playVideo is called again
        // without stopPlay.
        playHandler.removeCallbacks(progressUpdater);
        playHandler.post(progressUpdater);
        videoPlayer.start();
    }
    /**
     * The idle handler is added only when a new player is created with timeShift true. playVideo
     * always passes false, so its calls never add one.
     */
    private void initPlayer(boolean timeShift) {
        configureSurface();
        if (videoPlayer == null) {
            videoPlayer = new MediaPlayerUtils(this, surfaceView, 0);
            videoPlayer.setCallback(this);
            if (timeShift) {
                addIdleHandler();
            }
        }

        // Warns on every call while the device has only mobile data, because playing the video may
        // use the data plan.
        if (NetworkUtils.isMobileDataOnly(this)) {
            ToastUtils.showToast(this, getString(R.string.mobile_connection));
        }
        Log.i(TAG, "mediaPlayBean.getPath(ok))");
    }

    /**
     * Called from onResume. Since onPause always runs stopPlay first, videoPlayer is normally null
     * here and a new player is built for videoPath. The play button then shows the stop icon
     * because playback starts at once.
     */
    private void resumePlayback() {
        configureSurface();
        if (videoPlayer == null) {
            videoPlayer = new MediaPlayerUtils(this, surfaceView, 0);
            videoPlayer.setCallback(this);
        }

            videoPlayer.setDataSource(videoPath);
            initLoadingDialog();
            loadingDialog.show();
            videoPlayer.setMediaPlayerListener(preparedListener);
            videoPlayer.setOnErrorListener(errorListener);
            videoPlayer.setOnCompletionListener(completionListener);
            videoPlayer.start();
            playHandler.post(progressUpdater);

        if (NetworkUtils.isMobileDataOnly(this)) {
            ToastUtils.showToast(this, getString(R.string.mobile_connection));
        }
        Log.i(TAG, "mediaPlayBean.getPath(ok))");
        playPauseImage.setImageResource(R.drawable.video_stop);
    }

    /**
     * Must run after setContentView and after songName is read from the extras, since it looks up
     * every view by id and sets the title from songName.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        rightTitleText = (TextView) findViewById(R.id.tv_title_right);
        rightTitleText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(songName) && songName != null) {
            titleText.setText(songName);
        }
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        controlBar = (LinearLayout) findViewById(R.id.linearLayout);
        rightTitleText.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.videoView);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setProgress(0);
        playingTimeText = (TextView) findViewById(R.id.text_time);
        controlBar = (LinearLayout) findViewById(R.id.linearLayout);	// 底部进度条区域
        // Alpha is on the 0 to 255 scale, so 20 leaves the control bar background almost fully
        // transparent.
        controlBar.getBackground().setAlpha(20);					    // 透明度
        totalTimeText = (TextView) findViewById(R.id.tatal_time);
        publishButton = (TextView) findViewById(R.id.push_share_text);
        playPauseImage = (ImageView) findViewById(R.id.play_and_pause);
        fillScreenButton = (ImageView) findViewById(R.id.fill_screen);
        videoContainer = (FrameLayout) findViewById(R.id.frameLayout);
        titleBar = (RelativeLayout) findViewById(R.id.ll_title_bar);
        previewLayout = (RelativeLayout) findViewById(R.id.preview_re);
        wechatCheckBox = (CheckBox) findViewById(R.id.wechat_cb);
        circleCheckBox = (CheckBox) findViewById(R.id.pyq_cb);
        weiboCheckBox = (CheckBox) findViewById(R.id.wb_cb);
        saveLocalLayout = (RelativeLayout) findViewById(R.id.save_local);
        pushAndShareLayout = (RelativeLayout) findViewById(R.id.push_and_share);
        bindCheckListeners();
        playPauseImage.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        fillScreenButton.setOnClickListener(this);
        saveLocalLayout.setOnClickListener(this);
        pushAndShareLayout.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		// The share helper gets a listener that holds this activity; onDestroy releases the
		// helper.
		shareHelper = new ActivityShareHelper(this);
		shareHelper.setListener(new ShareScreenListener(this));
    }

    /**
     * Each listener is given the activity, so ticking a box can change activity state and not only
     * the box itself.
     */
    private void bindCheckListeners() { //绑定选中状态监听
        wechatCheckBox.setOnCheckedChangeListener(new WechatCheckListener(this));
        circleCheckBox.setOnCheckedChangeListener(new CircleCheckListener(this));
        weiboCheckBox.setOnCheckedChangeListener(new WeiboCheckListener(this));
    }
    /**
     * Keeps the screen on while a video surface exists; stopPlay turns this off. Before API 11 a
     * SurfaceView that a media player draws into needs the push-buffers type. On later versions
     * the platform sets it automatically.
     */
    private void configureSurface() {
	    surfaceView.setKeepScreenOn(true);
		if (Build.VERSION.SDK_INT < 11) {
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
    }

    /**
     * The idle handler is queued on the calling thread's looper and runs when that message queue
     * has nothing else to do.
     */
    private void addIdleHandler() {
        Looper.myQueue().addIdleHandler(new ShareIdleHandler(this));
    }

    /**
     * Created during field initialisation, so every player built later shares this one listener
     * instance.
     */
    MediaPlayerUtils.MediaPlayerListener preparedListener = new SongPreparedListener(this);

    /**
     * Builds the dialog only once and pins it near the top of the window, then offsets it so it
     * sits centred over the video. The y offset is half the surface height plus the title bar
     * height, minus half the dialog height. For example, a 750 px surface, a 150 px title bar and
     * a 126 px dialog give 375 + 150 - 63 = 462. When a view has not been laid out yet its height
     * is 0, so a dimension resource is used instead.
     */
    final void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(context);
            WindowManager.LayoutParams wl = loadingDialog.getWindow().getAttributes();
            loadingDialog.getWindow().setGravity(Gravity.TOP);
            int surfaceViewHeight =
                    surfaceView.getHeight()>0?surfaceView.getHeight():getResources().getDimensionPixelSize(R.dimen.dp_250);
            int titleBarHeight =
                    findViewById(android.support.v4.R.id.title).getHeight()>0?findViewById(android.support.v4.R.id.title).getHeight():getResources().getDimensionPixelSize(R.dimen.custom_title_height);
            int loadingDialogHeight =
                    getResources().getDimensionPixelSize(R.dimen.dp_40)+getResources().getDimensionPixelSize(R.dimen.dp_3)*2;
            wl.y = surfaceViewHeight/2+titleBarHeight-loadingDialogHeight/2;
            loadingDialog.getWindow().setAttributes(wl);
        }
    }

    /**
     * progressUpdater runs on playHandler, and sendRunnable runs on refreshHandler. stopPlay
     * removes both from their handlers, so neither keeps posting after the player is released.
     */
    Handler playHandler = new ShareSongHandler(this);
	Runnable progressUpdater = new ShareProgressRunnable(this);
    Runnable sendRunnable = new ShareSendRunnable(this);

    Handler refreshHandler = new ShareRefreshHandler(this);

    final void hideControls() {
        // 8 is View.GONE, so the bar is removed from the layout and not just hidden.
        controlBar.setVisibility(8);
    }

    /**
     * The container is always as wide as the screen. Its height is width times 9/16 in portrait,
     * or the full screen height in full screen. For a 1080 px wide screen in portrait that gives
     * 1080 * 9 / 16 = 607.5, stored as 607. The full-screen window flag is cleared first and added
     * back only for full screen, so leaving full screen also brings back the status bar.
     */
    public void adjustLayout(MediaPlayer mediaPlayer, boolean isFullScreen) {
        ViewGroup.LayoutParams videoHolderLayoutParams =
                videoContainer.getLayoutParams();
        ViewGroup.LayoutParams videoViewLayoutParams =
                surfaceView.getLayoutParams();
        final float screenWidth =
                (float) getResources().getDisplayMetrics().widthPixels;
        float screenHeight =
                ((float) getResources().getDisplayMetrics().widthPixels) * 9f / 16f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isFullScreen) {
            screenHeight = (float) getResources().getDisplayMetrics().heightPixels;
            getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        videoHolderLayoutParams.width = (int) screenWidth;
        videoHolderLayoutParams.height = (int) screenHeight;
        
        float vWidth;
		float vHeight;
		if (playerWidth!=0 && playerHeight!=0) {
			vWidth = (float) playerWidth;
			vHeight = (float) playerHeight;
			
		} else {
			// Used only when a cached size is zero. The size read from the player here is kept in
			// playerWidth and playerHeight for later calls and for saving.
			vWidth = (float) mediaPlayer.getVideoWidth();
			vHeight = (float) mediaPlayer.getVideoHeight();
			playerWidth = (int) vWidth;
			playerHeight = (int) vHeight;
		}
        float vRatio = vWidth / vHeight;
        float sRatio = screenWidth / screenHeight;
        if (sRatio > vRatio) {
            videoViewLayoutParams.height = (int) screenHeight;
            videoViewLayoutParams.width = (int) (screenHeight * sRatio);
        } else {
            videoViewLayoutParams.width = (int) screenWidth;
            videoViewLayoutParams.height = (int) (screenWidth / sRatio);
        }
        videoContainer.setLayoutParams(videoHolderLayoutParams);
        surfaceView.setLayoutParams(videoViewLayoutParams);
    }

    /**
     * Safe to call repeatedly or with no player. The player is stopped, released and cleared, and
     * both update loops are removed. The time label, seek bar and play icon are always reset,
     * whether or not a player existed.
     */
    public void stopPlay() {
        Log.i(TAG, "stopPlay() isStopVLC: " + isStopVlc + " mPlayingTime: " + playingTime);
        playingTime =0;
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
            isStopVlc = true;
            surfaceView.setKeepScreenOn(false);
            if (progressUpdater != null) {
                playHandler.removeCallbacks(progressUpdater);
            }
            if (sendRunnable != null) {
                refreshHandler.removeCallbacks(sendRunnable);
            }
        }
        playingTimeText.setText(TimeUtils.formatDuration(0));
        seekBar.setProgress(0);
        if (playPauseImage != null) {
            playPauseImage.setImageResource(R.drawable.video_play);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDurationReady() {
        // The duration is in milliseconds. It becomes the seek bar maximum, and dividing by 1000
        // gives seconds for the label, so 95000 ms is shown as 95 seconds.
        totalTime = (int) videoPlayer.getDuration();
        Log.i(TAG, "===tTime===" + totalTime);
        totalTimeText.setText(TimeUtils.formatDuration(totalTime / 1000));
        seekBar.setMax(totalTime);
    }

    @Override
    public void onPlaybackStopped() {
        stopPlay();
    }

/**
 *-----------------------	OnClick --------------------
 */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_and_pause:   //播放和暂停
                if (videoPlayer != null) {
                    // Tapping while playing stops and releases the player. Tapping while not
                    // playing also runs stopPlay first and then builds a new player for videoPath,
                    // so no old player is left behind.
                    if (videoPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        stopPlay();
                        playVideo(videoPath);
                        playPauseImage.setImageResource(R.drawable.video_stop);
                        controlBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    playVideo(videoPath);
                    playPauseImage.setImageResource(R.drawable.video_stop);
                    controlBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fill_screen: //全屏切换
                // Only the requested orientation changes here. The layout change itself happens in
                // onConfigurationChanged once the new orientation arrives.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    titleBar.setVisibility(View.VISIBLE);
                }
                else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // A player is started before going to landscape, because
                    // onConfigurationChanged passes videoPlayer's media player to adjustLayout.
                    if (videoPlayer == null) {
                        playVideo(videoPath);
                        playPauseImage.setImageResource(R.drawable.video_stop);
                    }
                    titleBar.setVisibility(View.GONE);
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.play_video_re:   //播放和暂停
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        stopPlay();
                        playVideo(videoPath);
                        controlBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    playVideo(videoPath);
                    controlBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.frameLayout:
                break;
            case R.id.back:
                // In landscape the back button leaves full screen instead of closing the screen;
                // onKeyDown does the same for the hardware back key.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					titleBar.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.save_local:  //保存到本地
                long showTime = TimeUtils.currentMillis();
                // The current time in milliseconds is passed with the path, the cached width and
                // height, and the duration set in onDurationReady. The duration stays 0 if
                // playback never reached that callback.
                VideoSaver.save(context, videoPath, showTime, playerWidth, playerHeight, totalTime);
                break;
            case R.id.push_and_share:
            	VideoUploadTask task;
                // Only WeChat or Moments ticked leads to the upload, and only if the WeChat client
                // is installed. Only Weibo ticked returns without uploading. Nothing ticked
                // uploads unless isSharing is already set.
                if ( wechatCheckBox.isChecked() || circleCheckBox.isChecked()|| weiboCheckBox.isChecked()) {
                	if (!wechatCheckBox.isChecked() && !circleCheckBox.isChecked()) {
                		if (weiboCheckBox.isChecked()) {
                			return;
						}
                		return;
					}
                	 // Checks the WeChat handler's install status before any upload. Without the
                	 // client installed, a toast is shown and nothing is uploaded.
                	 boolean install = UMShareAPI.get(this).getHandler(SHARE_MEDIA.WEIXIN).isInstall();
                        if (!install) {
                             ToastUtils.showToast(this, "请安装微信客户端");
                            return;
                        }
					// The task is given playHandler, the same handler that runs the progress loop,
					// along with the book, unit and courseware fields read in onCreate.
					task = new VideoUploadTask(context,playHandler,videoPath,fileName,onlinePath,bookId,bookName,unitId,unitName,String.valueOf(coursewareId),coursewareName,songName,titlePath);
					task.execute();
				} else {
					// isSharing only blocks a repeat upload when no platform is ticked.
					if (isSharing) {
						ToastUtils.showToast(context, "已发布,请勿重复发布");
					} else {
						task = new VideoUploadTask(context,playHandler,videoPath,fileName,onlinePath,bookId,bookName,unitId,unitName,String.valueOf(coursewareId),coursewareName,songName,titlePath);
						task.execute();
					}
				}
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, because auto-repeat events for a held key are passed on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    titleBar.setVisibility(View.VISIBLE);
                    return true;
                }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 切换屏幕触发
     */
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
		// Any open share panel is closed on rotation so it is not left laid out for the old
		// orientation.
		if(shareAction!=null){
			shareAction.close();
		}
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 如果是横屏
            // Both branches make sure a player exists before calling adjustLayout, since it reads
            // the video size from videoPlayer's media player.
            if (videoPlayer == null) {
                playVideo(videoPath);
                playPauseImage.setImageResource(R.drawable.video_stop);
            }
            titleBar.setVisibility(View.GONE);
            adjustLayout(videoPlayer.getMediaPlayer(), true);
        } else if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            if (videoPlayer == null) {
                playVideo(videoPath);
                playPauseImage.setImageResource(R.drawable.video_stop);
            }
            titleBar.setVisibility(View.VISIBLE);
            adjustLayout(videoPlayer.getMediaPlayer(), false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        user = UserPrefs.getInstance(this).loadUser();
        setContentView(R.layout.activity_book_klaok_share);
        // Every field stays null or 0 when the activity starts without extras. videoPath then
        // stays the empty string it was set to.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            groupId = b.getString("groupId");
            bookId = b.getString("bookid");
            unitId = b.getString("unitid");
            bookName = b.getString("bookName");
            videoUrl = b.getString(VIDEO_URL_KEY);
            songName = b.getString("title");
            titlePath = b.getString("titlePath");
            recordVideoUrl = b.getString(RECORD_VIDEO_URL_KEY);
            unitName = b.getString("unitName");
            dataNum = b.getString("dataNum");
            coursewareId = b.getInt("coursewareId");
            coursewareName = b.getString("coursewareName");
            videoTime = b.getInt("video_time");
            videoPath = b.getString("newCombineVideo");
            fileName = b.getString("fName");
            onlinePath = b.getString("onlinePath");
        }
        // 获取屏幕宽高.
        playerWidth = ScreenInfo.getInstance().getWidth();
        playerHeight = ScreenInfo.getInstance().getHeight();
        // A zero or portrait-shaped size means ScreenInfo was not set up for landscape yet, so it
        // is initialised again. The fields keep the values they just read.
        if (playerWidth * playerHeight == 0 || playerWidth < playerHeight) {
            ScreenInfo.getInstance().init(context.getApplicationContext());
            Log.e(TAG, "playerWidth=" + playerWidth + ", playerHegith=" + playerHeight);
        }
        audioFocusManager =AudioFocusManager.getInstance(this);
        // Focus is requested here, given up in onStop, and requested again in onResume.
        audioFocusManager.requestAudioFocus();

        initViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
        // stopPlay releases the player and clears its callbacks before the share resources are
        // released.
        stopPlay();
		UMShareAPI.get(this).release();
		if(shareHelper != null){
			shareHelper.release();
		}
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        // The wake lock taken in onResume is released here. onResume creates and acquires a new
        // lock each time.
        if (wakeLock != null) {
            wakeLock.release();
        }
        stopPlay();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
    		boolean fromUser) {
        // Without a player the bar is forced back to 0, even for changes made in code.
        if (videoPlayer == null) {
        	seekBar.setProgress(0);
            return ;
        }
    	// Changes made in code, such as the progress loop moving the thumb, are ignored so they do
    	// not trigger a seek.
    	if (!fromUser) {
            return;
        }
		// Seeking is allowed only while playing; dragging a stopped video snaps back to 0.
		if (videoPlayer.getMediaPlayer() != null && !videoPlayer.isPlaying()) {
			seekBar.setProgress(0);
			return ;
		}
		try {
			// progress is in milliseconds because the bar maximum is the duration in ms. If the
			// seek throws, the bar and the time label go back to 0.
			videoPlayer.seekTo(progress);
		} catch (Throwable e) {
			seekBar.setProgress(0);
			playingTimeText.setText(TimeUtils.formatDuration(0));
			return; // 容错处理，跳转过程中产生异常
		}
		playingTimeText.setText(TimeUtils.formatDuration(progress / 1000));
        playPauseImage.setImageResource(R.drawable.video_stop);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() isStopVLC: "
            + isStopVlc
            + " mPlayingTime: "
            + playingTime);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright. ON_AFTER_RELEASE keeps it lit
        // for a short time after the lock is released in onPause.
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock =
                powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        // 保持屏幕常亮
        wakeLock.acquire();
        if(audioFocusManager != null){
            audioFocusManager.requestAudioFocus();
        }
        // Playback restarts on every resume, because onPause always tears the player down.
        resumePlayback();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private RelativeLayout previewLayout;

    @Override
    protected void onStop() {
        super.onStop();
        // Gives up the audio focus requested in onCreate. onResume requests it again when the
        // activity returns from the background.
        if(audioFocusManager != null){
            audioFocusManager.abandonAudioFocus();
        }
    }

	/**
	 * When set, the publish path with no platform ticked shows a "already published" toast instead
	 * of starting another upload.
	 */
	boolean isSharing;
    boolean isPaused;  // 是否是暂停状态

	/**
	 * The open share action, if any; onConfigurationChanged closes it.
	 */
	ShareAction shareAction;
	UMShareListener shareListener = new ShareResultListener(this);
    /**
     * Created lazily by initLoadingDialog and shown each time playback starts.
     */
    LoadingDialog2 loadingDialog;
    /**
     * Set in onCreate, so initLoadingDialog and the save and upload calls that use it need
     * onCreate to have run first.
     */
    Context context;
    
    boolean unusedFlag;

	/**
	 * Both listeners are created when the activity object is built, and are attached to each new
	 * player in playVideo and resumePlayback.
	 */
	MediaPlayer.OnErrorListener errorListener = new SharePlayerErrorListener(this);

	MediaPlayer.OnCompletionListener completionListener = new SharePlayerCompletionListener(this);
}
