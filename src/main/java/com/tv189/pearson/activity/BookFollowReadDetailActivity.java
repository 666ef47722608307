/*
 * Hosts the follow-reading page, a local index.html under external storage, in a WebView and
 * answers the calls the page makes through the phoneApi bridge. onCreate reads the extras, finds
 * the views, registers this activity as every listener of a JsInvokeJavaInterface and only then
 * loads the page, so the bridge exists before the script runs. Bridge calls read and write files,
 * play recorded or remote audio with one shared MediaPlayer, and return the logged-in user or the
 * storage root; each reply is built as CustomJsInfo JSON and handed to a task run on the UI
 * thread. File, playback and folder requests overwrite the shared successCb and passField fields,
 * so those fields hold the values of the latest such request. Lifecycle events release the player
 * and tell the page to pause or stop.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.tv189.pearson.beans.GetFileContentParamsBeans;
import com.tv189.pearson.beans.JsInfo;
import com.tv189.pearson.beans.MediaPlayBean;
import com.tv189.pearson.beans.VoiceRatingBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.JsCallbackSender;
import com.tv189.pearson.views.EduWebView;
import com.tv189.pearson.views.JsInvoker;
import com.tv189.pearson.views.JsInvokeJavaInterface;

import java.io.File;
import java.io.IOException;

public class BookFollowReadDetailActivity extends BaseActivity implements View.OnClickListener,
        JsInvokeJavaInterface.GetFileContentListener, JsInvokeJavaInterface.PlayAudioListener,
        JsInvokeJavaInterface.VoliceRatingDetailsListener, JsInvokeJavaInterface.VoicePlayListener,
        JsInvokeJavaInterface.VoiceStopListener, JsInvokeJavaInterface.GetLoginUserListener,
        JsInvokeJavaInterface.VoliceRatingListener, JsInvokeJavaInterface.GetBookFolderListener,
        JsInvokeJavaInterface.JsSetFileContentListener {

    public static final String TAG = "BookFollowReadDetailActivity";

    // 对象
    private RelativeLayout mBackBtn;
    EduWebView webView;

    // 变量
    private String groupId;
    private String bookId;
    private String unitId;
    private String bookName;
    private String isGroup;
    private String userId;
    private String groupName;

    private String gtopic;

    // 获取用户
    private UserInfoBeans.UserBean user;
    /**
     * Bridge object exposed to the page as phoneApi; every listener set on it is this activity.
     */
    private JsInvokeJavaInterface mJsInvokeJavaInterface;
    /**
     * Single player shared by voicePlay and playAudioResult; each new playback releases the
     * previous player first.
     */
    private MediaPlayer mPlayer;

    private AppRequest appRequest;
	/**
	 * Callback name and pass-through field from the latest file, playback or folder request.
	 */
	String successCb;
	String passField;

    /**
     * Asks the server for one group's scores when a requested local file is missing;
     * FollowReadScoreCallback receives the file path together with the response.
     */
    private void uploadVoiceScore(final String filePath, String userId, int bookId2, int unitId2, String groupId2,
                                  String successCb, String passField) {
        if (appRequest == null) {
            appRequest = new AppRequest();
        }

        appRequest.loadCourseList(user.getToken(), userId, Integer.valueOf(bookId2), Integer.valueOf(unitId2),
                groupId2, new FollowReadScoreCallback(this, filePath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getString("groupId");
            bookId = extras.getString("bookId");
            unitId = extras.getString("unitId");
            bookName = extras.getString("bookName");
            unitName = extras.getString("unitName");
            isGroup = extras.getString("isGroup");
            userId = extras.getString("userId");
            groupName = extras.getString("groupName");

            gtopic = extras.getString("gtopic");
        }

        // initViews must run first, because initJsBridge attaches the bridge to the webView it
        // finds.
        initViews();

        initJsBridge();

        loadIndexPage();

    }

	/**
	 * Filled from the "unitName" extra in onCreate and sent to the page in the query string.
	 */
	private String unitName;

    /**
     * 初始化UI
     */
    private void initViews() {

        TextView titleView = (TextView) this.findViewById(R.id.title_text);
        TextView rightTitleView = (TextView) this.findViewById(R.id.tv_title_right);
        rightTitleView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(gtopic)) {
            titleView.setText(gtopic);
        }
        mBackBtn = (RelativeLayout) this.findViewById(R.id.back);
        mBackBtn.setOnClickListener(this);

        webView = (EduWebView) this.findViewById(R.id.webview);
        // Requests focus for the WebView even in touch mode.
        webView.requestFocusFromTouch();
    }

    private void initJsBridge() {
        mJsInvokeJavaInterface = new JsInvokeJavaInterface(this, null);
        mJsInvokeJavaInterface.setJsInvokeListener(new JsCallbackSender(webView, this));
        mJsInvokeJavaInterface.setGetLoginUserListener(this);
        mJsInvokeJavaInterface.setGetBookFolderListener(this);
        mJsInvokeJavaInterface.setVoliceRatingListener(this);
        mJsInvokeJavaInterface.setVoicePlayListener(this);
        mJsInvokeJavaInterface.setPlayAudioListener(this);
        mJsInvokeJavaInterface.setVoiceStopListener(this);
        mJsInvokeJavaInterface.setGetFileContentListener(this);
        mJsInvokeJavaInterface.setJsSetFileContentListener(this);
        mJsInvokeJavaInterface.setVoliceRatingDetailsListener(this);
        // The page reaches these Java methods through the JavaScript name phoneApi.
        webView.addJavascriptInterface(mJsInvokeJavaInterface, "phoneApi");
        // On API 11 and later the WebView is rendered in software.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new DetailWebViewClient2(this));
    }

    private void loadIndexPage() {
        // Page at <external storage>/.lew/speak/index.html; when it is missing nothing is loaded
        // and the WebView stays blank.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + ".lew" + "/" + "speak"
                + "/" + "index.html");

        Log.i(TAG, "index" + Environment.getExternalStorageDirectory().getPath() + "/" + ".lew" + "/" + "speak" + "/"
                + "index.html");
        if (file.exists()) {
            // Each value is passed through Uri.encode, so spaces or ampersands in names cannot
            // split the query. Group mode also sends the viewed student's userId and flag=1.
            if (isGroup != null && isGroup.equals("1")) {
                webView.loadUrl("file://"
                        + Environment.getExternalStorageDirectory().getPath() + "/" + ".lew" + "/"
                        + "speak" + "/" + "index.html?bookId=" + Uri.encode(bookId) + "&unitId="
                        + Uri.encode(unitId) + "&bookName=" + Uri.encode(bookName)
                        + "&unitName=" + Uri.encode(unitName) + "&groupId="
                        + Uri.encode(groupId) + "&userId=" + Uri.encode(this.userId) + "&gtopic=" + Uri.encode(gtopic)
                        + "&flag=1&uc=1" + "&debug=0&host=1");
            } else {
                webView.loadUrl("file://"
                        + Environment.getExternalStorageDirectory().getPath() + "/" + ".lew" + "/"
                        + "speak" + "/" + "index.html?bookId=" + Uri.encode(bookId) + "&unitId="
                        + Uri.encode(unitId) + "&bookName=" + Uri.encode(bookName)
                        + "&unitName=" + Uri.encode(unitName) + "&groupId=" + Uri.encode(groupId)
                        + "&gtopic=" + Uri.encode(gtopic) + "&uc=1" + "&debug=0&host=1");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super, so audio stops with the screen; the page is then
        // sent the "stop" action.
        if (mPlayer != null)
            mPlayer.release();
        super.onDestroy();
        sendAction("stop");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, not an auto-repeat, releases the player and closes at once, and
        // the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mPlayer != null)
                mPlayer.release();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (mPlayer != null)
            mPlayer.release();
        super.onPause();

        sendAction("pause");

    }

    private String actionJson;
    Gson gson = new Gson();

    /**
     * Wraps an action such as "pause" or "stop" in JsInfo JSON and passes it to
     * JsInvoker.callPageActive.
     */
    public void sendAction(String action) {
        JsInfo info = new JsInfo();
        info.action = action;
        actionJson = gson.toJson(info);
        JsInvoker.callPageActive(webView, actionJson);
    }

    /**
     * Picks one of three replies: both arguments null sends a bare ok, non-null content sends
     * info.content, and otherwise the path is sent as info.filePath. Content wins when both are
     * given, and each reply runs on the UI thread through its own task.
     */
    public void sendResultToJs(String fileContent, String voicePath) {

        CustomJsInfo result = new CustomJsInfo<>();
        result.code = 0;
        result.msg = "ok";
        CustomJsInfo.Info resultInfo = result.new Info();
        if (fileContent == null && voicePath == null) {
            String resultStr = gson.toJson(result);
            runOnUiThread(new FollowReadStopRunnable(this, resultStr));

        } else {
            if (fileContent != null) {
                resultInfo.setContent(fileContent);
                result.info = resultInfo;
                Log.i(TAG, "==fileContent==" + fileContent);
                String resultStr = gson.toJson(result);
                runOnUiThread(new ShowDetailTextTask(this, resultStr));

            } else {
                if (voicePath == null)
                    return;
                resultInfo.setFilePath(voicePath);
                result.info = resultInfo;
                Log.i(TAG, "==voicePath==" + voicePath);
                String resultStr = gson.toJson(result);
                runOnUiThread(new RefreshDetailTextTask(this, resultStr));

            }
        }
    }

    @Override
    public void getFileContent(String json) {
        // The request JSON carries params (filePath, flag, userId, and book, unit and group ids)
        // plus successCb and passField.
        GetFileContentBeans fileContentBeans = gson.fromJson(json, GetFileContentBeans.class);
        GetFileContentParamsBeans paramsBeans = fileContentBeans.getParams();
        String fullName = null;
        // An empty filePath leaves fullName null, and string concatenation then appends the text
        // "null" to the storage root.
        if (!TextUtils.isEmpty(paramsBeans.getFilePath())) {
            fullName = fileContentBeans.getParams().getFilePath();
        }

        // The requested path is relative to external storage: a filePath of /a/b.json becomes the
        // storage root followed by /a/b.json.
        String voicePath = Environment.getExternalStorageDirectory().getPath()
                + fullName;
        Log.i(TAG, "===filePath===" + voicePath);
	    passField = fileContentBeans.getPassField();
	    successCb = fileContentBeans.getSuccessCb();

        // A path that resolves outside external storage, such as one containing /../ segments,
        // gets the code -1 error reply and nothing is read.
        if (!isInExternalStorage(voicePath)) {
            CustomJsInfo errorModel = new CustomJsInfo<>();
            errorModel.code = -1;
            errorModel.msg = "error";
            String errorStr = gson.toJson(errorModel);
            runOnUiThread(new FollowReadFileRunnable(this, errorStr));
            return;
        }

        if (FileUtils.isFileExist(voicePath)) {
            String content = FileUtils.readFile(voicePath, "UTF-8").toString();
            sendResultToJs(content, null);

        } else {
            // A missing file with flag 1 is fetched from the server instead; any other flag gets
            // the error reply.
            if (paramsBeans.getFlag() == 1 ) {
                String usersId = paramsBeans.getUserId();
                // A request without a userId falls back to the logged-in user.
                if (usersId == null)
                    usersId = user.getUserId();

                String bookId = paramsBeans.getBookId();
                String unitId = paramsBeans.getUnitId();
                String groupId = paramsBeans.getGroupId();

                // bookId and unitId from the page must be numeric strings, or Integer.valueOf
                // throws.
                uploadVoiceScore(voicePath, usersId, Integer.valueOf(bookId),
                        Integer.valueOf(unitId), groupId, successCb, passField);
            } else {
                CustomJsInfo errorModel = new CustomJsInfo<>();
                errorModel.code = -1;
                errorModel.msg = "error";
                String errorStr = gson.toJson(errorModel);
                runOnUiThread(new FollowReadFileRunnable(this, errorStr));

            }
        }
    }

    @Override
    public void setJsFileContent(String json) {

        GetFileContentBeans fileContentBeans = gson.fromJson(json, GetFileContentBeans.class);
        // The page supplies both the content and a storage-relative path, which is joined to the
        // root the same way as in getFileContent.
        String fileContent = fileContentBeans.getParams().getContent();
        String filePath = fileContentBeans.getParams().getFilePath();

        String voicePath = Environment.getExternalStorageDirectory().getPath()
                + filePath;

        successCb = fileContentBeans.getSuccessCb();
        passField = fileContentBeans.getPassField();
        boolean inStorage = isInExternalStorage(voicePath);
        if (inStorage) {
            // Writing happens only inside external storage, and success is judged only by whether
            // the file exists afterwards.
            FileUtils.prepareFile(voicePath);
            FileUtils.writeFile(voicePath, fileContent);
        }

        if (inStorage && FileUtils.isFileExist(voicePath)) {
            sendResultToJs(null,null);
        } else{
            CustomJsInfo errorModel = new CustomJsInfo<>();
            errorModel.code = -1;
            errorModel.msg = "error";
            String errorStr = gson.toJson(errorModel);
            runOnUiThread(new FollowReadJsRunnable(this, errorStr));

        }
    }


    @Override
    public void getLoginUser(String json) {
        // Only successCb and passField are taken from the request, into locals, so the shared
        // fields stay unchanged.
        GetFileContentBeans fileContentBeans = gson.fromJson(json, GetFileContentBeans.class);
        CustomJsInfo result = new CustomJsInfo<>();
        result.code = 0;
        result.msg = "ok";
        // The user is serialized with fastjson first and stored as a string, so info reaches the
        // page as JSON text nested inside the Gson reply.
        String fastJsonResult = JSON.toJSONString(user);
        result.info = fastJsonResult;

        String resultStr = gson.toJson(result);

        String successCb = fileContentBeans.getSuccessCb();
	    String passField1 = fileContentBeans.getPassField();

        runOnUiThread(new ShowDetailResultTask(this, successCb, resultStr, passField1));

    }

    @Override
    public void VoiceStop() {
        if (mPlayer != null)
            mPlayer.release();
        sendResultToJs(null, null);
    }

    @Override
    public void voicePlay(String json) {
        BaseJsBeans baseJsBeans = gson.fromJson(json, BaseJsBeans.class);
        MediaPlayBean mediaPlayBean = baseJsBeans.getParams();

        successCb = baseJsBeans.getSuccessCb();
        passField = baseJsBeans.getPassField();

        String filePath = mediaPlayBean.getFilePath();
        String storePath = Environment.getExternalStorageDirectory().getPath()
                + filePath;
        // A path outside external storage returns with no reply at all, while a missing file
        // inside it gets the error reply.
        if (!isInExternalStorage(storePath)) {
            Log.i(TAG, "音频文件不存在");
            return;
        }
        if (!new File(storePath).exists()) {
            Log.i(TAG, "音频文件不存在");
            sendPlayError();
            return;
        }
        // The previous player is released before a new one is created, so only one clip plays at a
        // time.
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = new MediaPlayer();

        try {
            mPlayer.setDataSource(storePath);
            // prepare is synchronous and blocks until the file is ready; any of the four failures
            // releases the player and sends the error reply.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            sendPlayError();
            return;
        } catch (SecurityException e1) {
            e1.printStackTrace();
            sendPlayError();
            return;
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            sendPlayError();
            return;
        } catch (IOException e1) {
            e1.printStackTrace();
            sendPlayError();
            return;
        }

        // PlayerCompletionReset handles the end of the clip; it is attached only after playback
        // has started.
        mPlayer.setOnCompletionListener(new PlayerCompletionReset(this));

    }

    /**
     * The field is set to null after release, so later null checks skip the freed player.
     */
    private void sendPlayError() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        CustomJsInfo errorModel = new CustomJsInfo<>();
        errorModel.code = -1;
        errorModel.msg = "error";
        runOnUiThread(new FollowReadFileRunnable(this, gson.toJson(errorModel)));
    }

    @Override
    public void voicePause(String json) {

    }

    @Override
    public void voiceStop(String json) {
        if (mPlayer != null)
            mPlayer.release();

    }

    @Override
    public void voliceRatingResult(String voiceRatingResult, String score, String toneJson) {
        // Passes the score, the rating result and the tone JSON to ShowDetailResultLogTask on the
        // UI thread.
        runOnUiThread(new ShowDetailResultLogTask(this, score, voiceRatingResult, toneJson));

    }

    /**
     * 播放音频：本地文件不存在时改用服务器地址
     */
    @Override
    public void playAudioResult(String fileName, String storePath, String serverPath, String successCb, String passField) {

       this.successCb = successCb;
       this.passField = passField;
        // The local recording is root + storePath + fileName + the suffix from
        // VoiceRatingBean.getVoicewav(); if that path is outside external storage or absent, the
        // same name under ApiUrls.uploadHost + serverPath is streamed instead.
        String urlFile = Environment.getExternalStorageDirectory().getPath()
                + storePath + fileName + VoiceRatingBean.getVoicewav();
        if (!isInExternalStorage(urlFile) || !new File(urlFile).exists()) {
            urlFile = ApiUrls.uploadHost + serverPath + fileName
                    + VoiceRatingBean.getVoicewav();
            Log.i(TAG, "下载音频文件urlFile=" + urlFile);
        }
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = new MediaPlayer();

        try {
            mPlayer.setDataSource(urlFile);
            // For a server address, prepare blocks on the network until the stream is ready.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
            sendPlayError();
            return;
        }

        // PlayerCompletionRelease handles the end of this clip, not the reset task that voicePlay
        // uses.
        mPlayer.setOnCompletionListener(new PlayerCompletionRelease(this));

    }

    /**
     * Compares canonical paths, so links and .. segments are resolved first: root/a/../b passes
     * and root/../x fails. The added separator keeps a sibling such as rootX from matching root as
     * a prefix, and any IOException counts as outside.
     */
    private static boolean isInExternalStorage(String path) {
        try {
            String base = Environment.getExternalStorageDirectory().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void getBookFolder(String json) {
        // Replies with the absolute external storage root as info.filePath.
        GetFileContentBeans fileContentBeans = gson.fromJson(json, GetFileContentBeans.class);
        passField = fileContentBeans.getPassField();
        successCb = fileContentBeans.getSuccessCb();
        sendResultToJs(null, Environment.getExternalStorageDirectory().getPath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is reloaded on every resume, so getLoginUser and score requests use the current
        // login.
        user = UserPrefs.getInstance(this).loadUser();
    }
}
