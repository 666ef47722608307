/*
 * Runs a karaoke lesson screen: it plays a lesson video on a SurfaceView through MediaPlayerUtils,
 * plays the user's recorded video or audio, records audio with AudioRecorder, and shows a class
 * list popup and a score rank list fed by AppRequest callbacks. onCreate reads the intent extras
 * and builds the per-user recording file name from them before any view or player exists. It then
 * sets up the views, the player and the class-list request, in that order. stopPlay2 is the shared
 * teardown: every play button, onPause and onDestroy call it. It releases both players, cancels
 * the handler tasks, stops any recording and resets the icons, so the next play always starts from
 * a fresh player. The static recordState is shared by the recording methods, the back handling and
 * the preview check.
 */
package com.tv189.pearson.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.NetworkUtils;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.ClassListAdapter;
import com.tv189.pearson.adapter.RankAdapter;
import com.tv189.pearson.beans.GetSongRankBeans;
import com.tv189.pearson.kalaok.VideoDownloader;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.mediaplayer.AudioRecorder;
import com.tv189.pearson.mediaplayer.PlayerEvents;
import com.tv189.pearson.mediaplayer.ScreenInfo;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.utils.ActivityShareHelper;
import com.tv189.pearson.utils.AudioFocusManager;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.MediaPlayerUtils;
import com.tv189.pearson.utils.TimeUtils;
import com.tv189.pearson.views.CustomDialog;
import com.tv189.pearson.views.LoadingDialog2;
import com.tv189.pearson.views.UnitPopupWindow;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, seek-bar and player-event callbacks itself, so one instance is the
 * listener for every control and for MediaPlayerUtils.
 */
public class BookKlaDetailsActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerEvents.Callback {

    static final String TAG = "BookKlaDetailsActivity";
    ImageView playPauseImage;
    private ImageView fillScreenImage;
    ImageView playRecordImage;
    ImageView playVoiceImage;
    LinearLayout controlBar;
    LinearLayout noRecordLayout;

    private RelativeLayout backLayout;// 返回
    private RelativeLayout recordSingLayout;  // 录音唱一唱
    private RelativeLayout rankLayout;  // 排行榜布局
    private RelativeLayout playVideoLayout;  // 视频播放布局
    private RelativeLayout recordLayout;  // 录音布局
    private RelativeLayout previewLayout;  // 预览布局
    private RelativeLayout saveLocalLayout;  // 保存到本地
    private RelativeLayout pushAndShareLayout;  // 评分榜中的推送分享

    private FrameLayout videoFrame;
    private ImageView playVideoImage;

    /**
     * Static fields keep their values across instances of this screen for the life of the process.
     */
    static float videoAspect;
    String videoUrl;  // 视频url
    String recordUrl; // 录音视频url
    /**
     * Joined from bookId, unitId, groupId, the user id and dataNum, so each user gets one
     * recording per lesson item.
     */
    private String recordFileName;  // 录音文件名称（包括内容id和用户id）
    String recordFilePath; // 录制的视频文件路径
    static double playbackProgress;
    static int videoTime;  // 视频时长

    private UserInfoBeans.UserBean userBean; // 用户信息
    private AudioFocusManager screenWakeHelper;   // 请求音频焦点

    private RelativeLayout arrowDownLayout;  // 向下箭头按钮
    private RelativeLayout myClassLayout;  // 我的班课
    TextView className; // 我的班课名称
    UnitPopupWindow unitPopupWindow;
    private View popupView;
    private View popupView1;  // 空白区域
    private View popupView2;  // 空白区域
    private View popupView3;  // 空白区域
    private ListView popupListView;
    ClassListAdapter unitListAdapter;
    ListView recordListView;  // 排行榜Listview
    private Button myRankButton;  // 我的排名按钮
    private Button previewButton;   // 预览
    String title, bookName, bookId, unitId, groupId, titlePath;
    String unitName;
    ArrayList<String> playlistUrls;
    int coursewareId;
    String coursewareName;

    boolean isPlayingRecord = false;  // 是否正在播放自己的录音
    boolean isVoiceBusy = false;
    boolean isPlayingVoice;
    boolean isPreviewing;  // 是否在预览


    private AppRequest courseRequest;
    String dataNum;
    private static String flag = "1";
    private static String saveSuccessText = "录音文件保存成功";


    /**
     * recordState starts at 0 (the value of stateUnknown), which is neither RECORDING nor STOPPED,
     * so the first startRecording call passes its guard.
     */
    static int RECORD_STATE_RECORDING = 1;
    static int RECORD_STATE_STOPPED = 2;
    static int stateUnknown;

    /**
     * Static, so a recording started on one instance is still seen as recording by the back button
     * and preview checks of any instance.
     */
    static int recordState;

    List<GroupEntity> groupEntities = null;

    // 录音相关变量
    AudioRecorder audioRecorder;
    private Thread recordThread;
    int totalTime = 0;

    private static int mode = 1;
    public static String VIDEO_URL_KEY = "video_url";
    public static String RECORD_VIDEO_URL_KEY = "record_video_url";
    public static String UNIT_TITLE_KEY = "unit_title";

    TextView playingTimeText;  // 播放时的时间
    TextView totalTimeText;  // 视频文件的总时长
    AlphaAnimation playAnimation = null;  // 内容播放时闪烁动画
    boolean isPaused;  // 是否是暂停状态
    SeekBar seekBar;
    private AlertDialog.Builder dialogBuilder = null;
    private CustomDialog declineDialog; // 对话框
    private int playerWidth = 0;
    private int playerHeight = 0;

    RankAdapter recordListAdapter;
    List<GetSongRankBeans.GetSongRank> songRankList;
    private TextView titleText, rightTitleText;
    private RelativeLayout titleBar;
    // Handler相关变量
    Handler mainHandler = new KlaMessageHandler(BookKlaDetailsActivity.this);
    Handler playHandler = new DetailsMessageHandler(BookKlaDetailsActivity.this);
    /**
     * progressUpdater runs on mainHandler and stopTask on playHandler. stopPlay2 removes both, so
     * neither runs after the player is released.
     */
    Runnable progressUpdater = new KlaProgressUpdater(BookKlaDetailsActivity.this);
    Runnable stopTask = new DetailsPostRunnable(BookKlaDetailsActivity.this);
    /**
     * recordTask runs on its own Thread from startRecording. stopRecording also removes it from
     * mainHandler.
     */
    Runnable recordTask = new KlaProgressTimer(BookKlaDetailsActivity.this);
    Context context;
    LoadingDialog2 loadingDialog;

    // 媒体播放相关变量
    String pendingPath = "";
    /**
     * Null whenever no video is loaded. stopPlay2 sets it back to null, and initVideoPlayer builds
     * a new one on the next play.
     */
    MediaPlayerUtils videoPlayer = null;
    private long playingTime = 0;
    private boolean isVlcStopped;  // 是否停止播放
    MediaPlayerUtils.MediaPlayerListener playerCallback = new DetailsPlayerPreparedListener(BookKlaDetailsActivity.this);
    MediaPlayer.OnErrorListener errorListener = new DetailsPlayerErrorListener(BookKlaDetailsActivity.this);
    private MediaPlayer.OnCompletionListener completionListener = new KlaPlaybackCompletion(BookKlaDetailsActivity.this);
    /**
     * Separate plain MediaPlayer used only by playAudio. It is released and nulled in stopPlay2
     * and onPause.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceView videoView;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    private ActivityShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user is loaded before the views so that recordFileName can include the user id. A
        // null user here would fail at the getUserId call below.
        super.onCreate(savedInstanceState);
        context = BookKlaDetailsActivity.this;
        userBean = UserPrefs.getInstance(this).loadUser();
        setContentView(R.layout.activity_book_klaok_details);

        // 接收传递的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            bookId = bundle.getString("bookid");
            unitId = bundle.getString("unitid");
            bookName = bundle.getString("bookName");
            videoUrl = bundle.getString(VIDEO_URL_KEY);
            title = bundle.getString("title");
            titlePath = bundle.getString("titlePath");
            recordUrl = bundle.getString(RECORD_VIDEO_URL_KEY);
            unitName = bundle.getString("unitName");
            dataNum = bundle.getString("dataNum");
            coursewareId = bundle.getInt("coursewareId");
            coursewareName = bundle.getString("coursewareName");
            // Integer.valueOf throws NumberFormatException if the "video_time" extra is missing or
            // not a decimal number, so callers must always supply it.
            videoTime = Integer.valueOf(bundle.getString("video_time"));
        }

        // 获取屏幕宽和高
        playerWidth = ScreenInfo.getInstance().getWidth();
        playerHeight = ScreenInfo.getInstance().getHeight();
        // A zero product means ScreenInfo had no size yet, and width < height means it was read in
        // portrait. In either case ScreenInfo is initialised from the application context and the
        // values are logged.
        if (playerWidth * playerHeight == 0 || playerWidth < playerHeight) {
            ScreenInfo.getInstance().init(context.getApplicationContext());
            Log.e(TAG, "playerWidth=" + playerWidth + ", playerHegith=" + playerHeight);
        }

        // Audio focus is requested once here and given up in onStop.
        screenWakeHelper = AudioFocusManager.getInstance(this);
        screenWakeHelper.requestAudioFocus();

        // 录音文件名称(需要加上用户）
        recordFileName = bookId + unitId + groupId + "_" + userBean.getUserId() + "_" + dataNum;
        // Same location getRecordFilePath returns: external storage, /.lewuser/Records/, the name
        // and ".mp4". FileUtils.exists checks this path to decide whether a recording is present.
        recordFilePath = Environment.getExternalStorageDirectory().getPath() + "/.lewuser/Records/" + recordFileName + ".mp4";

        // Views must exist before initVideoPlayer, because setupSurface and MediaPlayerUtils both
        // use videoView.
        initViews();
        initVideoPlayer(true);  // 初始化播放器
        requestUnitList();  // 请求班课列表

    }

    // 初始化控件Ui
    private void initViews() {
        // Looks up every view and attaches this activity as the click listener. The rank list gets
        // its adapter and item listener, and the share helper gets a screen listener.
        titleText = (TextView) findViewById(R.id.title_text);

        rightTitleText = (TextView) findViewById(R.id.tv_title_right);
        rightTitleText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title) && title != null) {
            titleText.setText(title);
        }

        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        unitListAdapter = new ClassListAdapter(this);
        controlBar = (LinearLayout) findViewById(R.id.linearLayout);
        rightTitleText.setOnClickListener(this);
        videoView = (SurfaceView) findViewById(R.id.videoView);

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setProgress(0);

        playingTimeText = (TextView) findViewById(R.id.text_time);
        controlBar = (LinearLayout) findViewById(R.id.linearLayout);
        // The alpha range is 0 to 255, so 20 leaves the control bar background almost fully
        // transparent.
        controlBar.getBackground().setAlpha(20);

        totalTimeText = (TextView) findViewById(R.id.tatal_time);

        playPauseImage = (ImageView) findViewById(R.id.play_and_pause);
        fillScreenImage = (ImageView) findViewById(R.id.fill_screen);
        videoFrame = (FrameLayout) findViewById(R.id.frameLayout);
        playVideoImage = (ImageView) findViewById(R.id.imageView_play_video);   // 播放视频
        playRecordImage = (ImageView) findViewById(R.id.imageView_play_record);  //  播放录制的视频
        playVoiceImage = (ImageView) findViewById(R.id.imageView_play_voice);  // 播放录制的音频

        titleBar = (RelativeLayout) findViewById(R.id.ll_title_bar);
        arrowDownLayout = (RelativeLayout) findViewById(R.id.arrow_down_re);  // 展开/关闭pop按钮
        myClassLayout = (RelativeLayout) findViewById(R.id.my_class);
        className = (TextView) findViewById(R.id.class_name);
        recordListView = (ListView) findViewById(R.id.list);
        recordSingLayout = (RelativeLayout) findViewById(R.id.record_sing);  // 唱一唱
        recordLayout = (RelativeLayout) findViewById(R.id.record_re); // 录音布局
        rankLayout = (RelativeLayout) findViewById(R.id.rank_re);  // 排行榜
        previewLayout = (RelativeLayout) findViewById(R.id.preview_re);
        playVideoLayout = (RelativeLayout) findViewById(R.id.play_video_re);  // 回放视频
        myRankButton = (Button) findViewById(R.id.my_rank);   // 查看我的排名
        previewButton = (Button) findViewById(R.id.preview_btn);  // 预览视频按钮
        saveLocalLayout = (RelativeLayout) findViewById(R.id.save_local);  // 保存到本地
        pushAndShareLayout = (RelativeLayout) findViewById(R.id.push_and_share);  // 推送分享
        noRecordLayout = (LinearLayout) findViewById(R.id.no_record);

        playPauseImage.setOnClickListener(this);
        videoFrame.setOnClickListener(this);
        fillScreenImage.setOnClickListener(this);
        playVideoImage.setOnClickListener(this);
        playRecordImage.setOnClickListener(this);
        playVoiceImage.setOnClickListener(this);

        arrowDownLayout.setOnClickListener(this);
        recordSingLayout.setOnClickListener(this);
        playVideoLayout.setOnClickListener(this);
        myRankButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        saveLocalLayout.setOnClickListener(this);
        pushAndShareLayout.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);

        recordListAdapter = new RankAdapter(this);
        recordListView.setAdapter(recordListAdapter);
        // DetailsItemClickListener gets the activity reference, so row clicks can act on its
        // fields.
        recordListView.setOnItemClickListener(new DetailsItemClickListener(BookKlaDetailsActivity.this));

        shareHelper = new ActivityShareHelper(this);
        shareHelper.setScreenListener(new DetailsScreenListener(BookKlaDetailsActivity.this));


    }

    /**
     * 显示离开提醒的对话框
     **/
    private void showExitDialog() {
        // requestWindowFeature must run before show(), because Android rejects feature requests
        // once content exists. initLayout() and the setters run after show().
        declineDialog = new CustomDialog(this, R.style.declineDialog);   // 创建Dialog并设置样式主题
        declineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        declineDialog.show();
        declineDialog.initLayout();
        declineDialog.setMessage(getString(R.string.record_dialog));
        declineDialog.setMessageVisibility(View.VISIBLE);
        declineDialog.setTitleVisibility(View.GONE);
        declineDialog.setCancelVisibility(View.GONE);
        declineDialog.setCancelable(false);   // 不可以用"返回键"取消

        declineDialog.getConfirmButton().setText(R.string.sure);

        declineDialog.setOnConfirmClickListener(new DetailsCloseClickListener(BookKlaDetailsActivity.this));
    }

    /**
     * Keeps the screen on while the surface is shown. Before Honeycomb, a surface used for video
     * must be declared as a push-buffers surface.
     */
    private void setupSurface() {
        videoView.setKeepScreenOn(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * 初始化播放器
     */
    private void initVideoPlayer(boolean isNeedRegister) {

        // Creates the player only when none exists, so calls after a stopPlay2 get a fresh one and
        // other calls reuse the current one. isNeedRegister only decides whether the idle handler
        // is added alongside a newly created player.
        setupSurface();
        if (videoPlayer == null) {
            videoPlayer = new MediaPlayerUtils(this, videoView, 0);
            videoPlayer.setCallback(this);
            if (isNeedRegister) {
                registerIdleHandler();
            }
        }
        // Runs on every call, including each playVideoUrl, so the mobile-data warning shows every
        // time playback starts on a cellular-only connection.
        if (NetworkUtils.isMobileDataOnly(BookKlaDetailsActivity.this)) {
            ToastUtils.showToast(BookKlaDetailsActivity.this, getString(R.string.mobile_connection));
        }

        Log.i(TAG, "mediaPlayBean.getPath(ok))");

    }

    private void registerIdleHandler() {
        // Adds the idle handler to the queue of the calling thread's looper; from onCreate and
        // onResume that is the main thread.
        Looper.myQueue().addIdleHandler(new KlaIdleHandler(BookKlaDetailsActivity.this));
    }

    @Override
    public void onDurationReady() {
        // The duration is in milliseconds. The seek bar max is set to it, so seek-bar progress is
        // a millisecond position. For example, 185000 ms shows as formatDuration(185).
        totalTime = (int) videoPlayer.getDuration();
        Log.i(TAG, "===tTime===" + totalTime);
        totalTimeText.setText(TimeUtils.formatDuration(totalTime / 1000));
        seekBar.setMax(totalTime);
    }

    @Override
    public void onPlaybackStopped() {
        // Stopping from the player side goes through the same full teardown as a user stop.
        stopPlay2();
    }

    // 根据视频大小调节播放器大小
    public void adjustVideoLayout(MediaPlayer mediaPlayer, boolean isFullScreen) {
        // The frame is always the full window width. Its height is width × 9/16 normally (1080 px
        // wide gives 607), or the full display height in full screen. FLAG_FULLSCREEN is cleared
        // first and added back only in full screen.
        ViewGroup.LayoutParams params = videoFrame.getLayoutParams();
        ViewGroup.LayoutParams params1 = videoView.getLayoutParams();
        float windowWidth = getResources().getDisplayMetrics().widthPixels;
        float windowHeight = getResources().getDisplayMetrics().widthPixels * 9f / 16f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 根据isFullScreen来控制显示全屏还是只在上面显示视频
        if (!isFullScreen) {
            windowHeight = getResources().getDisplayMetrics().widthPixels * 9f / 16f;
        } else {
            windowHeight = getResources().getDisplayMetrics().heightPixels;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        params.width = (int) windowWidth;
        params.height = (int) windowHeight;
        // get the media size
        int videoWidth;
        int videoHeight;
        // Once playerWidth and playerHeight are non-zero they are used instead of the media size.
        // When the media size is used, it is also stored there, so later calls skip the
        // MediaPlayer query.
        if (playerWidth != 0 && playerHeight != 0) {     // 直接获取屏幕宽和高，大小更准确
            videoWidth = playerWidth;
            videoHeight = playerHeight;
        } else {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            playerWidth = videoWidth;
            playerHeight = videoHeight;
        }
        // calculate aspect ratio
        float mediaAspect = (float) videoWidth / videoHeight;
        // calculate display aspect ratio
        float layoutAspect = windowWidth / windowHeight;
        // The branch is chosen by comparing the window's aspect ratio with the media's. Both
        // branches size the surface from the window dimensions and layoutAspect.
        if (layoutAspect > mediaAspect) {
            params1.height = (int) windowHeight;
            params1.width = (int) (windowHeight * layoutAspect);
        } else {
            params1.width = (int) windowWidth;
            params1.height = (int) (windowWidth / layoutAspect);
        }
        videoFrame.setLayoutParams(params);
        videoView.setLayoutParams(params1);
    }

    /**
     * The steps must run in this order: create or reuse the player, set the source, attach the
     * surface, then add the listeners, start the progress loop, schedule the control-bar hide, and
     * start playback.
     */
    void playVideoUrl(String url) {
        initVideoPlayer(false);
        videoPlayer.setDataSource(url);
        try{
            videoPlayer.getMediaPlayer().setDisplay(videoView.getHolder());
        }catch (IllegalArgumentException e){
            mainHandler.removeCallbacks(progressUpdater);
            return;

        }

        initLoadingDialog();
        loadingDialog.show();
        videoPlayer.setMediaPlayerListener(playerCallback);  // 准备监听
        videoPlayer.setOnErrorListener(errorListener);  // 错误监听
        videoPlayer.setOnCompletionListener(completionListener);  // 播放完成监听
        // Removing before posting keeps a single progressUpdater in the queue when play is pressed
        // again.
        mainHandler.removeCallbacks(progressUpdater);
        mainHandler.post(progressUpdater);  // 播放进度更新
        // The control bar hides 5 s after play starts; stopPlay2 removes the pending hide.
        playHandler.removeCallbacks(stopTask);
        playHandler.postDelayed(stopTask, 5000L);
        videoPlayer.start();  // 视频播放
    }

    /**
     * 初始化loadingDialog
     */
    final void initLoadingDialog() {
        // Built and positioned only once; later calls reuse the same dialog and its offset.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog2(context);
            WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
            loadingDialog.getWindow().setGravity(Gravity.TOP);
            // Heights fall back to dimension resources when the views are not laid out yet (height
            // 0).
            int videoHeight = videoView.getHeight() > 0 ? videoView.getHeight()
                    : getResources().getDimensionPixelSize(R.dimen.dp_250);
            int titleHeight = findViewById(android.support.v4.R.id.title).getHeight() > 0
                    ? findViewById(android.support.v4.R.id.title).getHeight()
                    : getResources().getDimensionPixelSize(R.dimen.custom_title_height);
            int loadingHeight = getResources().getDimensionPixelSize(R.dimen.dp_40)
                    + 2 * getResources().getDimensionPixelSize(R.dimen.dp_3);
            // With TOP gravity, y is the distance from the top, so this centres the dialog on the
            // video below the title. For example, 600 px video, 120 px title and 46 px dialog give
            // 300 + 120 − 23 = 397.
            params.y = videoHeight / 2 + titleHeight - loadingHeight / 2;
            loadingDialog.getWindow().setAttributes(params);
        }
    }

    // 清除视频播放标记
    final void resetVideoIcon() {
        playVideoImage.clearAnimation();
        playVideoImage.setImageResource(R.drawable.icon_play);
    }

    // 清除录音播放标记
    final void clearRecordAnimation() {
        playRecordImage.clearAnimation();
    }

    // 闪烁动画
    final AlphaAnimation createBlinkAnimation() {
        // Fades between 40% and full opacity. REVERSE with INFINITE repeats gives a 1.2 s
        // dim-bright cycle until clearAnimation is called.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 1);
        alphaAnimation.setDuration(600);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        return alphaAnimation;
    }


    /**
     * 查询班课列表
     */
    private void requestUnitList() {
        if (courseRequest == null) {
            courseRequest = new AppRequest();
        }
        String deviceToken = UserPrefs.getInstance(context).getString("token", "");
        // Always asks for page 1 with up to 300 groups; GroupListCallback receives the result. The
        // token comes from preferences and is empty if none is saved.
        courseRequest.loadGroupList(deviceToken, 1, 300, new GroupListCallback(this));  // 第1页，每页300条数据
    }

    /***
     *  查询班课排行榜或自己得分
     * */
    void requestRecordData(String scoreType, String classCode) {
        if (null == courseRequest) {
            courseRequest = new AppRequest();
        }
        String deviceToken = UserPrefs.getInstance(context).getString("token", "");
        // The rank query is scoped by book, unit and courseware id plus the class code. The
        // my_rank button sends score type "03" with an empty class code.
        courseRequest.loadSongRank(deviceToken, 1, 300, bookId, unitId, String.valueOf(coursewareId), classCode, scoreType, new SongRankCallback(this));   // 加载排行榜或得分详情

    }

    // 箭头向上动画
    private void rotateArrowUp() {
        // Rotates the arrow 0→180° over 200 ms; rotateArrowDown does the reverse from 180°.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(arrowDownLayout, "rotation", new float[]{0f, 180f});
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    // 箭头向下动画
    final void rotateArrowDown() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(arrowDownLayout, "rotation", new float[]{180f, 0f});
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    // 播放本地音频
    void playAudio(String audioUrl) {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // reset() returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setOnPreparedListener(new KlaPreparedListener(BookKlaDetailsActivity.this));
            mediaPlayer.prepareAsync();  // 准备播放
        } catch (IllegalArgumentException  e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new KlaAudioCompletion(BookKlaDetailsActivity.this));
    }

    /***
     * 根据录音文件是否存在，更新录音的图标
     * */
    final void updateVoiceIcon() {
        playVoiceImage.clearAnimation();
        // Shows the "has voice" icon only when the recording file exists, and marks the voice
        // control as free again.
        playVoiceImage.setImageResource(FileUtils.exists(recordFilePath) ? R.drawable.icon_has_voice : R.drawable.icon_not_voice);
        isVoiceBusy = false;
    }

    // 播放视频停止播放
    public void stopPlay2(){
        // Safe to call repeatedly. Each step checks for null or, in stopRecording's case, for the
        // recording state. onPause, onDestroy and every play button rely on this.
        Log.i(TAG, "stopPlay() isStopVLC: " + isVlcStopped + " mPlayingTime: "
                + playingTime);
        playingTime = 0;
        if (videoPlayer != null) {
            videoPlayer.stop();   // 停止播放
            videoPlayer.release();   // 释放播放器资源
            // Clearing the reference makes the next playVideoUrl build a new MediaPlayerUtils
            // instead of reusing the released one.
            videoPlayer = null;
            isVlcStopped = true;
            videoView.setKeepScreenOn(false);
            if (progressUpdater != null) {
                mainHandler.removeCallbacks(progressUpdater);
            }
            if (stopTask != null) {
                playHandler.removeCallbacks(stopTask);
            }
        }
        playingTimeText.setText(TimeUtils.formatDuration(0));
        seekBar.setProgress(0);
        if (playPauseImage != null) {
            playPauseImage.setImageResource(R.drawable.video_play);
        }
        resetVideoIcon();
        clearRecordAnimation();
        updateVoiceIcon();
        isVoiceBusy = false;

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Any playback stop also ends an active recording, so starting a new playback always stops
        // recording.
        stopRecording();
        
        isPlayingRecord = false;
        isPlayingVoice = false;
    }

    @Override
    public void onClick(View v) {

        // The video, record and voice buttons share one toggle: if the player is playing, stop and
        // return. Otherwise tear down and start that source again from the beginning.
        switch (v.getId()) {
            // 播放和暂停
            case R.id.play_and_pause:
            case R.id.play_video_re:
                if (videoPlayer != null) {  // 视频播放
                    if (videoPlayer.isPlaying()) {
                        stopPlay2();
                        return;
                    } else {
                        stopPlay2();
                    }


                }

                // A paused player was already released by stopPlay2 above, so playback restarts at
                // zero rather than resuming.
                playVideoUrl(videoUrl);   // 播放视频
                playPauseImage.setImageResource(R.drawable.video_stop);
                controlBar.setVisibility(View.VISIBLE);
                break;
            // 全屏
            case R.id.fill_screen:

                // 手机处于横屏状态
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    titleBar.setVisibility(View.VISIBLE);

                }
                // 手机处于竖屏状态
                else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait with nothing loaded, going full screen starts the lesson video
                    // first.
                    if (videoPlayer == null) {
                        playVideoUrl(videoUrl);
                        playPauseImage.setImageResource(R.drawable.video_stop);
                    }
                    titleBar.setVisibility(View.GONE);

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
                break;
            case R.id.imageView_play_video:   // 播放视频
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {   // 正在播放时
                        stopPlay2();
                        return;
                    } else {
                        stopPlay2();
                    }

                }

                playVideoUrl(videoUrl);
                playVideoImage.setImageResource(R.drawable.play_video);  // 播放中图标
                playAnimation = createBlinkAnimation();
                playVideoImage.startAnimation(playAnimation);
                controlBar.setVisibility(View.VISIBLE);
                break;
            case R.id.imageView_play_record:   // 播放自己录音视频
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {
                        stopPlay2();
                        return;
                    } else {
                        stopPlay2();
                    }

                }
                // Set after stopPlay2, which clears both isPlayingRecord and isPlayingVoice.
                isPlayingRecord = true;
                playVideoUrl(recordUrl);
                controlBar.setVisibility(View.GONE);
                break;
            case R.id.imageView_play_voice:  // 播放录制的音频
                // 本地音频不存在
                if (!FileUtils.exists(recordFilePath)) {
                    ToastUtils.showToast(this, "请先录制音频");
                    return;
                }
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {
                        stopPlay2();
                        return;
                    } else {
                        stopPlay2();
                    }

                }
                isPlayingVoice = true;
                playVideoUrl(recordUrl);
                controlBar.setVisibility(View.GONE);
                break;
            case R.id.preview_btn:  // 预览按钮
                // Allowed only when the recording file exists and no recording is in progress. The
                // unset state 0 also counts as not recording.
                if (FileUtils.exists(recordFilePath) && recordState != RECORD_STATE_RECORDING) {  // 录音文件存在且录制完成
                    // 仅在Android 4.3及以上版本支持预览功能
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // isPreviewing makes onConfigurationChanged skip its restart and resize
                        // logic. VideoDownloader gets mainHandler to report back on.
                        isPreviewing = true;
                        VideoDownloader videoDownloader = new VideoDownloader(this, recordUrl, getRecordFilePath(), mainHandler);
                        videoDownloader.execute();
                    } else {
                        ToastUtils.showToast(context, "该功能仅支持Android4.3及以上的系统");
                    }

                } else {
                    ToastUtils.showToast(context, "还未录音或正在录音,无法预览");
                }

                break;
            case R.id.view1:
            case R.id.view2:
            case R.id.view3:   // 点击pop空白处，隐藏pop
                if (unitPopupWindow != null && unitPopupWindow.isShowing()) {
                    unitPopupWindow.dismiss();
                    unitPopupWindow.setOutsideTouchable(true);
                    rotateArrowDown();
                }
                break;
            case R.id.arrow_down_re:  // 单元列表向下箭头
                // 单元列表初始化
                if (null == popupView) {
                    popupView = LayoutInflater.from(BookKlaDetailsActivity.this).inflate(R.layout.popupwindow_uniit_list, null);
                    // 列表初始化
                    popupListView = (ListView) popupView.findViewById(R.id.listview);
                    popupView1 = popupView.findViewById(R.id.view1);
                    popupView2 = popupView.findViewById(R.id.view2);
                    popupView3 = popupView.findViewById(R.id.view3);
                    popupView1.setOnClickListener(this);
                    popupView2.setOnClickListener(this);
                    popupView3.setOnClickListener(this);
                    if (null == unitListAdapter) {
                        unitListAdapter = new ClassListAdapter(BookKlaDetailsActivity.this);
                    }
                    popupListView.setAdapter(unitListAdapter);
                    popupListView.setOnItemClickListener(new KlaGroupItemClickListener(BookKlaDetailsActivity.this));
                }
                // 隐藏pop的情况
                if (unitPopupWindow != null && unitPopupWindow.isShowing()) {
                    unitPopupWindow.dismiss();
                    rotateArrowDown();
                    return;
                } else if (unitPopupWindow != null) {  // 显示pop
                    // 显示view的下方
                    unitPopupWindow.showAsDropDown(myClassLayout);
                } else {
                    unitPopupWindow = new UnitPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    unitPopupWindow.setFocusable(true);
                    unitPopupWindow.setOutsideTouchable(true);
                    unitPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    requestUnitList();
                    // 窗口打开动画
                    rotateArrowUp();

                    unitPopupWindow.showAsDropDown(myClassLayout);

                    // 窗口关闭监听
                    unitPopupWindow.setOnDismissListener(new KlaPopupDismissListener(BookKlaDetailsActivity.this));
                }
                break;
            case R.id.my_rank:  // 点击我的排名按钮，显示自己班课排名
                String scoreType = "03";
                requestRecordData(scoreType, "");
                break;
            case R.id.record_sing:  // 唱一唱
                // Here a loaded but not playing player is left alone; only active playback is
                // stopped before switching to the recording panel.
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {
                        stopPlay2();
                    }

                }
                rankLayout.setVisibility(View.GONE);
                recordLayout .setVisibility(View.VISIBLE);

                playVoiceImage.setImageResource(FileUtils.exists(recordFilePath) ? R.drawable.icon_has_voice : R.drawable.icon_not_voice);

                break;

            case R.id.back:   // 返回
                // 手机处于横屏状态
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    if (recordState == RECORD_STATE_RECORDING) {
                        showExitDialog();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.frameLayout:   // 视频点击区域
                return;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Unless previewing, a rotation makes sure a player exists, which starts the lesson video,
        // and then sizes the video for full screen in landscape or the 16:9 strip in portrait.
        super.onConfigurationChanged(newConfig);
        // 不在预览模式中
        if (!isPreviewing) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  // 横向
                // 播放器未进行初始化
                if (videoPlayer == null) {
                    playVideoUrl(videoUrl);
                    playPauseImage.setImageResource(R.drawable.video_stop);
                }

                titleBar.setVisibility(View.GONE);
                // videoPlayer is not null here: either it already existed or playVideoUrl just
                // created it through initVideoPlayer.
                adjustVideoLayout(videoPlayer.getMediaPlayer(), true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  // 竖向
                if (videoPlayer == null) {
                    playVideoUrl(videoUrl);
                    playPauseImage.setImageResource(R.drawable.video_stop);
                }
                titleBar.setVisibility(View.VISIBLE);
                adjustVideoLayout(videoPlayer.getMediaPlayer(), false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
        // Releases both players and ends any recording before the share resources are freed.
        stopPlay2();
        UMShareAPI.get(this).release();
        if (shareHelper!=null){
            shareHelper.release();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 在录音的情况下按返回键，提醒用户
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // 手机处于横屏状态
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                titleBar.setVisibility(View.VISIBLE);
                return true;
            } else if (recordState == RECORD_STATE_RECORDING) {   // 正在录音
                showExitDialog();
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        // Releases the wake lock taken in onResume, which acquires a new one each time.
        if (wakeLock != null) {
            wakeLock.release();
        }

        // All playback and recording stop whenever the screen leaves the foreground.
        stopPlay2();   // 停止播放
        resetVideoIcon();
        clearRecordAnimation();
        updateVoiceIcon();
        stopRecording();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no player, the bar is held at 0.
        if (videoPlayer == null) {
            seekBar.setProgress(0);
            return;
        }
        // Only user drags seek. Updates with fromUser false, such as those from the progress
        // updater, change nothing here. A drag while the player is loaded but not playing snaps
        // back to 0.
        if (fromUser) {
            if (videoPlayer.getMediaPlayer() != null && !videoPlayer.isPlaying()) {
                seekBar.setProgress(0);
                return;
            }
            try {
                videoPlayer.seekTo(progress);
            } catch (Throwable e) {  // 捕捉异常
                seekBar.setProgress(0);
                playingTimeText.setText(TimeUtils.formatDuration(0));
                return;
            }

            // progress is in milliseconds (the max is the duration), so 65000 is shown as
            // formatDuration(65).
            playingTimeText.setText(TimeUtils.formatDuration(progress / 1000));
            playPauseImage.setImageResource(R.drawable.video_stop);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() isStopVLC: " + isVlcStopped + " mPlayingTime: " + playingTime);
        // 唤醒锁屏
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A bright screen wake lock is acquired on every resume and released in onPause.
        // ON_AFTER_RELEASE keeps the screen on briefly after release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.acquire();

        // Called with false, so the idle handler is added by the explicit call below instead.
        initVideoPlayer(false);   // 初始化播放器
        registerIdleHandler();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (screenWakeHelper != null) {
            // Gives up the audio focus requested in onCreate.
            screenWakeHelper.abandonAudioFocus();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // 开始音频录制
    final void startRecording(){
        // The guard stops a second recorder from starting while one is active.
        if (recordState != RECORD_STATE_RECORDING) {  // 之前未录音
            // The recorder gets a path relative to storage and the bare name. getRecordFilePath
            // builds the full ".mp4" path for the same file.
            String filePath = "/.lewuser/Records/" + recordFileName;
            audioRecorder = new AudioRecorder(filePath, recordFileName);
            // The state is set before start(). If start() throws IOException, the state goes to
            // STOPPED and the timer thread does not start.
            recordState = RECORD_STATE_RECORDING;
            try {
                audioRecorder.start();
            } catch (IOException e) {
                e.printStackTrace();
                recordState = RECORD_STATE_STOPPED;
                return;
            }
            // recordTask runs on its own thread for as long as recording lasts.
            recordThread = new Thread(recordTask);
            recordThread.start();

        }
    }

    // 停止录制
    private void stopRecording() {
        // Only acts while recording, so repeated calls from stopPlay2 and onPause are harmless.
        // The state is set to STOPPED before the recorder is stopped.
        if (recordState == RECORD_STATE_RECORDING) {
            recordState = RECORD_STATE_STOPPED;
            audioRecorder.stop();
            Log.i(TAG, "文件路径：" + getRecordFilePath());
            if (recordTask != null) {
                mainHandler.removeCallbacks(recordTask);
            }

        }
    }

    /**
     * 获取录制视频路径
     */
    final String getRecordFilePath(){
        // Returns the same path as recordFilePath, or null when recordFileName is null.
        if(recordFileName != null){
            return new File(Environment.getExternalStorageDirectory(), "/.lewuser/Records/" + recordFileName + ".mp4").getAbsolutePath();
        }else{
            return null;
        }
    }

}
