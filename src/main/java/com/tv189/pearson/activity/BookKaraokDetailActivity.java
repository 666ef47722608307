/*
 * Shows the karaoke page kept on external storage in a WebView and answers its JavaScript requests
 * through an object exposed as phoneApi, with this activity as the listener for every request
 * type. onCreate reads the book and unit extras, builds the views, installs the bridge and only
 * then loads index.html with those extras in its query. Each request parses its JSON, works on
 * paths under external storage and posts a JSON envelope back on the UI thread through a task
 * object. Recording state, time and file name are static, so start and stop share them, and
 * lifecycle methods release playback and notify the page.
 */
package com.tv189.pearson.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.BaseJsBeans;
import com.tv189.pearson.beans.CustomJsInfo;
import com.tv189.pearson.beans.GetFileContentBeans;
import com.tv189.pearson.beans.JsInfo;
import com.tv189.pearson.beans.MediaPlayBean;
import com.tv189.pearson.beans.VoiceRecordBean;
import com.tv189.pearson.beans.VoiceRecordParams;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.mediaplayer.AudioRecorder;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.JsCallbackSender;
import com.tv189.pearson.views.CustomDialog;
import com.tv189.pearson.views.EduWebView;
import com.tv189.pearson.views.JsInvoker;
import com.tv189.pearson.views.JsInvokeJavaInterface;

import java.io.File;
import java.io.IOException;

public class BookKaraokDetailActivity extends BaseActivity implements View.OnClickListener, JsInvokeJavaInterface.GetBookFolderListener, JsInvokeJavaInterface.GetFileContentListener, JsInvokeJavaInterface.GetLoginUserListener, JsInvokeJavaInterface.JsSetFileContentListener, JsInvokeJavaInterface.PlayAudioListener, JsInvokeJavaInterface.VoicePlayListener, JsInvokeJavaInterface.VoiceRecordListener, JsInvokeJavaInterface.VoiceStopListener, JsInvokeJavaInterface.VoliceRatingListener {
    public static final String TAG = "BookKaraokDetailActivity";
    /**
     * Used for both the fullscreen container and the custom view inside it, so each fills the
     * decor view.
     */
    protected static final FrameLayout.LayoutParams FULL_LAYOUT_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private String unitId, bookId, groupId, unitName, dataNum, bookName;
    private RelativeLayout backLayout;
    private TextView titleView, rightTitleView;
    private JsInvokeJavaInterface jsInterface;
    EduWebView webView;
    /**
     * Non-null exactly while a page-supplied fullscreen view is shown, which is what isFullscreen
     * checks.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private Thread recordThread;

    //记录播放器
    private MediaPlayer mediaPlayer;
    //JS SDK参数
    private String recordJson;
    /**
     * Static, so the directory and name set by start or stop last until the next such call and are
     * what getRecordFilePath reads.
     */
    private static String recordDirPath, recordFileName;
    private CustomDialog recordDialog;
    private static String recordSaveMessage = "录音文件保存成功";

    private FullscreenChromeClient chromeClient;
    Context activityContext;
    /**
     * Callback name and pass-through value of the most recent request; most handlers overwrite
     * them, so overlapping requests leave only the last pair here.
     */
    String successCb, passField;
    Gson gson = new Gson();
    private AlertDialog.Builder alertBuilder = null;
    private String infoJson;

    // 判断录音状态
    static int STATE_RECORDING = 1;
    static int STATE_STOPPED = 2;
    /**
     * Static and starting at 0, which matches neither constant, so every check against
     * STATE_RECORDING treats a fresh process as not recording; onDestroy resets it to
     * STATE_STOPPED because the value outlives the activity.
     */
    static int recordState;

    // 存储录音时间
    static int recordTime;

    static int spareInt;
    static float spareFloat;
    static double spareDouble;
    private static int spareState = 1;
    private static String spareKey = "1";

    AudioRecorder audioRecorder;
    /**
     * Both keep a reference to this activity; onDestroy and stop remove recordRunnable from this
     * handler so no queued post of it runs afterwards.
     */
    Handler handler = new KaraokRecordHandler(BookKaraokDetailActivity.this);
    Runnable recordRunnable = new KaraokProgressTimer(BookKaraokDetailActivity.this);

    /**
     * Shows the page's custom view fullscreen in landscape.
     */
    private void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        setFullscreenFlag(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        webView.setVisibility(View.INVISIBLE);
        // A second custom view arriving while one is shown is declined at once through its own
        // callback, yet the flag, orientation and hidden WebView set above still apply.
        if (customView != null) {
            callback.onCustomViewHidden();
        } else {
            // The decor view is the window's root FrameLayout, so the container covers the whole
            // screen on top of the activity content.
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            fullscreenContainer = new FullscreenContainer(this);
            fullscreenContainer.addView(view, FULL_LAYOUT_PARAMS);
            decorView.addView(fullscreenContainer, FULL_LAYOUT_PARAMS);
            customView = view;
            customViewCallback = callback;
            decorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the fullscreen flag even when nothing is shown; only when a custom view exists does
     * it restore portrait, remove the container, tell the stored callback the view is hidden and
     * show the WebView again.
     */
    private void exitFullscreen() {
        setFullscreenFlag(false);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        if (customView == null)
            return;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Routes the page's fullscreen requests to enterFullscreen and exitFullscreen before the
     * default handling.
     */
    private class FullscreenChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            enterFullscreen(view, callback);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            exitFullscreen();
            super.onHideCustomView();
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame serves as the loading view, so nothing is drawn while video
            // buffers.
            FrameLayout frameLayout = new FrameLayout(activityContext);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }
    }

    /**
     * Black backdrop for the fullscreen view; returning true from onTouchEvent consumes touches
     * its child leaves unhandled, so they never reach the hidden content below.
     */
    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * FLAG_FULLSCREEN is toggled through the attributes object and FLAG_LAYOUT_NO_LIMITS through
     * addFlags and clearFlags; both are always set or cleared together.
     */
    private void setFullscreenFlag(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        rightTitleView = (TextView) findViewById(R.id.tv_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        // Keeps the layout's default title when unitName is null or empty.
        if (!TextUtils.isEmpty(unitName) && unitName != null) titleView.setText(unitName);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        // The right title view gets this listener too, but onClick only acts on the back id, so a
        // tap on it does nothing.
        rightTitleView.setOnClickListener(this);

        webView = (EduWebView) findViewById(R.id.webview);
        webView.requestFocusFromTouch();
        WebSettings ws = webView.getSettings();
        ws.setLoadsImagesAutomatically(true);
        ws.setBuiltInZoomControls(true);
    }

    /**
     * Needs webView from initViews. Every bridge request is routed to this activity, and the
     * interface is added before loadIndexPage so the page sees phoneApi on its first load.
     */
    private void initJsBridge() {
        jsInterface = new JsInvokeJavaInterface(this, null);
        jsInterface.setJsInvokeListener(new JsCallbackSender(webView, this));

        jsInterface.setGetLoginUserListener(this);
        jsInterface.setGetBookFolderListener(this);
        jsInterface.setVoliceRatingListener(this);
        jsInterface.setVoicePlayListener(this);
        jsInterface.setVoiceStopListener(this);
        jsInterface.setGetFileContentListener(this);
        jsInterface.setJsSetFileContentListener(this);
        jsInterface.setVoiceRecordListener(this);
        jsInterface.setPlayAudioListener(this);

        webView.addJavascriptInterface(jsInterface, "phoneApi");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        chromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new KaraokWebViewClient(this));
    }

    /**
     * Loads only when index.html exists on external storage; otherwise the WebView stays blank.
     * Each extra is URI-encoded, so a unit name with spaces or an ampersand cannot split the
     * query; uc, debug and host are fixed values.
     */
    private void loadIndexPage() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.lew/song/index.html");
        Log.i(TAG, "index" + Environment.getExternalStorageDirectory().getPath() + "/.lew/song/index.html");
        if (file.exists()) {
            Log.i(TAG, "index.exists");
            webView.loadUrl("file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/song/index.html?bookId=" + Uri.encode(bookId) + "&unitId=" + Uri.encode(unitId) + "&bookName=" + Uri.encode(bookName) + "&unitName=" + Uri.encode(unitName) + "&groupId=" + Uri.encode(groupId) + "&dataNum=" + Uri.encode(dataNum) + "&uc=1&debug=0&host=1");
            // Logs the same URL with the values unencoded.
            Log.i(TAG, "file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/song/index.html?bookId=" + bookId + "&unitId=" + unitId + "&bookName=" + bookName + "&unitName=" + unitName + "&groupId=" + groupId + "&dataNum=" + dataNum + "&uc=1&debug=0&host=1");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // While recording, back shows the confirmation dialog instead of leaving.
                if (recordState == STATE_RECORDING) {
                    showRecordDialog();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);
        activityContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getString("groupId");
            bookId = extras.getString("bookid");
            unitId = extras.getString("unitid");
            bookName = extras.getString("bookName");
            unitName = extras.getString("unitName");
            dataNum = extras.getString("dataNum");
        }

        initViews();
        initJsBridge();
        loadIndexPage();
    }

    @Override
    protected void onDestroy() {
        // 停止录音播放
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
        // Reset here because recordState is static and would otherwise carry RECORDING into the
        // next instance.
        recordState = STATE_STOPPED;
        if (recordRunnable != null) {
            handler.removeCallbacks(recordRunnable);
        }
        // Sent before the WebView is torn down below, since sendJsAction hands webView to
        // JsInvoker.
        sendJsAction("stop");
        webView.stopLoading();
        // 清除WebChromeClient引用
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled; auto-repeats fall through to the
        // default. Fullscreen takes priority over finishing but not over the recording dialog, and
        // it returns before the player release below, so playback goes on while leaving
        // fullscreen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (recordState == STATE_RECORDING) {
                showRecordDialog();
            } else {
                if (isFullscreen()) {
                    exitFullscreen();
                    return true;
                }
                finish();
            }
            // 停止录音播放
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "===onPause===");
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not only this one;
        // onResume resumes them.
        webView.onPause();
        webView.pauseTimers();
        // 停止录音播放
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onPause();
        // Tells the page it is pausing once native playback has been released.
        sendJsAction("pause");
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "===onResume===");
        super.onResume();
        handler.sendEmptyMessage(2);
        webView.onResume();
        webView.resumeTimers();

        // A landscape request, set while fullscreen, is kept; any other requested orientation is
        // forced back to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Wraps the action name in a JsInfo, serializes it with Gson, keeps the JSON in infoJson and
     * passes it with the WebView to JsInvoker.callPageActive; the lifecycle methods use it with
     * pause and stop.
     */
    public void sendJsAction(String method) {
        JsInfo info = new JsInfo();
        info.action = method;
        infoJson = gson.toJson(info);
        JsInvoker.callPageActive(webView, infoJson);
    }


    /**
     * Replies with code 0 and msg ok and picks the task from its arguments: both null sends the
     * bare envelope through KaraokDetailShowTask, content goes into info through
     * KaraokDetailNoticeTask, and a path alone goes into info through KaraokDetailErrorTask.
     * Content wins when both are given, and each task runs through runOnUiThread.
     */
    public void sendJsResult(final String content, final String path) {
        CustomJsInfo<CustomJsInfo.Info> jsInfo = new CustomJsInfo<>();
        jsInfo.code = 0;
        jsInfo.msg = "ok";
        CustomJsInfo.Info information = jsInfo.new Info();
        String result;
        if (null == content && null == path) {
            result = gson.toJson(jsInfo);
            runOnUiThread(new KaraokDetailShowTask(this, result));
        } else if (null != content) {
            information.setContent(content);
            jsInfo.info = information;
            Log.i(TAG, "==fileContent==" + content);
            result = gson.toJson(jsInfo);
            runOnUiThread(new KaraokDetailNoticeTask(this, result));
        } else if (null != path) {
            information.setFilePath(path);
            jsInfo.info = information;
            Log.i(TAG, "==voicePath==" + path);
            result = gson.toJson(jsInfo);
            runOnUiThread(new KaraokDetailErrorTask(BookKaraokDetailActivity.this, result));
        }
    }

    public boolean isFullscreen() {
        return null != customView;
    }

    /**
     * Resolves both paths canonically, so .. segments and symbolic links collapse before
     * comparing. With base /storage/emulated/0, /storage/emulated/0/a/../b passes as .../0/b,
     * /storage/emulated/0/../x fails, and /storage/emulated/0x fails because the prefix must end
     * at a separator; the base itself counts as inside. An IOException counts as outside.
     */
    private static boolean isInsideExternalStorage(String path) {
        try {
            String base = Environment.getExternalStorageDirectory().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Joins storage root, recordDirPath, recordFileName and .mp4 with no separator added between
     * dir and name, so dir /rec/ and name a1 give <storage>/rec/a1.mp4. Null when either static
     * part is unset.
     */
    final String getRecordFilePath() {
        if (recordDirPath != null && recordFileName != null) {
            return (new File(Environment.getExternalStorageDirectory(), recordDirPath + recordFileName + ".mp4")).getAbsolutePath();
        } else {
            return null;
        }
    }

    @Override
    public void getBookFolder(String json) {
        // Only passField and successCb are taken from the request; the reply is the external
        // storage root, which sendJsResult routes to its path branch.
        GetFileContentBeans bean = gson.fromJson(json, GetFileContentBeans.class);
        passField = bean.getPassField();
        successCb = bean.getSuccessCb();
        String path = Environment.getExternalStorageDirectory().getPath();
        sendJsResult(null, path);
    }

    @Override
    public void getFileContent(String json) {
        GetFileContentBeans bean = gson.fromJson(json, GetFileContentBeans.class);
        String filePath = null;
        // An empty or missing filePath leaves filePath null, which the concatenation below turns
        // into the text null after the storage root.
        if (!TextUtils.isEmpty(bean.getParams().getFilePath())) {
            filePath = bean.getParams().getFilePath();
        }
        String path = Environment.getExternalStorageDirectory().getPath() + filePath;
        Log.i(TAG, "===filePath===" + path);
        passField = bean.getPassField();
        successCb = bean.getSuccessCb();
        // The file is read as UTF-8 and returned through the content branch only when the path
        // stays inside external storage and exists; every other case replies code -1 and msg error
        // through KaraokDetailToastTask.
        if (isInsideExternalStorage(path) && FileUtils.isFileExists(path)) {
            sendJsResult(FileUtils.readFile(path, "UTF-8").toString(), null);
        } else {
            CustomJsInfo<String> jsInfo = new CustomJsInfo<>();
            jsInfo.code = -1;
            jsInfo.msg = "error";
            String result = gson.toJson(jsInfo);
            runOnUiThread(new KaraokDetailToastTask(this, result));
        }
    }

    @Override
    public void getLoginUser(String json) {
        // Uses local successCb and passField, so the shared fields keep their earlier values.
        GetFileContentBeans beans = gson.fromJson(json, GetFileContentBeans.class);
        UserInfoBeans.UserBean loginUser = UserPrefs.getInstance(this).loadUser();
        CustomJsInfo<String> jsInfo = new CustomJsInfo<>();
        jsInfo.code = 0;
        jsInfo.msg = "ok";
        // The user is serialized with fastjson into a string and then the whole envelope with
        // Gson, so info reaches the page as an escaped JSON string rather than a nested object.
        jsInfo.info = JSON.toJSONString(loginUser);
        String result = gson.toJson(jsInfo);
        String passField = beans.getPassField();
        String successCb = beans.getSuccessCb();
        runOnUiThread(new KaraokDetailDialogTask(this, successCb, result, passField));
    }

    @Override
    public void playAudioResult(String fileName, String filePath, String groupId, String successCb, String passField) {
        this.successCb = successCb;
        this.passField = passField;
        // Builds <storage> + filePath + fileName + .mp4 and returns with no reply when that
        // resolves outside external storage.
        String url = Environment.getExternalStorageDirectory().getPath() + filePath + fileName + ".mp4";
        if (!isInsideExternalStorage(url)) {
            return;
        }
        // The previous player is released before a new one replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            sendPlayError();
        }
        // The completion listener is attached even when preparing failed.
        mediaPlayer.setOnCompletionListener(new KaraokPlaybackCompletion(this));
    }

    @Override
    public void setJsFileContent(String json) {
        GetFileContentBeans bean = gson.fromJson(json, GetFileContentBeans.class);
        String content = bean.getParams().getContent();
        String filePath = bean.getParams().getFilePath();
        // Content is written only when the path resolves inside external storage, with prepareFile
        // run before writeFile; success replies with the bare ok envelope, and a rejected path
        // replies code -1 through KaraokDetailToastTask.
        String path = Environment.getExternalStorageDirectory().getPath() + filePath;
        if (!isInsideExternalStorage(path)) {
            CustomJsInfo<String> jsInfo = new CustomJsInfo<>();
            jsInfo.code = -1;
            jsInfo.msg = "error";
            String result = gson.toJson(jsInfo);
            runOnUiThread(new KaraokDetailToastTask(this, result));
            return;
        }
        FileUtils.prepareFile(path);
        FileUtils.writeFile(path, content);
        sendJsResult(null, null);
    }

    @Override
    public void start(String json) {
        String fileName = null;
        VoiceRecordBean recordBean = gson.fromJson(json, VoiceRecordBean.class);
        final VoiceRecordParams recordParams = recordBean.getParams();
        recordJson = json;
        // recordDirPath and recordFileName change only when both parts are given and
        // <storage>/dir+name.aac stays inside external storage; otherwise fileName stays null
        // while recordFileName keeps what an earlier call left, and both go to AudioRecorder.
        if (recordParams.getFilePath() != null && recordParams.getFileName() != null
                && isInsideExternalStorage(new File(Environment.getExternalStorageDirectory(), recordParams.getFilePath() + recordParams.getFileName() + ".aac").getPath())) {
            recordDirPath = recordParams.getFilePath();
            recordFileName = recordParams.getFileName();
            fileName = recordDirPath + recordFileName;
        }
        // recordTime and the callback pair update on every call, including one that arrives while
        // already recording.
        recordTime = recordParams.getTime();
        successCb = recordBean.getSuccessCb();
        passField = recordBean.getPassField();
        // A start during recording creates no second recorder. If AudioRecorder.start throws, the
        // state drops back to STATE_STOPPED and no progress thread starts.
        if (recordState != STATE_RECORDING) {
            audioRecorder = new AudioRecorder(fileName, recordFileName);
            recordState = STATE_RECORDING;
            try {
                audioRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                recordState = STATE_STOPPED;
                return;
            }
            startRecordThread();
        }

    }

    /**
     * Runs recordRunnable on a new thread on each call; the field holds only the latest thread.
     */
    private void startRecordThread() {
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    @Override
    public void stop(String json) {
        VoiceRecordBean recordBean = gson.fromJson(json, VoiceRecordBean.class);
        final VoiceRecordParams recordParams = recordBean.getParams();
        successCb = recordBean.getSuccessCb();
        passField = recordBean.getPassField();

        // The stop request's own path and name overwrite the statics, so the reported file path
        // comes from this request.
        recordDirPath = recordParams.getFilePath();
        recordFileName = recordParams.getFileName();
        // Only an active recording is stopped and reported; otherwise nothing is sent. The reply
        // takes the path branch, or becomes the bare ok envelope when path or name is null, since
        // getRecordFilePath then returns null.
        if (recordState == STATE_RECORDING) {
            recordState = STATE_STOPPED;
            audioRecorder.stop();
            sendJsResult(null, getRecordFilePath());
            Log.i(TAG, "文件路径：" + getRecordFilePath());
            if (recordRunnable != null) {
                handler.removeCallbacks(recordRunnable);
            }
        }
    }

    @Override
    public void VoiceStop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        sendJsResult(null, null);
    }

    @Override
    public void voliceRatingResult(String msg, String arg1, String arg2) {
        // Passes arg1, msg and arg2 to the task in that order.
        runOnUiThread(new KaraokResultLogTask(this, arg1, msg, arg2));
    }

    @Override
    public void voicePause(String json) {
    }

    @Override
    public void voicePlay(String json) {
        BaseJsBeans playBeans = gson.fromJson(json, BaseJsBeans.class);
        MediaPlayBean playParams = playBeans.getParams();
        successCb = playBeans.getSuccessCb();
        passField = playBeans.getPassField();
        String filePath = playParams.getFilePath();
        // A file that is missing or resolves outside external storage is fetched from
        // ApiUrls.uploadHost + filePath instead, so one relative path names either the local or
        // the remote copy.
        String url = Environment.getExternalStorageDirectory().getPath() + filePath;
        File file = new File(url);
        if (!file.exists() || !isInsideExternalStorage(url)) {
            url = ApiUrls.uploadHost + filePath;
            Log.i(TAG, "卡拉ok文件urlFile=" + url);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            sendPlayError();
        } catch (SecurityException e) {
            e.printStackTrace();
            sendPlayError();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            sendPlayError();
        } catch (IOException e) {
            e.printStackTrace();
            sendPlayError();
        }
        mediaPlayer.setOnCompletionListener(new KaraokAudioCompletion(this));
    }

    /**
     * Error envelope with no info, posted through KaraokDetailToastTask.
     */
    private void sendPlayError() {
        CustomJsInfo<String> jsInfo = new CustomJsInfo<>();
        jsInfo.code = -1;
        jsInfo.msg = "error";
        runOnUiThread(new KaraokDetailToastTask(this, gson.toJson(jsInfo)));
    }

    @Override
    public void voiceStop(String json) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Shown when back is pressed while recording. The dialog cannot be cancelled and hides its
     * title and cancel button, so the confirm button, handled by KaraokCloseClickListener, is the
     * only way out; its content is set after show() and initLayout().
     */
    private void showRecordDialog() {
        recordDialog = new CustomDialog(this, R.style.declineDialog);
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.show();
        recordDialog.initLayout();
        recordDialog.setMessage(getString(R.string.record_dialog));
        recordDialog.setMessageVisibility(View.VISIBLE);
        recordDialog.setTitleVisibility(View.GONE);
        recordDialog.setCancelVisibility(View.GONE);
        recordDialog.setCancelable(false);
        recordDialog.getConfirmButton().setText(R.string.sure);
        recordDialog.setOnConfirmClickListener(new KaraokCloseClickListener(this));
    }
}
