/*
 * Hosts a practice page stored as local HTML in a WebView and answers that page's requests through
 * a JavaScript bridge named phoneApi. onCreate reads the book, unit and group extras, builds the
 * views and registers this activity on the bridge. It then loads index.html from the .lew/practice
 * folder on external storage, passing those extras as query parameters. The page asks for the
 * user, the storage root, file reads and writes, audio playback and progress, and each answer is a
 * CustomJsInfo reply posted to the UI thread in a runnable. Paths from the page are resolved
 * against the external storage root and refused if they fall outside it, and one MediaPlayer field
 * is shared by play, stop, pause, destroy and back handling.
 */
package com.tv189.pearson.activity;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.BaseJsBeans;
import com.tv189.pearson.beans.CustomJsInfo;
import com.tv189.pearson.beans.GetFileContentBeans;
import com.tv189.pearson.beans.GetFileContentParamsBeans;
import com.tv189.pearson.beans.JsInfo;
import com.tv189.pearson.beans.MediaPlayBean;
import com.tv189.pearson.beans.PracticeCurrentBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.JsCallbackSender;
import com.tv189.pearson.views.EduWebView;
import com.tv189.pearson.views.JsInvoker;
import com.tv189.pearson.views.JsInvokeJavaInterface;

import java.io.File;
import java.io.IOException;

public class BookPracticeDetailActivity extends BaseActivity implements View.OnClickListener, JsInvokeJavaInterface.GetBookFolderListener, JsInvokeJavaInterface.GetFileContentListener, JsInvokeJavaInterface.GetLoginUserListener, JsInvokeJavaInterface.JsSetFileContentListener, JsInvokeJavaInterface.PracticeCurrentListener, JsInvokeJavaInterface.VoicePlayListener, JsInvokeJavaInterface.VoiceStopListener, JsInvokeJavaInterface.VoliceRatingListener {
    public static final String TAG = BookPracticeDetailActivity.class.getSimpleName();
    EduWebView webView;
    private RelativeLayout backLayout;
    TextView rightTitleText;
    private String bookId;
    private String unitId;
    private String unitName;
    private String bookName;
    private JsInvokeJavaInterface jsInterface;
    private String jsonPayload;
    private String groupId;
    Gson gson = new Gson();
    private AlertDialog dialog;
    /**
     * voicePlay releases any previous player before creating a new one, so only the most recent
     * clip plays; sendVoiceError also sets this back to null.
     */
    private MediaPlayer mediaPlayer;
    private String isGroup;
    private String userId;
    private String groupName;
    /**
     * currentPage is one-based and totalPages is the count, both reported by the page through
     * setPracticeCurrent and read by PracticeProgressUpdater.
     */
    int currentPage;
    int totalPages;
    /**
     * Reloaded from UserPrefs in every onResume; getLoginUser and fetchPracticeData read its token
     * and id.
     */
    private UserInfoBeans.UserBean user;
    private String pageIndex;
    private AlertDialog.Builder dialogBuilder = null;
    /**
     * These hold the callback name and pass-through value of the latest bridge request.
     * getBookFolder, voicePlay, getFileContent and setJsFileContent overwrite them, while
     * getLoginUser declares local variables of the same names that shadow these fields.
     */
    String successCallback, passField;
    private TextView titleText;
    private String gtopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getString("groupId");
            bookId = extras.getString("bookid");
            unitId = extras.getString("unitid");
            bookName = extras.getString("bookName");
            unitName = extras.getString("unitName");
            isGroup = extras.getString("isGroup");
            userId = extras.getString("userId");
            groupName = extras.getString("groupName");
            pageIndex = extras.getString("pageIndex");
            gtopic = extras.getString("gtopic");
        }
        // Extras must be read first because initViews uses gtopic. initJsBridge needs the WebView
        // found by initViews, and the bridge must be added before loadPracticePage, because
        // injected objects only appear in JavaScript on the next page load.
        initViews();
        initJsBridge();
        loadPracticePage();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        rightTitleText = (TextView) findViewById(R.id.tv_title_right);
        // The right title stays hidden, yet it still gets a click listener below, so it only sends
        // practiceTag if something makes it visible.
        rightTitleText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(gtopic)) {
            titleText.setText(gtopic);
        }
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
        webView = (EduWebView) findViewById(R.id.webview);
        webView.requestFocusFromTouch();
    }

    private void initJsBridge() {
        jsInterface = new JsInvokeJavaInterface(this, null);
        // JsCallbackSender is given the WebView so replies can be sent back to the page; the
        // setters after it attach this activity to each request type it implements.
        jsInterface.setJsInvokeListener(new JsCallbackSender(webView, this));
        jsInterface.setGetLoginUserListener(this);
        jsInterface.setGetBookFolderListener(this);
        jsInterface.setVoliceRatingListener(this);
        jsInterface.setVoicePlayListener(this);
        jsInterface.setVoiceStopListener(this);
        jsInterface.setGetFileContentListener(this);
        jsInterface.setJsSetFileContentListener(this);
        jsInterface.setPracticeCurrentListener(this);
        // The page reaches every handler in this class through the object name phoneApi.
        webView.addJavascriptInterface(jsInterface, "phoneApi");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new DetailWebViewClient(this));
    }


    // Group practice ("2") passes the user id; a page index opens it with answers shown.
    private void loadPracticePage() {
        // If index.html is absent, the method only logs the path and loads nothing, so the WebView
        // stays empty.
        File indexHtml = new File(Environment.getExternalStorageDirectory().getPath() + "/.lew/" + "practice/index.html");
        Log.i(TAG, "index" + Environment.getExternalStorageDirectory().getPath() + "/.lew/" + "practice/index.html");
        if (indexHtml.exists()) {
            Log.i(TAG, "index.exists");
            if (isGroup != null && isGroup.equals("2")) {
                if (TextUtils.isEmpty(pageIndex)) {
                    // Every extra is passed through Uri.encode so spaces or ampersands in names
                    // cannot split the query; for example "Unit 1 & 2" becomes
                    // "Unit%201%20%26%202". This variant adds userId and flag=1 to the fixed uc=1,
                    // debug=0 and host=1.
                    webView.loadUrl("file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/" + "practice/index.html" + "?" + "bookId" + "=" + Uri.encode(bookId) + "&" + "unitId" + "=" + Uri.encode(unitId) + "&" + "bookName" + "=" + Uri.encode(bookName) + "&" + "unitName" + "=" + Uri.encode(unitName) + "&" + "groupId" + "=" + Uri.encode(groupId) + "&" + "userId" + "=" + Uri.encode(userId) + "&" + "gtopic" + "=" + Uri.encode(gtopic) + "&" + "flag" + "=" + String.valueOf(1) + "&" + "uc" + "=" + String.valueOf(1) + "&" + "debug" + "=" + String.valueOf(0)
                            + "&host=" + String.valueOf(1));
                    // The log line repeats the URL without encoding, so it can differ from what
                    // was actually loaded.
                    Log.i(TAG, "file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/" + "practice/index.html" + "?" + "bookId" + "=" + bookId + "&" + "unitId" + "=" + unitId + "&" + "bookName" + "=" + bookName + "&" + "unitName" + "=" + unitName + "&" + "groupId" + "=" + groupId + "&" + "userId" + "=" + userId + "&" + "gtopic" + "=" + gtopic + "&" + "flag" + "=" + String.valueOf(1) + "&" + "uc" + "=" + String.valueOf(1) + "&" + "debug" + "=" + String.valueOf(0)
                            + "&host=" + String.valueOf(1));
                } else {
                    // This variant replaces flag with showAns=1 and adds the encoded pageIndex.
                    webView.loadUrl("file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/" + "practice/index.html" + "?" + "bookId" + "=" + Uri.encode(bookId) + "&" + "unitId" + "=" + Uri.encode(unitId) + "&" + "bookName" + "=" + Uri.encode(bookName) + "&" + "unitName" + "=" + Uri.encode(unitName) + "&" + "groupId" + "=" + Uri.encode(groupId) + "&" + "userId" + "=" + Uri.encode(userId) + "&" + "gtopic" + "=" + Uri.encode(gtopic) + "&" + "showAns" + "=" + String.valueOf(1) + "&" + "pageIndex" + "=" + Uri.encode(pageIndex) + "&" + "uc" + "=" + String.valueOf(1) + "&" + "debug" + "=" + String.valueOf(0)
                            + "&host=" + String.valueOf(1));
                    Log.i(TAG, "file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/" + "practice/index.html" + "?" + "bookId" + "=" + bookId + "&" + "unitId" + "=" + unitId + "&" + "bookName" + "=" + bookName + "&" + "unitName" + "=" + unitName + "&" + "groupId" + "=" + groupId + "&" + "userId" + "=" + userId + "&" + "gtopic" + "=" + gtopic + "&" + "showAns" + "=" + String.valueOf(1) + "&" + "pageIndex" + "=" + pageIndex + "&" + "uc" + "=" + String.valueOf(1) + "&" + "debug" + "=" + String.valueOf(0)
                            + "&host=" + String.valueOf(1));
                }

            } else {
                // Non-group practice omits userId, flag and showAns.
                webView.loadUrl("file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/" + "practice/index.html" + "?" + "bookId" + "=" + Uri.encode(bookId) + "&" + "unitId" + "=" + Uri.encode(unitId) + "&" + "bookName" + "=" + Uri.encode(bookName) + "&" + "unitName" + "=" + Uri.encode(unitName) + "&" + "groupId" + "=" + Uri.encode(groupId) + "&" + "gtopic" + "=" + Uri.encode(gtopic) + "&" + "uc" + "=" + String.valueOf(1) + "&" + "debug" + "=" + String.valueOf(0)
                        + "&host=" + String.valueOf(1));
                Log.i(TAG, "file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/" + "practice/index.html" + "?" + "bookId" + "=" + bookId + "&" + "unitId" + "=" + unitId + "&" + "bookName" + "=" + bookName + "&" + "unitName" + "=" + unitName + "&" + "groupId" + "=" + groupId + "&" + "gtopic" + "=" + gtopic + "&" + "uc" + "=" + String.valueOf(1) + "&" + "debug" + "=" + String.valueOf(0)
                        + "&host=" + String.valueOf(1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_right:
                // Asks the page to handle the right-title button by sending a JsInfo whose key is
                // practiceTag.
                JsInfo info = new JsInfo();
                info.key = "practiceTag";
                jsonPayload = gson.toJson(info);
                JsInvoker.callButtonClick(webView, jsonPayload);
                break;
        }
    }


    @Override
    public void VoiceStop() {
        // Releases the player and replies success with an empty result, unlike voiceStop, which
        // sends no reply.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        sendJsResult(null, null);
    }

    @Override
    public void voliceRatingResult(String call, String dataJson, String data) {
        // The rating data is passed unchanged to PracticeResultRunnable on the UI thread.
        runOnUiThread(new PracticeResultRunnable(BookPracticeDetailActivity.this, dataJson, call, data));
    }

    public void sendJsAction(String action) {
        JsInfo info = new JsInfo();
        info.action = action;
        jsonPayload = gson.toJson(info);
        JsInvoker.callPageActive(webView, jsonPayload);
    }


    /**
     * Success replies always carry code 0 and msg ok. With both arguments null, the reply has no
     * info; a non-null result wins over filePath and goes out as content; otherwise filePath goes
     * out as a file path. Each case uses a different runnable.
     */
    public void sendJsResult(String result, String filePath) {
        CustomJsInfo info = new CustomJsInfo();
        info.code = 0;
        info.msg = "ok";
        CustomJsInfo.Info info1 = info.new Info();
        if (result == null && filePath == null) {
            String resultJson = gson.toJson(info);
            runOnUiThread(new PracticeDisplayRunnable(this, resultJson));
        } else if (result != null) {
            info1.setContent(result);
            info.info = info1;
            Log.i(TAG, "==fileContent==" + result);
            String resultJson = gson.toJson(info);
            runOnUiThread(new ShowPracticeRunnable(this, resultJson));
        } else if (filePath != null) {
            info1.setFilePath(filePath);
            info.info = info1;
            Log.i(TAG, "==voicePath==" + filePath);
            String resultJson = gson.toJson(info);
            runOnUiThread(new ShowPracticeRunnableAlt(this, resultJson));
        }
    }

    @Override
    public void voicePause(String call) {

    }

    /**
     * Releases the player but leaves the reference set, and sends nothing back to the page.
     */
    @Override
    public void voiceStop(String call) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void getLoginUser(String info) {
        // The stored user is turned into a JSON string with fastjson and placed in info, so the
        // reply carries it as an embedded string inside the Gson output.
        GetFileContentBeans beans = gson.fromJson(info, GetFileContentBeans.class);
        CustomJsInfo customJsInfo = new CustomJsInfo();
        customJsInfo.code = 0;
        customJsInfo.msg = "ok";
        customJsInfo.info = JSON.toJSONString(user);
        String userInfo = gson.toJson(customJsInfo);
        String successCallback = beans.getSuccessCb();
        String passField = beans.getPassField();
        runOnUiThread(new ShowPracticeUrlRunnable(this, successCallback, userInfo, passField));
    }

    @Override
    public void getBookFolder(String info) {
        GetFileContentBeans beans = gson.fromJson(info, GetFileContentBeans.class);
        passField = beans.getPassField();
        successCallback = beans.getSuccessCb();
        // The reply's file path is the external storage root itself, which the page prepends to
        // the relative paths it sends later.
        sendJsResult(null, Environment.getExternalStorageDirectory().getPath());
    }

    @Override
    public void voicePlay(String filePath) {
        BaseJsBeans beans = gson.fromJson(filePath, BaseJsBeans.class);
        MediaPlayBean mediaBean = beans.getParams();
        successCallback = beans.getSuccessCb();
        passField = beans.getPassField();
        String paramsVoice = mediaBean.getFilePath();
        String SdPath = Environment.getExternalStorageDirectory().getPath();
        // The page path is appended directly, so "/practice/a.mp3" becomes
        // "<root>/practice/a.mp3", while "a.mp3" without a leading slash becomes "<root>a.mp3".
        String userLocalPath = SdPath + paramsVoice;
        // A path that resolves outside the root is logged and the method returns without calling
        // sendVoiceError, so the page gets no reply.
        if (!isInsideFolder(SdPath, userLocalPath)) {
            Log.i(TAG, "音频文件不存在");
            return;
        }
        File file = new File(userLocalPath);
        if (!file.exists()) {
            Log.i(TAG, "音频文件不存在");
            sendVoiceError();
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(userLocalPath);
            // prepare() runs synchronously on the calling thread before start(). Each failure
            // releases the player through sendVoiceError and sends the page an error reply.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            sendVoiceError();
            return;
        } catch (SecurityException e) {
            e.printStackTrace();
            sendVoiceError();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            sendVoiceError();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            sendVoiceError();
            return;
        }

        // PracticeAudioCompletionListener receives this activity so it can react when playback
        // ends.
        mediaPlayer.setOnCompletionListener(new PracticeAudioCompletionListener(this));
    }

    @Override
    public void getFileContent(String info) {
        GetFileContentBeans beans = gson.fromJson(info, GetFileContentBeans.class);
        GetFileContentParamsBeans paramsBeans = beans.getParams();
        String sdPath = null;
        String paramsPath;
        // If the page sends no filePath, sdPath stays null and the concatenation below yields
        // "<root>null". That is a sibling of the root rather than a child, so isInsideFolder fails
        // and the error reply is sent.
        if (!TextUtils.isEmpty(paramsBeans.getFilePath())) {
            paramsPath = beans.getParams().getFilePath();
            sdPath = paramsPath;
        }
        String SdPath = Environment.getExternalStorageDirectory().getPath();
        String userLocalPath = SdPath + sdPath;
        Log.i(TAG, "===filePath===" + userLocalPath);
        passField = beans.getPassField();
        successCallback = beans.getSuccessCb();
        if (!isInsideFolder(SdPath, userLocalPath)) {
            CustomJsInfo customJsInfo = new CustomJsInfo();
            customJsInfo.code = -1;
            customJsInfo.msg = "error";
            String errorInfo = gson.toJson(customJsInfo);
            runOnUiThread(new PracticeContentRunnable(this, errorInfo));
            return;
        }
        // A file already on storage is read as UTF-8 and returned as content through sendJsResult.
        if (FileUtils.fileExists(userLocalPath)) {
            sendJsResult(FileUtils.readFile(userLocalPath, "UTF-8").toString(), null);
        } else {
            // Not cached locally: fetch it from the server when the page asks for it
            if (paramsBeans.getFlag() == 1) {
                String userId = paramsBeans.getUserId();
                if (userId == null) {
                    userId = user.getUserId();
                }
                String strBookId = paramsBeans.getBookId();
                String strUnitId = paramsBeans.getUnitId();
                String strgroupId = paramsBeans.getGroupId();
                // The arguments are passed by position, not by parameter name: userId becomes
                // code, the book id becomes uid, the unit id becomes action, the group id becomes
                // optCode, and the callback and pass field become password and cb. Integer.valueOf
                // throws NumberFormatException for a missing or non-numeric book or unit id.
                fetchPracticeData(userLocalPath, userId, Integer.valueOf(strBookId).intValue(), Integer.valueOf(strUnitId).intValue(), strgroupId, successCallback, passField);
            } else {
                CustomJsInfo customJsInfo = new CustomJsInfo();
                customJsInfo.code = -1;
                customJsInfo.msg = "error";
                String errorInfo = gson.toJson(customJsInfo);
                runOnUiThread(new PracticeContentRunnable(this, errorInfo));
            }
        }
    }

    @Override
    public void setPracticeCurrent(String info) {
        PracticeCurrentBean practiceBean = gson.fromJson(info, PracticeCurrentBean.class);
        PracticeCurrentBean.PracticeCurrentparams practiceCurrentparams = practiceBean.getParams();
        if (practiceCurrentparams != null) {
            // The page counts from zero, so current 0 with total 5 is stored as page 1 of 5.
            currentPage = practiceCurrentparams.getCurrent() + 1;
            totalPages = practiceCurrentparams.getTotal();
            runOnUiThread(new PracticeProgressUpdater(this));
        }
    }


    private void fetchPracticeData(String localPath, String code, int uid, int action, String optCode, String password, String cb) {
        // One AppRequest is created on first use and reused for later fetches.
        if (practiceRequest == null) {
            practiceRequest = new AppRequest();
        }
        // Sends the token, user id, book, unit and group ids, and gives the callback the local
        // path the page asked for.
        practiceRequest.loadCourseList(user.getToken(), code, uid, action, optCode, new PracticeAnswerReportCallback(this, localPath));
    }

    private AppRequest practiceRequest;

    private void sendVoiceError() {
        if (mediaPlayer != null) {
            // Nulling the field means later release calls skip this already released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        CustomJsInfo customJsInfo = new CustomJsInfo();
        customJsInfo.code = -1;
        customJsInfo.msg = "error";
        runOnUiThread(new PracticeContentRunnable(this, gson.toJson(customJsInfo)));
    }

    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // Both paths are made canonical so ".." and links are resolved before comparing. The
            // separator is appended so that "/sdcard0x" does not count as inside "/sdcard0". A
            // path equal to the base counts as inside, and an IOException counts as outside.
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void setJsFileContent(String filePath) {
        GetFileContentBeans beans = gson.fromJson(filePath, GetFileContentBeans.class);
        String paramsContent = beans.getParams().getContent();
        String paramsPath = beans.getParams().getFilePath();
        String SdPath = Environment.getExternalStorageDirectory().getPath();
        String userLocalPath = SdPath + paramsPath;
        passField = beans.getPassField();
        successCallback = beans.getSuccessCb();
        if (!isInsideFolder(SdPath, userLocalPath)) {
            CustomJsInfo customJsInfo = new CustomJsInfo();
            customJsInfo.code = -1;
            customJsInfo.msg = "error";
            String errorInfo = gson.toJson(customJsInfo);
            runOnUiThread(new PracticeShowRunnable(this, errorInfo));
            return;
        }
        // The file is prepared first, then written with the page's content as given. Success is
        // judged only by whether the file exists afterwards.
        FileUtils.prepareFile(userLocalPath);
        FileUtils.writeFile(userLocalPath, paramsContent);
        if (FileUtils.fileExists(userLocalPath)) {
            sendJsResult(null, null);
        } else {
            CustomJsInfo customJsInfo = new CustomJsInfo();
            customJsInfo.code = -1;
            customJsInfo.msg = "error";
            String errorInfo = gson.toJson(customJsInfo);
            // Failed writes reply through PracticeShowRunnable, whereas failed reads and audio
            // errors use PracticeContentRunnable.
            runOnUiThread(new PracticeShowRunnable(this, errorInfo));
        }
    }

    @Override
    protected void onPause() {
        // Audio is stopped before the page is told it has been paused.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onPause();
        sendJsAction("pause");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate picks up any change to the stored user each time
        // the activity returns to the foreground.
        user = UserPrefs.getInstance(this).loadUser();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // The page is told "stop" after the player is released and any dialog is dismissed.
        sendJsAction("stop");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press, with repeat count 0, releases audio and finishes;
        // this event is consumed, and held-key repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
