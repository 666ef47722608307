/*
 * Hosts a local word-card HTML page in a WebView and serves its requests through the "phoneApi"
 * JavaScript bridge. onCreate reads the unit's book JSON from external storage, sets up the title
 * bar and guide, registers this activity with the bridge and loads the page with book and unit
 * data in its query string. Bridge calls for audio playback, file reads and writes, the storage
 * folder and the logged-in user reply through JsInvoker.callLoadingFinish. Most of them first
 * store the request's successCb and passField in shared fields, so each reply goes to the request
 * that set them last. Paths from the page are joined onto the external storage root and checked
 * with isInsideStorage before they are read, written or played.
 */
package com.tv189.pearson.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.beans.VoiceRatingBean;
import com.tv189.pearson.dialog.GuideDialog;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.JsCallbackSender;
import com.tv189.pearson.views.EduWebView;
import com.tv189.pearson.views.JsInvoker;
import com.tv189.pearson.views.JsInvokeJavaInterface;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class WordCardActivity extends BaseActivity implements JsInvokeJavaInterface.VoliceRatingListener,
        JsInvokeJavaInterface.GetLoginUserListener,
        JsInvokeJavaInterface.PlayAudioListener,
        JsInvokeJavaInterface.VoiceStopListener,
        JsInvokeJavaInterface.GetBookFolderListener,
        JsInvokeJavaInterface.VoicePlayListener,
        JsInvokeJavaInterface.JsSetFileContentListener,
        JsInvokeJavaInterface.GetFileContentListener,
        View.OnClickListener {
    public static final String TAG = "WordCardActivity";
    EduWebView webView;
    /**
     * passField and successCallback hold the values of the last bridge request that set them;
     * sendJsResult and sendJsError read them only when their UI-thread runnable runs.
     */
    String passField;
    String successCallback;
    private Gson gson = new Gson();
    /**
     * wordList and readBook stay null unless loadBookData found and parsed the unit file, and in
     * that case loadWordCardPage loads nothing.
     */
    private List<ReadBookBeans.WordListBean> wordList;
    private String bookJson;
    private JsInvokeJavaInterface jsInterface;
    /**
     * Only one player is kept; each new playback releases the previous instance before creating a
     * new one.
     */
    private MediaPlayer mediaPlayer;
    private UserInfoBeans.UserBean user;
    private String bookId;
    private String bookName;
    private String unitId;
    private ReadBookBeans readBook;
    private TextView rightTitleView;
    private RelativeLayout backView;
    /**
     * Holds the last lifecycle message built by sendJsAction.
     */
    private String jsonRequest;

    /**
     * 设置标题栏：返回，显示标题，收藏
     */
    private void initViews() {
        rightTitleView = (TextView) findViewById(R.id.tv_title_right);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        backView = (RelativeLayout) findViewById(R.id.back);
        titleView.setText("单词卡");
        backView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        //init and load webview
        webView = (EduWebView) findViewById(R.id.webview);
        webView.requestFocusFromTouch();
        // The key is the user id followed by "isFirstisWordcard", so each user sees the guide
        // once; user must already be loaded, which onCreate does first.
        boolean isGuide = UserPrefs.getInstance(this).getBoolean(user.getUserId() + "isFirstisWordcard", false);
        if (!isGuide) {
            showGuide(this);
        }
    }

    /**
     * Registers this activity for each bridge callback it implements, with JsCallbackSender as the
     * general invoke listener, and exposes the bridge to page scripts under the name "phoneApi".
     */
    private void initJsBridge() {
        jsInterface = new JsInvokeJavaInterface(this, null);
        jsInterface.setJsInvokeListener(new JsCallbackSender(webView, this));
        jsInterface.setVoliceRatingListener(this);
        jsInterface.setPlayAudioListener(this);
        jsInterface.setVoiceStopListener(this);
        jsInterface.setGetLoginUserListener(this);
        jsInterface.setGetBookFolderListener(this);
        jsInterface.setVoicePlayListener(this);
        jsInterface.setGetFileContentListener(this);
        jsInterface.setJsSetFileContentListener(this);
        webView.addJavascriptInterface(jsInterface, "phoneApi");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation is always consumed: only file: URLs whose canonical path lies under
                // external storage are loaded, and anything else, such as an http link, is
                // dropped.
                Uri uri = Uri.parse(url);
                if ("file".equals(uri.getScheme()) && uri.getPath() != null && isInsideStorage(uri.getPath())) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }


    /**
     * 获取Book数据并解析
     */
    private void loadBookData() {
        // The unit file path is <storage root>/.TYSXBOOK/<bookId>/<unitId>/<unitId>.txt; for
        // bookId "b1" and unitId "u2" it is .../.TYSXBOOK/b1/u2/u2.txt. If the file is missing,
        // readBook and wordList stay null.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/.TYSXBOOK/" + bookId + "/" + unitId + "/" + unitId + ".txt";
        if (FileUtils.exists(filePath)) {
            //Book数据转换
            bookJson = FileUtils.readFile(filePath, "UTF-8").toString();
            if (bookJson != null) {
                readBook = gson.fromJson(bookJson, ReadBookBeans.class);
                wordList = readBook.getWordList();
            }
        }
    }

    private void loadWordCardPage() {
        // Without parsed book data the page can't be given its unit name, topic or group id, so
        // nothing is loaded.
        if (wordList == null || readBook == null) return;
        //单词卡
        File indexFile = new File(Environment.getExternalStorageDirectory().getPath() + "/.lew/wordcard/index.html");
        Log.i(TAG, "index" + Environment.getExternalStorageDirectory().getPath() + "/.lew/wordcard/index.html");
        if (indexFile.exists()) {
            Log.i(TAG, "index.exists");
            // The query string carries bookId, unitId, bookName, unit name, the first word's group
            // id and topic, plus the fixed flags uc=1, debug=0 and host=1. wordList must have at
            // least one entry here, and nothing loads when index.html is absent.
            webView.loadUrl("file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/wordcard/index.html?" + "bookId=" + bookId + "&unitId=" + unitId + "&bookName=" + bookName + "&unitName=" + readBook.getUnitName() + "&groupId=" + wordList.get(0).getGroupId() + "&topic=" + readBook.getUtopic() + "&uc=1&debug=0&host=1");
        }
    }

    @Override
    public void voliceRatingResult(final String result, final String successCb, final String passField) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsInvoker.callLoadingFinish(webView, successCb, result, passField);
            }
        });
    }

    @Override
    public void VoiceStop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        sendJsResult(null, null);
    }

    /**
     * Shows the guide image full width at the bottom of the screen with no padding, and saves the
     * seen flag as soon as it is shown rather than when it is dismissed.
     */
    public void showGuide(Context context) {
        final GuideDialog guideDialog = new GuideDialog(context, R.style.GuidePageDialog, R.drawable.wordcard_guide);
        Window window = guideDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        guideDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });
        guideDialog.show();
        UserPrefs.getInstance(this).saveBoolean(user.getUserId() + "isFirstisWordcard", true);
    }

    /**
     * 往js发送消息
     */
    public void sendJsAction(String action) {
        // Lifecycle notices such as "pause" and "stop" go to the page through callPageActive, not
        // through a request callback.
        JsInfo jsInfo = new JsInfo();
        jsInfo.action = action;
        jsonRequest = gson.toJson(jsInfo);
        JsInvoker.callPageActive(webView, jsonRequest);
    }

    /**
     * 往js发送消息
     */
    public void sendJsResult(String fileContent, String filePath) {
        // Every reply from here has code 0 and msg "ok". The branches differ only in info: none
        // when both arguments are null, the content when fileContent is set (it wins if both are
        // set), and otherwise the path. getBookFolder, for example, passes only a path, so info
        // carries the storage root.
        CustomJsInfo jsInfo = new CustomJsInfo();
        jsInfo.code = 0;
        jsInfo.msg = "ok";
        if (fileContent == null && filePath == null) {
            // The JSON is fixed now, but successCallback and passField are read when the runnable
            // runs on the UI thread.
            final String jsonRequest = gson.toJson(jsInfo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsInvoker.callLoadingFinish(webView, successCallback, jsonRequest, passField);
                }
            });
        } else if (fileContent != null) {
            CustomJsInfo.Info info = jsInfo.new Info();
            info.setContent(fileContent);
            jsInfo.info = info;
            Log.i(TAG, "==fileContent==" + fileContent);
            final String jsonRequest = gson.toJson(jsInfo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsInvoker.callLoadingFinish(webView, successCallback, jsonRequest, passField);
                }
            });
        } else if (filePath != null) {
            CustomJsInfo.Info info = jsInfo.new Info();
            info.setFilePath(filePath);
            jsInfo.info = info;
            Log.i(TAG, "==voicePath==" + filePath);
            final String jsonRequest = gson.toJson(jsInfo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsInvoker.callLoadingFinish(webView, successCallback, jsonRequest, passField);
                }
            });
        }
    }

    @Override
    public void voicePlay(String editText) {
        // Stores the request's callback and passField, then joins params.filePath onto the storage
        // root, so "/.lew/a.mp3" becomes "<root>/.lew/a.mp3". A path that resolves outside storage
        // returns without any reply to the page.
        BaseJsBeans baseJsBeans = gson.fromJson(editText, BaseJsBeans.class);
        MediaPlayBean params = baseJsBeans.getParams();
        successCallback = baseJsBeans.getSuccessCb();
        passField = baseJsBeans.getPassField();
        String filePath = params.getFilePath();
        String fPath = Environment.getExternalStorageDirectory().getPath() + filePath;
        if (!isInsideStorage(fPath)) {
            Log.i(TAG, "音频文件不存在");
            return;
        }
        // 读取音频文件失败
        File file = new File(fPath);
        // A missing file is only logged; playback is still tried, and any of the caught player
        // exceptions sends the code -1 reply.
        if (!file.exists()) {
            Log.i(TAG, "音频文件不存在");
        }
        // The previous player is released first so that two players never hold audio at once.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(fPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            sendJsError();
        } catch (SecurityException e) {
            e.printStackTrace();
            sendJsError();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            sendJsError();
        } catch (IOException e) {
            e.printStackTrace();
            sendJsError();
        }
        // When playback ends the page gets the code 0 reply; this is the only success reply that
        // playback sends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendJsResult(null, null);
            }
        });
    }

    @Override
    public void voiceStop(String message) {
        // Unlike VoiceStop, this releases the player without replying to the page.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void voicePause(String message) {
        if (mediaPlayer == null) return;
        // After a release the field still refers to the old player, so isPlaying can throw
        // IllegalStateException; catching it makes the pause do nothing in that case.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getLoginUser(String message) {
        // The user bean is turned into a string with fastjson and put in info, and then the whole
        // reply is serialized with Gson, so the page gets the user as a JSON string inside JSON.
        // The callback and passField stay local here and don't touch the shared fields.
        GetFileContentBeans baseJsBeans = gson.fromJson(message, GetFileContentBeans.class);
        CustomJsInfo customJsInfo = new CustomJsInfo();
        customJsInfo.code = 0;
        customJsInfo.msg = "ok";
        customJsInfo.info = JSON.toJSONString(user);
        final String jsonRequest = gson.toJson(customJsInfo);
        final String passField = baseJsBeans.getPassField();
        final String successCallback = baseJsBeans.getSuccessCb();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsInvoker.callLoadingFinish(webView, successCallback, jsonRequest, passField);
            }
        });
    }

    @Override
    protected void onPause() {
        // Playback stops before the activity pauses, and the page is then told "pause".
        if (mediaPlayer != null) mediaPlayer.release();
        super.onPause();
        sendJsAction("pause");
    }

    @Override
    protected void onDestroy() {
        // The player is released and the page told "stop" after super.onDestroy, using the same
        // webView reference.
        super.onDestroy();
        if (mediaPlayer != null) mediaPlayer.release();
        sendJsAction("stop");
    }


    @Override
    public void getBookFolder(String message) {
        // Replies with the external storage root as info.filePath, the base that page-relative
        // paths are joined onto.
        GetFileContentBeans baseJsBeans = gson.fromJson(message, GetFileContentBeans.class);
        passField = baseJsBeans.getPassField();
        successCallback = baseJsBeans.getSuccessCb();
        sendJsResult(null, Environment.getExternalStorageDirectory().getPath());
    }

    @Override
    public void getFileContent(String message) {
        GetFileContentBeans baseJsBeans = gson.fromJson(message, GetFileContentBeans.class);
        // params must be non-null. When its filePath is empty, filePath stays null and fPath ends
        // in "null": with root "/storage/emulated/0" it becomes "/storage/emulated/0null", which
        // isInsideStorage rejects, so the page gets code -1.
        String filePath = null;
        if (!TextUtils.isEmpty(baseJsBeans.getParams().getFilePath())) {
            filePath = baseJsBeans.getParams().getFilePath();
        }
        String fPath = Environment.getExternalStorageDirectory().getPath() + filePath;
        Log.i(TAG, "===filePath===" + fPath);
        passField = baseJsBeans.getPassField();
        successCallback = baseJsBeans.getSuccessCb();
        // The whole file is read as UTF-8 and sent as info.content; a path outside storage and a
        // missing file both give the same error reply.
        if (isInsideStorage(fPath) && FileUtils.exists(fPath)) {
            String fileContent = FileUtils.readFile(fPath, "UTF-8").toString();
            sendJsResult(fileContent, null);
        } else {
            //文件不存在
            sendJsError();
        }
    }

    @Override
    public void setJsFileContent(String message) {
        GetFileContentBeans baseJsBeans = gson.fromJson(message, GetFileContentBeans.class);
        // Replaces the file's contents by deleting it and then writing params.content, only when
        // the path is inside storage.
        String content = baseJsBeans.getParams().getContent();
        String filePath = baseJsBeans.getParams().getFilePath();
        String fPath = Environment.getExternalStorageDirectory().getPath() + filePath;
        passField = baseJsBeans.getPassField();
        successCallback = baseJsBeans.getSuccessCb();
        boolean inside = isInsideStorage(fPath);
        if (inside) {
            FileUtils.delete(fPath);
            FileUtils.writeFile(fPath, content);
        }
        // Success is judged by the file existing after the write, not by writeFile's return value.
        if (inside && FileUtils.exists(fPath)) {
            sendJsResult(null, null);
        } else {
            //文件不存在
            sendJsError();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back button acts; clicks on the right title view fall through the switch with
        // no effect.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    @Override
    public void playAudioResult(String filePath, String msg, String msgId, String callBack, String passField) {
        this.successCallback = callBack;
        this.passField = passField;
        //获取播放文件的路径
        String urlFile = Environment.getExternalStorageDirectory().getPath() + msg + filePath + VoiceRatingBean.getVoicewav();
        File file = new File(urlFile);
        // If the path is outside storage or the file is absent, the same parts are joined onto
        // ApiUrls.uploadHost with msgId in place of msg, and the player streams from the network.
        if (!isInsideStorage(urlFile) || !file.exists()) {
            //文件来源网络
            urlFile = ApiUrls.uploadHost + msgId + filePath + VoiceRatingBean.getVoicewav();
            Log.i(TAG, "下载音频文件urlFile=" + urlFile);
        }
        // Same release-and-recreate order as voicePlay, so only one player is alive at a time.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(urlFile);
            mediaPlayer.prepare();//准备播放
            mediaPlayer.start();//开始播放
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            sendJsError();
        } catch (SecurityException e) {
            e.printStackTrace();
            sendJsError();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            sendJsError();
        } catch (IOException e) {
            e.printStackTrace();
            sendJsError();
        }
        // When playback finishes, the code 0 reply goes to the callback this call stored.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendJsResult(null, null);
            }
        });
    }


    private void sendJsError() {
        // Sends code -1 "error" to whichever callback and passField the last request stored.
        CustomJsInfo customJsInfo = new CustomJsInfo();
        customJsInfo.code = -1;
        customJsInfo.msg = "error";
        final String jsonRequest = gson.toJson(customJsInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsInvoker.callLoadingFinish(webView, successCallback, jsonRequest, passField);
            }
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so "<root>/a/../../etc" ends up outside and
     * fails. The separator suffix keeps "/storage/emulated/0x" from matching root
     * "/storage/emulated/0", and any IOException counts as outside.
     */
    private static boolean isInsideStorage(String path) {
        try {
            String base = Environment.getExternalStorageDirectory().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the user is loaded before initViews builds the guide key, book data
        // before the page URL is built, and initViews before the bridge setup that uses webView.
        // If there are no extras, the ids stay null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);
        user = UserPrefs.getInstance(this).loadUser();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bookId = extras.getString("bookid");
            unitId = extras.getString("unitid");
            bookName = extras.getString("bookName");
        }
        loadBookData();
        initViews();
        initJsBridge();
        loadWordCardPage();
    }
}
