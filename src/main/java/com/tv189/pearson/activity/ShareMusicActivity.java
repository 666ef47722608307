/*
 * Hosts a song's share page in a web view and connects it to native sharing, saving and server
 * calls. onCreate binds views, then initData reads the song extras, builds the share URL,
 * registers a JS bridge named phoneApi, loads a local HTML page and prepares a share board limited
 * to WeChat and WeChat Moments. Pages reach the activity through getConfigData, which replies with
 * the configured hosts, and through sendRequest, whose passField chooses between a share call and
 * a like call. Taps close the screen, download the song file into DCIM/Camera, or open the share
 * board when WeChat is installed.
 */
package com.tv189.pearson.activity;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.CustomJsInfo;
import com.tv189.pearson.beans.GetConfigDataParamsBeans;
import com.tv189.pearson.beans.GetFileContentBeans;
import com.tv189.pearson.beans.ShareBeans;
import com.tv189.pearson.netroid.NetroidManager;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.api.MusicRequest;
import com.tv189.pearson.views.EduWebView;
import com.tv189.pearson.views.JsInvokeJavaInterface;
import com.tv189.pearson.views.JsInvoker;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class ShareMusicActivity extends BaseActivity implements
        View.OnClickListener, JsInvokeJavaInterface.GetConfigDataListener,JsInvokeJavaInterface.JsInvokeListener{
    private ImageView backImage;
    private TextView titleText;
    EduWebView webView;

    private String songId;
    String songName;
    String userName;
    Gson gson;
    private RelativeLayout saveLocalLayout;
    private RelativeLayout pushAndShareLayout;
    private RelativeLayout contentView;
    private ShareAction shareAction;
    private AlertDialog.Builder dialogBuilder = null;

    private MusicRequest karaokeRequest;
    private AppRequest likeRequest;

    private String filePath;
    /**
     * Starts as the configured share base. initData may replace it with the shareTargetUrl extra
     * and then appends the song id.
     */
    String shareUrl = ApiUrls.lewShare;
    private RelativeLayout userBackLayout;
    private JsInvokeJavaInterface jsInterface;

    UMShareListener shareListener = new ShareMediaListener(this);

    /**
     * Dispatches on passField. "karaokeShareCb" shares the song id named in the request through
     * MusicRequest, "karaokeAddLaudCb" sends this activity's songId through AppRequest, and any
     * other value, including null, is ignored. Each request object is created on first use and
     * reused afterwards.
     */
    private void handleShareCallback(ShareBeans shareInfoBeans) {
        String passField = shareInfoBeans.getPassField();
        if ("karaokeShareCb".equals(passField)) {
            if (karaokeRequest == null) {
                karaokeRequest = new MusicRequest();
            }
            karaokeRequest.shareMyMusic(
                    shareInfoBeans.getParams().getSongId(),
                    new ShareCallback(this, shareInfoBeans));
        } else if ("karaokeAddLaudCb".equals(passField)) {
            if (likeRequest == null) {
                likeRequest = new AppRequest();
            }
            likeRequest.loadBaseBeansSimple(String.valueOf(songId),
                    new ShareResultCallback(this, shareInfoBeans));
        }
    }



    /**
     * Queues the download with NetroidManager to be saved at path, reporting through a
     * DownloadListener bound to this activity.
     */
    private void downloadFile(String path, String url) {
        NetroidManager.addDownload(path, url,
                new DownloadListener(this));
    }

    /**
     * Reports failure to the page as JSON with code -1 and msg "error", sent under the request's
     * success callback name and passField. gson must already have been set by initData.
     */
    void sendErrorCallback(ShareBeans shareInfoBeans) {
        CustomJsInfo<Object> jsBean = new CustomJsInfo<>();
        jsBean.code = -1;
        jsBean.msg = "error";
        String jsonStr = gson.toJson(jsBean);
        JsInvoker.callLoadingFinish(webView, shareInfoBeans.getSuccessCb(),
                jsonStr, shareInfoBeans.getPassField());

    }

    /**
     * initData needs titleText and webView from here, so this must run first.
     */
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.iv_return);
        backImage.setImageResource(R.drawable.back_arrow);
        backImage.setOnClickListener(this);
        userBackLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
        userBackLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        webView = (EduWebView) findViewById(R.id.share_music_ewv);
        contentView = (RelativeLayout) findViewById(R.id.content_view);

        saveLocalLayout = (RelativeLayout) findViewById(R.id.my_music_save_local);
        pushAndShareLayout = (RelativeLayout) findViewById(R.id.my_music_push_and_share);

        saveLocalLayout.setOnClickListener(this);
        pushAndShareLayout.setOnClickListener(this);

    }

    /**
     * The song extras are read first because both the share URL and the local page URL embed
     * songId. For example, a base of B with songId 42 becomes B?songId=42; if songId is absent,
     * the text null is appended. Any Throwable while reading shareTargetUrl leaves the base
     * unchanged.
     */
    private void initData() {
        gson = new Gson();
        songId = getIntent().getStringExtra("songId");
        songName = getIntent().getStringExtra("songName");
        userName = getIntent().getStringExtra("userName");
        try {
            String targetUrl = getIntent().getStringExtra("shareTargetUrl");
            if (targetUrl != null) {
                shareUrl = targetUrl;
            }
        } catch (Throwable e) {
        }
        shareUrl += "?songId=" + songId;
        filePath = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(songName)) {
            titleText.setText(songName);
        }
        // The bridge is registered before the page loads so that the page's script can call
        // phoneApi.
        requestWebViewFocus();
        setupWebView();
        loadShareHtml();    //加载网页
        // Taps on the share board go to a ShareBoardClickListener bound to this activity.
        shareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardClickListener(this));
    }

    /**
     * Loads the share page from the .lew/share folder on external storage, with songId, uc=1 and
     * host=1 as query parameters. The local shareUrl here shadows the field. When the file is
     * missing, nothing is loaded.
     */
    private void loadShareHtml() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.lew/share/index.html");
        if (file.exists()) {
            String shareUrl = "file://" + Environment.getExternalStorageDirectory().getPath() + "/.lew/share/index.html?songId="
                    + songId + "&uc=1&host=1";
            webView.loadUrl(shareUrl);
        }
    }

    private void requestWebViewFocus() {
        webView.requestFocusFromTouch();
    }

    private void setupWebView() {
        // The bridge is built with a null second argument and this activity as both config and
        // invoke listener, so getConfigData and sendRequest below receive the page's calls.
        jsInterface = new JsInvokeJavaInterface(this, null);
        jsInterface.setGetConfigDataListener(this);
        jsInterface.setJsInvokeListener(this);
        webView.addJavascriptInterface(jsInterface, "phoneApi");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new ShareWebViewClient(this));
    }

    @Override
    public void getConfigData(String jsonStr) {
        Log.i("ShareMusicActivity", jsonStr);
        GetFileContentBeans getFileContentBeans;
        getFileContentBeans = gson.fromJson(jsonStr, GetFileContentBeans.class);
        GetConfigDataParamsBeans<GetConfigDataParamsBeans.InfoBean> configParamsBeans = new GetConfigDataParamsBeans<>();
        configParamsBeans.code = 0;
        configParamsBeans.msg = "ok";
        GetConfigDataParamsBeans.InfoBean infoBean = new GetConfigDataParamsBeans.InfoBean();
        infoBean.setApihost(ApiUrls.apiHost);
        infoBean.setHeadpichost(ApiUrls.headPicHost);
        infoBean.setReshost(ApiUrls.resourceHost);
        infoBean.setFileservice(ApiUrls.fileService);
        infoBean.setUploadhost(ApiUrls.uploadHost);
        configParamsBeans.info = infoBean;
        String infoJson = gson.toJson(configParamsBeans);
        String passField = getFileContentBeans.getPassField();
        String successCb = getFileContentBeans.getSuccessCb();
        runOnUiThread(new ShowShareRunnable(this, successCb, infoJson, passField));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
            case R.id.user_back_layout:
                finish();
                break;
            case R.id.my_music_save_local:
                // The target folder is created if needed. The name is the tail of filePath from
                // its last slash, slash included: for "/music/a.mp3" the file is DCIM/Camera/a.mp3
                // and the source is the upload host followed by "/music/a.mp3". filePath must be
                // set and contain a slash, or substring throws. An existing file only gets a
                // toast.
                File file = new File(Environment
                        .getExternalStorageDirectory().getPath(),
                        "DCIM/Camera");
                if (!file.exists()) {
                    file.mkdirs();
                }

                String fileName = filePath.substring(filePath
                        .lastIndexOf("/"));
                if (new File(file.getPath(), fileName).exists()) {
                    ToastUtils.showToast(this, "本地已存在");
                } else {
                    downloadFile(
                            file.getPath()
                                    + filePath.substring(filePath
                                    .lastIndexOf("/")),
                            ApiUrls.uploadHost + filePath);
                }
                break;
            case R.id.my_music_push_and_share:
                // Opens the board only when the WeChat handler reports an installed client;
                // otherwise a toast asks the user to install it.
                if (UMShareAPI.get(this).getHandler(SHARE_MEDIA.WEIXIN).isInstall()) {
                    shareAction.open();
                } else {
                    ToastUtils.showToast(this, "请安装微信客户端");
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open share board is closed on each configuration change.
        shareAction.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_music);
        initViews();
        initData();

    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent before it is destroyed, and the field is
        // nulled. The share API is released before the superclass call.
        contentView.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses timers for every WebView in the process, so onResume must call
        // resumeTimers to restore them.
        webView.pauseTimers();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On API 23 and above, any result with a request code other than 123 triggers a new
        // request for the listed permissions under code 123. The result of that request skips this
        // branch, which ends the cycle.
        if (Build.VERSION.SDK_INT >= 23 && requestCode != 123) {
            ActivityCompat.requestPermissions(this, new String[]{
                            permission.WRITE_EXTERNAL_STORAGE,
                            permission.ACCESS_FINE_LOCATION,
                            permission.CALL_PHONE, permission.READ_LOGS,
                            permission.READ_PHONE_STATE,
                            permission.READ_EXTERNAL_STORAGE,
                            permission.SET_DEBUG_APP,
                            permission.SYSTEM_ALERT_WINDOW,
                            permission.GET_ACCOUNTS,
                            permission.WRITE_APN_SETTINGS, }, 123);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void sendRequest(String jsonStr) {
        Log.i("ShareMusicActivity", "sendRequest: "+ jsonStr);
        ShareBeans shareInfoBeans;
        // Parses the page's JSON into ShareBeans and hands it to handleShareCallback.
        shareInfoBeans = gson.fromJson(jsonStr, ShareBeans.class);
        handleShareCallback(shareInfoBeans);
    }

}
