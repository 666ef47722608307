/*
 * Hosts a local HTML book reader in a web view and serves as the native side of its JavaScript
 * bridge. onCreate reads the unit's JSON from external storage, binds the views, registers this
 * activity as every listener of a JsInvokeJavaInterface exposed to the page as "phoneApi", and
 * then loads index.html with query parameters. Page requests arrive through the listener methods,
 * which read or write files under the storage root, return user data, play audio through one
 * shared MediaPlayer field, or open the video player; replies are handed to Runnable tasks posted
 * with runOnUiThread. Native buttons send key messages to the page, and onResume either requests
 * book info from the server or builds the icon grid directly.
 */
package com.tv189.pearson.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvatia.cube.util.FileHelper;
import com.google.gson.Gson;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.IconTextAdapter;
import com.tv189.pearson.beans.BaseJsBeans;
import com.tv189.pearson.beans.CustomJsInfo;
import com.tv189.pearson.beans.GetFileContentBeans;
import com.tv189.pearson.beans.JsInfo;
import com.tv189.pearson.beans.MediaPlayBean;
import com.tv189.pearson.beans.PracticeCurrentBean;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.dialog.GuideDialog;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.mediaplayer.MediaPlayerActivity;
import com.tv189.pearson.request.api.OrderRequest;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.JsCallbackSender;
import com.tv189.pearson.utils.PermissionUtils;
import com.tv189.pearson.views.EduWebView;
import com.tv189.pearson.views.JsInvokeJavaInterface;
import com.tv189.pearson.views.JsInvoker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements every bridge listener interface so that initWebBridge can register this single
 * instance for all page callbacks.
 */
public class BookHubActivity extends BaseActivity implements
        View.OnClickListener,
        JsInvokeJavaInterface.GetFileContentListener,
        JsInvokeJavaInterface.GetLoginUserListener,
        JsInvokeJavaInterface.GetBookFolderListener,
        JsInvokeJavaInterface.MediaPlayListener,
        JsInvokeJavaInterface.VoicePlayListener,
        JsInvokeJavaInterface.VoiceStopListener,
        JsInvokeJavaInterface.JsSetFileContentListener,
        JsInvokeJavaInterface.PracticeCurrentListener,
        JsInvokeJavaInterface.AutoPlayHotspotListener {
    public static final String TAG = "BookHubActivity";

    /**
     * Assigned in onCreate before bindViews runs, because bindViews calls requestFocusFromTouch on
     * it.
     */
    EduWebView webView;
    //拼接后请求的json
    String jsonMessage;
    /**
     * Comes from the "bookid" intent extra and stays null when the intent has no extras; used in
     * the unit file path, the index URL and the server request.
     */
    String bookId;
    String unitId;
    //单元序号（从0开始），前两个单元不需购买
    String statusCode;
    /**
     * Comes from the "bookName" extra and is placed as-is into the index page query string.
     */
    String bookName;
    //读文件后返回的内容
    private String bookJson;
    //热区是否正在自动播放
    boolean playing;
    //当前是否全屏
    private boolean fullScreen;
    /**
     * Its selected state is kept equal to the playing flag by onClick.
     */
    ImageButton playPauseButton;
    //声明js交互对象，用于回调
    private JsInvokeJavaInterface jsInterface;
    private ImageButton fullScreenButton;
    private ImageButton hotAreaButton;
    private RelativeLayout titleBar;
    private RelativeLayout bottomBg;
    private ImageView backButton;
    private RelativeLayout titleBackground;
    //左上角的返回按钮
    private ImageView backIcon;
    private ImageView titleBackIcon;
    private GridView gridView;
    private List<Map<String, Object>> gridData;
    private IconTextAdapter gridAdapter;
    private LinearLayout bottomBar;
    private MediaPlayer mediaPlayer;
    /**
     * Shared by onClick and onKeyDown to build outgoing key messages; only its key is set before
     * serialization.
     */
    JsInfo jsInfo;
    Gson gson = new Gson();
    /**
     * Set to an empty list in onCreate so loadIndexPage can call isEmpty on it; it is replaced
     * when the unit file parses.
     */
    private List<ReadBookBeans.ReadListBean> readList;
    ReadBookBeans readBook;
    private List<ReadBookBeans.VideoListBean> videoList;
    /**
     * Loaded in onCreate and reloaded on every onResume; its user id is part of the preference key
     * for the first-use guide, and its token is sent with the book request.
     */
    UserInfoBeans.UserBean user;
    //当前练习的序号（从1开始）
    int practiceCurrent;
    //练习的总数
    int practiceTotal;
    //当前小节的名字
    TextView unitTitle;
    /**
     * Overwritten by getBookFolder, getFileContent, setJsFileContent and voicePlay before each
     * reply, so it always holds the callback name from the most recent of those calls.
     */
    String successCb;
    /**
     * Set together with successCb from the same request and overwritten by the same four
     * callbacks.
     */
    String passField;
    /**
     * Standard-mode icons, indexed in parallel with proIcons and labels; buildGridData loops over
     * normalIcons.length for both modes, so the three arrays must keep the same length.
     */
    private int[] normalIcons = new int[]{
            R.drawable.word_card,
            R.drawable.mediaplayer,
            R.drawable.follow_read,
            R.drawable.kala_ok,
            R.drawable.pratice,
            R.drawable.play_game
    };
    /**
     * Professional-mode icons; the first two entries are the same drawables as in standard mode.
     */
    private int[] proIcons = new int[]{
            R.drawable.word_card,
            R.drawable.mediaplayer,
            R.drawable.follow_read_pro,
            R.drawable.kala_ok_pro,
            R.drawable.pratice_pro,
            R.drawable.play_game_pro
    };
    /**
     * Grid captions, paired by index with the icon arrays.
     */
    private String[] labels = new String[] {
            "单词卡",
            "视频",
            "跟读",
            "卡拉OK",
            "练习",
            "游戏"
    };
    /**
     * 通过标准模式和专业模式切换来判断按钮的状态
     */

    int styleMode;
    /**
     * 全屏设置
     * @param full true表示显示全屏，false表示关闭全屏
     */
    private void setFullScreenFlag(boolean full) {
        // Sets or clears FLAG_FULLSCREEN on a copy of the window attributes and writes it back
        // with setAttributes so the change applies, then adds or clears FLAG_LAYOUT_NO_LIMITS to
        // match.
        if (full) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 加载教材信息
     */
    private void loadBookInfo() {
        // The server response is handled by HubResponseCallback, which gets this activity; user
        // must already be loaded because its token is sent.
        OrderRequest api = new OrderRequest();
        api.loadBaseBeans(bookId, user.getToken(),new HubResponseCallback(this));
    }

    /**
     * 绑定页面UI控件
     */
    private void bindViews() {
        // Looks up the fixed views of the layout. titleBackIcon and backIcon are found by the same
        // id, title_back_iv, so they refer to the same view.
        playPauseButton = (ImageButton) findViewById(R.id.play_and_pause);
        fullScreenButton = (ImageButton) findViewById(R.id.full_screen);
        hotAreaButton = (ImageButton) findViewById(R.id.hot_area_show);
        titleBar = (RelativeLayout) findViewById(R.id.ll_title_bar);
        bottomBg = (RelativeLayout) findViewById(R.id.bottom_bg);
        titleBackIcon = (ImageView) findViewById(R.id.title_back_iv);
        titleBackground = (RelativeLayout) findViewById(R.id.title_background);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        backButton = (ImageView) findViewById(R.id.title_back);
        backIcon = (ImageView) findViewById(R.id.title_back_iv);
        unitTitle = (TextView) findViewById(R.id.unit_title);
        webView.requestFocusFromTouch();
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        // The key is the user id followed by a fixed suffix, and showGuideDialog stores true under
        // it, so each user sees the guide only on the first visit.
        if (!userPrefs.getBoolean(user.getUserId() + "isFirstisClicread",false)){
            // 进入阅读时显示引导图
            showGuideDialog(this);
        }
    }

    /**
     * 初始化WEB桥
     */
    private void initWebBridge(){
        // Registers this activity for every callback type on one bridge object; the
        // JsCallbackSender is given both the web view and this activity.
        jsInterface = new JsInvokeJavaInterface(this,null);
        jsInterface.setJsInvokeListener(new JsCallbackSender(webView,this));
        jsInterface.setGetFileContentListener(this);
        jsInterface.setGetLoginUserListener(this);
        jsInterface.setGetBookFolderListener(this);
        jsInterface.setMediaPlayListener(this);
        jsInterface.setVoicePlayListener(this);
        jsInterface.setVoiceStopListener(this);
        jsInterface.setJsSetFileContentListener(this);
        jsInterface.setAutoPlayHotspotListener(this);
        jsInterface.setPracticeCurrentListener(this);
        // Exposed to page scripts as "phoneApi"; an added JavaScript interface is only seen by
        // pages loaded afterwards, which is why onCreate calls this before loadIndexPage.
        webView.addJavascriptInterface(jsInterface , "phoneApi");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // HubWebViewClient receives this activity and handles the page navigation events.
        webView.setWebViewClient(new HubWebViewClient(this));
    }

    /**
     * 加载教材的JSON格式数据
     */
    private void loadBookJson() {
        // Builds the unit file path under the storage root; for example bookId "b1" and unitId
        // "u3" give <root>/.TYSXBOOK/b1/u3/u3.txt. When the file is absent, readBook stays null
        // and readList stays empty, so no page is loaded.
        String filePath = Environment.getExternalStorageDirectory().getPath()
                + "/.TYSXBOOK/" + bookId + "/" + unitId + "/" + unitId + ".txt";
        if (FileUtils.isFileExist(filePath)) {
            StringBuilder stringBuilder = FileUtils.readFile(filePath, "UTF-8");
            bookJson = stringBuilder.toString();
            if (bookJson != null) {
                // Parses the text with Gson and replaces the empty lists created in onCreate with
                // the unit's read and video lists.
                readBook = gson.fromJson(bookJson, ReadBookBeans.class);
                readList = readBook.getReadList();
                videoList = readBook.getVideoList();
            }
        }
    }

    /**
     * 加载首要显示的页面
     */
    private void loadIndexPage() {
        // Loads nothing unless there is at least one read entry and the unit has parsed, because
        // the URL takes its groupId from the first read entry.
        if (readList == null || readList.isEmpty()){
            return;
        }else{
            if (readBook == null){
                return;
            }else{
                String unitName = readBook.getUnitName();
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.lew/read/index.html");
                Log.i(TAG, "index" + Environment.getExternalStorageDirectory().getPath() + "/.lew/read/index.html" );
                // If index.html is missing under <root>/.lew/read, only the path is logged and the
                // web view stays blank.
                if(file.exists()){
                    Log.i(TAG, "index.exists" );
                    // Passes the book, the unit and the first group to the page as query
                    // parameters, together with the fixed flags uc=1, debug=0 and host=1.
                    webView.loadUrl("file://" + Environment.getExternalStorageDirectory().getPath() +
                            "/.lew/read/index.html?" +
                            "bookId=" + bookId + "&" +
                            "unitId=" + unitId + "&" +
                            "bookName=" + bookName + "&" +
                            "unitName=" + unitName + "&" +
                            "groupId=" + readList.get(0).getGroupId() + "&" +
                            "uc=1" + "&" +
                            "debug=0" + "&" +
                            "host=1");
                    Log.i(TAG, "file://" + Environment.getExternalStorageDirectory().getPath() +
                                    "/.lew/read/index.html?" +
                                    "bookId=" + bookId + "&" +
                                    "unitId=" + unitId + "&" +
                                    "bookName=" + bookName + "&" +
                                    "unitName=" + unitName + "&" +
                                    "groupId=" + readList.get(0).getGroupId() + "&" +
                                    "uc=1" + "&" +
                                    "debug=0" + "&" +
                                    "host=1");
                }
            }
        }
    }
    /**
     * 为页面相应的按钮绑定点击事件
     */
    private void bindClickListeners() {
        // backIcon and titleBackIcon are the same view, so the second call just sets this activity
        // again as its listener.
        fullScreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        hotAreaButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        titleBackIcon.setOnClickListener(this);
    }


    /**
     * 初始化九宫格
     */
    final void setupGrid() {
        // Sets one column per icon, six in all, so the grid shows a single row.
        gridView.setNumColumns(normalIcons.length);
        // buildGridData appends to this list, so it is recreated on each call; otherwise the
        // repeated calls from onResume would pile up duplicate tiles.
        gridData = new ArrayList<>();
        buildGridData();
        String[] from = {"image", "text"};
        // Maps the "image" and "text" keys of each data map to the icon view and the caption view
        // of the item layout.
        int[] to = {R.id.image, android.support.v4.R.id.text};
        gridAdapter = new IconTextAdapter(this, gridData,
                R.layout.tab_gridview_item_layout, from, to);
        gridView.setAdapter(gridAdapter);
        // Tile clicks are handled by BookHubItemClickListener, which receives this activity.
        gridView.setOnItemClickListener(new BookHubItemClickListener(this));
    }

    /**
     * 音频播放停止
     */
    @Override
    public void VoiceStop() {
        // Releases the shared player and sets the field to null so later null checks treat audio
        // as stopped.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * 首次点听读功能显示的图片
     */
    public void showGuideDialog(Context context) {
        // Shows the guide image as a full-width dialog anchored to the bottom edge, with the decor
        // view padding removed.
        final GuideDialog guideDialog = new GuideDialog(context, R.style.GuidePageDialog,
                R.drawable.clicread_guide);
        final Window window = guideDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        guideDialog.setClickListener(new GuideDialogDismissListener(this, guideDialog));
        guideDialog.show();
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        // The flag is saved as soon as the dialog is shown, not when it is dismissed, so leaving
        // early still counts as seen.
        userPrefs.saveBoolean(user.getUserId() + "isFirstisClicread", true);
    }

    /**
     * 通用的js调用
     */
    public void sendJsAction(String action) {
        // Sends a JsInfo that carries only an action, for example "pause" from onPause or "stop"
        // from onDestroy, through the page-active entry point.
        JsInfo info = new JsInfo();
        info.action = action;
        jsonMessage = gson.toJson(info);
        JsInvoker.callPageActive(webView, jsonMessage);
    }

    /**
     * js请求调用发送reply
     */
    public void sendFileReply(String fileContent, String voicePath) {
        // Builds a success reply with code 0 and picks one of three cases: with both arguments
        // null, no info is attached; with file content, it goes into info.content; otherwise the
        // path goes into info.filePath. Content wins when both are given. Each case uses its own
        // task posted to the UI thread.
        CustomJsInfo jsInfo = new CustomJsInfo();
        jsInfo.code = 0;
        jsInfo.msg = "ok";
        CustomJsInfo.Info info = jsInfo.new Info();
        if (fileContent == null && voicePath == null){
            String jsonMessage = gson.toJson(jsInfo);
            runOnUiThread(new BookHubShowNoticeTask(this, jsonMessage));
        } else if (fileContent != null) {
            info.setContent(fileContent);
            jsInfo.info = info;
            Log.i(TAG, "==fileContent==" + fileContent);
            String jsonMessage = gson.toJson(jsInfo);
            runOnUiThread(new HubJsRunnable(this, jsonMessage));
        }else if (voicePath != null) {
            info.setFilePath(voicePath);
            jsInfo.info = info;
            Log.i(TAG, "==voicePath==" + voicePath);
            String jsonMessage = gson.toJson(jsInfo);
            runOnUiThread(new HubJsRunnableAlt(this, jsonMessage));
        }
    }
    /**
     * 在主线程处理热区自动播放的回调
     */
    @Override
    public void autoPlayHotspot(String msg) {
        // The message text is ignored; the handling of the page's notice is done by
        // HotspotStopRunnable on the UI thread.
        runOnUiThread(new HotspotStopRunnable(this));
    }

    /**
     * 释放语音评测引擎的授权文件
     */
    public void initAiEngine() {
        // Extracts the "aiengine.provision" file with FileHelper; onCreate calls this before the
        // page is loaded.
        FileHelper.extractProvisionOnce(this, "aiengine.provision");
    }
    /**
     * 将存储卡根目录返回给JS
     */
    @Override
    public void getBookFolder(String msg) {
        // Keeps the callback fields from the request and replies with the storage root path in
        // info.filePath.
        GetFileContentBeans beans = gson.fromJson(msg,GetFileContentBeans.class);
        passField = beans.getPassField();
        successCb = beans.getSuccessCb();
        sendFileReply(null,Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * 读取对应内存卡的文本内容
     */
    @Override
    public void getFileContent(String msg) {
        // The path from the page is appended directly to the storage root. If it is empty, params
        // stays null and the path ends in "null", for example "/sdcard" becomes "/sdcardnull",
        // which is normally missing, so an error reply follows.
        GetFileContentBeans beans = gson.fromJson(msg,GetFileContentBeans.class);
        String params = null;
        if (!TextUtils.isEmpty(beans.getParams().getFilePath())) {
            params = beans.getParams().getFilePath();
        }
        String filePath = Environment.getExternalStorageDirectory().getPath() + params;
        Log.i(TAG,"===filePath==="+filePath);
        passField = beans.getPassField();
        successCb = beans.getSuccessCb();
        // Reads the file only if its canonical path lies under the storage root, so a path such as
        // "/../../x" is rejected. Any failure is answered with code -1 and msg "error" through
        // BookHubShowTitleTask.
        if (isInsideExternalStorage(filePath) && FileUtils.isFileExist(filePath)) {
            StringBuilder stringBuilder = FileUtils.readFile(filePath, "UTF-8");
            String fileContent = stringBuilder.toString();
            sendFileReply(fileContent,null);
        } else {
            CustomJsInfo jsInfo = new CustomJsInfo();
            jsInfo.code = -1;
            jsInfo.msg = "error";
            String jsonMessage = gson.toJson(jsInfo);
            runOnUiThread(new BookHubShowTitleTask(this, jsonMessage));
        }
    }

    /**
     * 获取当前用户的信息并返回给JS
     */
    @Override
    public void getLoginUser(String msg) {
        // The user is read again from preferences into a local variable that hides the field. The
        // user is turned into a JSON string with fastjson, and that string is nested as info
        // inside the Gson reply.
        GetFileContentBeans beans = gson.fromJson(msg, GetFileContentBeans.class);
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        UserInfoBeans.UserBean user = userPrefs.loadUser();
        CustomJsInfo jsInfo = new CustomJsInfo();
        jsInfo.code = 0;
        jsInfo.msg = "ok";
        String loginUser = JSON.toJSONString(user);
        jsInfo.info = loginUser;
        String jsonMessage = gson.toJson(jsInfo);
        String pass = beans.getPassField();
        String success = beans.getSuccessCb();
        // The callback name and the pass field from this request go straight to the task;
        // successCb and passField are not changed here.
        runOnUiThread(new BookHubShowDialogTask(this,success,jsonMessage,pass));
    }

    /**
     * 根据标准模式和专业模式加载相对应的图标
     */
    public List<Map<String, Object>> buildGridData() {
        // styleMode 0 picks the standard icons and any other value picks the professional ones;
        // the captions are the same in both modes. It appends to gridData, which must already
        // exist (setupGrid creates it), and returns that same list.
        if (styleMode == 0) {
            for (int i = 0; i < normalIcons.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("image", normalIcons[i]);
                map.put("text", labels[i]);
                gridData.add(map);
            }
        } else {
            for (int i = 0; i < normalIcons.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("image", proIcons[i]);
                map.put("text", labels[i]);
                gridData.add(map);
            }
        }
        return gridData;
    }

    /**
     * 跳转到播放页面播放媒体文件
     */
    @Override
    public void mediaPlay(String msg) {
        // Opens MediaPlayerActivity with request code 203 and does nothing when the request has no
        // params. Unlike voicePlay, the file path is passed without the storage root prefix.
        BaseJsBeans beans = gson.fromJson(msg, BaseJsBeans.class);
        MediaPlayBean mediaPlayBean = beans.getParams();
        if (mediaPlayBean != null) {
            //传递文件路径给 MediaPlayerActivity 播放
            Intent mediaPlayIntent = new Intent(this,MediaPlayerActivity.class);
            mediaPlayIntent.putExtra(MediaPlayerActivity.VIDEO_URL_KEY,mediaPlayBean.getFilePath());
            startActivityForResult(mediaPlayIntent, 203);
        }
    }

    /**
     * 按钮点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //热区自动播放与停止的切换
            case R.id.play_and_pause:
                // Toggles hotspot autoplay: the first press sends "hotspot_autoplay" and selects
                // the button, the next one sends "hotspot_stop" and clears it.
                if (!playing) {
                    playPauseButton.setSelected(true);
                    JsInfo info = new JsInfo();
                    info.key = "hotspot_autoplay";
                    jsonMessage = gson.toJson(info);
                    JsInvoker.callButtonClick(webView, jsonMessage);
                    playing = true;
                } else {
                    playPauseButton.setSelected(false);
                    jsInfo = new JsInfo();
                    jsInfo.key = "hotspot_stop";
                    jsonMessage = gson.toJson(jsInfo);
                    JsInvoker.callButtonClick(webView, jsonMessage);
                    playing = false;
                }
                break;
            // Only asks the page to show the hotspots; no native state changes.
            case R.id.hot_area_show: {
                JsInfo info = new JsInfo();
                info.key = "hotspot_show";
                jsonMessage = gson.toJson(info);
                JsInvoker.callButtonClick(webView, jsonMessage);

                break;
            }
            // Enters full screen by hiding both bars, showing the overlay title background, the
            // back button and the bottom background, and then telling the page with "fullScreen".
            case R.id.full_screen:
                setFullScreenFlag(true);
                bottomBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                titleBackground.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                bottomBg.setVisibility(View.VISIBLE);
                fullScreen = true;
                jsInfo = new JsInfo();
                jsInfo.key = "fullScreen";
                jsonMessage = gson.toJson(jsInfo);
                JsInvoker.callButtonClick(webView, jsonMessage);
                break;
            // Leaves full screen with the same steps as a Back press in onKeyDown while fullScreen
            // is true; both places must stay in step.
            case R.id.title_back:
                jsInfo = new JsInfo();
                jsInfo.key = "normalScreen";
                jsonMessage = gson.toJson(jsInfo);
                JsInvoker.callButtonClick(webView, jsonMessage);
                setFullScreenFlag(false);
                bottomBar.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                titleBackground.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                bottomBg.setVisibility(View.GONE);
                fullScreen = false;
                break;
            // This id belongs to backIcon and titleBackIcon, and pressing it closes the activity.
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * BookHubActivity页面的创建方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the book and unit ids from the intent, asks for audio permission and extracts the
        // engine file before any page work. The order below matters: the unit JSON is parsed
        // before the page URL is built, the views are bound after webView is found, and the bridge
        // is added before the page loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_hub_layout);
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        user = userPrefs.loadUser();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            bookId = bundle.getString("bookid");
            unitId = bundle.getString("unitid");
            statusCode = bundle.getString("unitindex");
            bookName = bundle.getString("bookName");
        }
        PermissionUtils.requestAudioPermission(this);
        initAiEngine();
        webView = (EduWebView) findViewById(R.id.wv_content);
        //九宫格的实现
        gridView = (GridView) findViewById(R.id.gview);
        // Starts both lists empty so loadIndexPage's isEmpty check is safe when the unit file is
        // missing.
        readList = new ArrayList<>();
        videoList = new ArrayList<>();
        loadBookJson();
        bindViews();
        initWebBridge();
        loadIndexPage();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Tells the page "stop" before the web view is taken out of its parent and destroyed. Any
        // player left is released.
        super.onDestroy();
        sendJsAction("stop");
        ((ViewGroup)(webView.getParent())).removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
    }

    /**
     * 返回事件的特殊处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is handled, since repeats are ignored. In full screen it
        // returns to normal mode and otherwise closes the activity; either way the event is
        // consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (fullScreen) {
                jsInfo = new JsInfo();
                jsInfo.key = "normalScreen";
                jsonMessage = gson.toJson(jsInfo);
                JsInvoker.callButtonClick(webView, jsonMessage);
                setFullScreenFlag(false);
                bottomBar.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                titleBackground.setVisibility(View.GONE);
                bottomBg.setVisibility(View.GONE);
                fullScreen = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面暂停时释放音频并发送js事件
     */
    @Override
    protected void onPause() {
        // Releases the player and clears the field so audio does not go on after the activity
        // leaves the foreground, then tells the page "pause".
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
        sendJsAction("pause");
    }

    /**
     * 页面恢复时判断用户类型，类型为04时不请求服务器，直接显示九宫格
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user because its type can change while the activity is away. Type "04" skips
        // the server request and builds the standard-mode grid at once; every other type goes
        // through loadBookInfo.
        user = UserPrefs.getInstance(this).loadUser();
        if (!user.getUserType().equals("04")){
            loadBookInfo();
        }else{
            styleMode = 0;
            setupGrid();
        }
    }

    /**
     * 将JS传来的内容写入本地文件
     */
    @Override
    public void setJsFileContent(String msg) {
        // The page's path is appended to the storage root, and the file is prepared and written
        // only when the canonical path stays inside that root.
        GetFileContentBeans beans = gson.fromJson(msg, GetFileContentBeans.class);
        String fileContent = beans.getParams().getContent();
        String params = beans.getParams().getFilePath();
        String filePath = Environment.getExternalStorageDirectory().getPath() + params;
        boolean inside = isInsideExternalStorage(filePath);
        if (inside) {
            FileUtils.prepareFile(filePath);
        }
        passField = beans.getPassField();
        successCb = beans.getSuccessCb();
        if (inside) {
            FileUtils.writeFile(filePath,fileContent);
        }
        // A success reply is sent with no info when the path is inside the root and the file
        // exists afterwards; otherwise an error with code -1 goes through BookHubShowMessageTask.
        if (inside && FileUtils.isFileExist(filePath)) {
            sendFileReply(null,null);
        } else {
            CustomJsInfo jsInfo = new CustomJsInfo();
            jsInfo.code = -1;
            jsInfo.msg = "error";
            String jsonMessage = gson.toJson(jsInfo);
            runOnUiThread(new BookHubShowMessageTask(this, jsonMessage));
        }

    }

    /**
     * JS通知当前练习进度，在主线程更新页面
     */
    @Override
    public void setPracticeCurrent(String msg) {
        // The page reports a 0-based index, which is stored 1-based; for example current 2 and
        // total 5 give practiceCurrent 3 and practiceTotal 5 before UnitProgressRunnable runs. A
        // request without params is ignored.
        PracticeCurrentBean currentBean = gson.fromJson(msg,PracticeCurrentBean.class);
        PracticeCurrentBean.PracticeCurrentparams params = currentBean.getParams();
        if(params != null) {
            practiceCurrent = params.getCurrent()+1;
            practiceTotal = params.getTotal();
                runOnUiThread(new UnitProgressRunnable(this));
        }
    }

    /**
     * 音频播放的暂停
     */
    @Override
    public void voicePause(String msg) {
        // Pauses only a player that is playing; with no player or a paused one it does nothing.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    /**
     * 播放JS指定的音频文件
     */
    @Override
    public void voicePlay(String msg) {
        // Resolves the audio path under the storage root. A missing file is only logged, and
        // playback is still tried.
        BaseJsBeans beans = gson.fromJson(msg,BaseJsBeans.class);
        MediaPlayBean mediaPlayBean = beans.getParams();
        successCb = beans.getSuccessCb();
        passField = beans.getPassField();
        String params = mediaPlayBean.getFilePath();
        String filePath = Environment.getExternalStorageDirectory().getPath() + params;
        File file = new File(filePath);
        if (!file.exists()) {
            Log.i(TAG,"音频文件不存在");
        }
        // Releases any earlier player so only one is alive in the shared field.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // prepare runs synchronously before start. Exceptions are printed and not reported to the
        // page, and the completion listener below is attached even when playback failed to start.
        try {
            mediaPlayer.setDataSource(filePath);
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
        }
        mediaPlayer.setOnCompletionListener(new BookHubPlaybackCompletion(this));
    }

    /**
     * 音频播放的停止
     */
    @Override
    public void voiceStop(String msg) {
        // Same handling as VoiceStop: the player is released and the field is cleared.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 判断路径是否位于存储卡根目录之内
     */
    private boolean isInsideExternalStorage(String filePath) {
        // Compares canonical paths so "." and ".." parts and links are resolved first. Adding the
        // separator keeps a sibling such as "/storage/emulated/01" from matching the base
        // "/storage/emulated/0"; the root itself counts as inside. An IOException while resolving
        // gives false.
        try {
            String base = Environment.getExternalStorageDirectory().getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
