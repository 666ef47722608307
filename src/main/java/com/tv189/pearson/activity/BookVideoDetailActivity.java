/*
 * Hosts a WebView page for a book unit's videos and answers the page's requests through a
 * JavaScript bridge. onCreate binds the views, then registers the bridge (so initViews must run
 * first, because the bridge needs webView), then loads a local index.html from external storage
 * with book and unit query parameters. The page calls the bridge, and these listener methods reply
 * by posting runnables to the UI thread with the page's callback name and passField. The requests
 * are user info, the storage root, reading and writing files confined to external storage, and
 * playing or stopping audio through a single shared MediaPlayer. Full-screen video swaps the
 * hidden WebView for a black overlay on the decor view in landscape, and the back key or the
 * chrome client restores it.
 */
package com.tv189.pearson.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.BaseJsBeans;
import com.tv189.pearson.beans.CustomJsInfo;
import com.tv189.pearson.beans.GetFileContentBeans;
import com.tv189.pearson.beans.JsInfo;
import com.tv189.pearson.beans.MediaPlayBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.JsCallbackSender;
import com.tv189.pearson.views.EduWebView;
import com.tv189.pearson.views.JsInvoker;
import com.tv189.pearson.views.JsInvokeJavaInterface;

import java.io.File;
import java.io.IOException;

/**
 * Implements the bridge listener interfaces itself, so JsInvokeJavaInterface calls straight back
 * into this activity; most callbacks receive the page's raw JSON request string.
 */
public class BookVideoDetailActivity extends BaseActivity implements View.OnClickListener,
		JsInvokeJavaInterface.GetLoginUserListener, JsInvokeJavaInterface.GetBookFolderListener,
		JsInvokeJavaInterface.VoliceRatingListener,
		JsInvokeJavaInterface.VoicePlayListener//音频播放方法
		, JsInvokeJavaInterface.VoiceStopListener, JsInvokeJavaInterface.GetFileContentListener,
		JsInvokeJavaInterface.JsSetFileContentListener
{

	public static final String TAG = "BookVideoDetailActivity";

	/**
	 * Registered with the WebView under the name "phoneApi" in initJsInterface.
	 */
	private JsInvokeJavaInterface jsInterface;
    String videoPath;

	String pageUrl;
	/**
	 * Non-null exactly while a full-screen video view is attached; isCustomViewShowing and
	 * showCustomView decide by this.
	 */
	private View customView;
	private RelativeLayout backButtonLayout; //返回键
	Gson gson = new Gson();
	/**
	 * Holds the JSON of the most recent action sent by sendJsAction.
	 */
	String lastJson;
	/**
	 * Black overlay added to the decor view for full-screen video; hideCustomView removes it and
	 * sets it back to null.
	 */
	private FrameLayout fullscreenContainer;
    /**
     * Kept so hideCustomView can tell the WebView its custom view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
	private VideoChromeClient chromeClient;	
	/**
	 * One player shared by voicePlay, both stop methods, onPause, onDestroy and the back key;
	 * voicePlay releases and replaces it on every call.
	 */
	private MediaPlayer mediaPlayer;


	/**
	 * Filled from intent extras in loadIndexPage and sent to the page as query parameters.
	 */
	private String groupId, bookid, nitid;


	protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * Full-screen backdrop: black background behind the video view.
	 */
	static class BlackFrameLayout extends FrameLayout {
       public BlackFrameLayout(Context context) {
           super(context);
           setBackgroundColor(context.getResources().getColor(android.R.color.black));
       }

       @Override
       public boolean onTouchEvent(MotionEvent event) {
           // Returning true consumes every touch that reaches the container, so touches never fall
           // through to views underneath the overlay.
           return true;
       }
   }

   /**
    * Routes the WebView's full-screen requests to showCustomView and hideCustomView on the
    * activity.
    */
   private class VideoChromeClient extends WebChromeClient {
       @Override
       public View getVideoLoadingProgressView() {
           // An empty full-size frame serves as the loading view while video buffers.
           FrameLayout progessContainer = new FrameLayout(BookVideoDetailActivity.this);
           progessContainer.setLayoutParams(new FrameLayout.LayoutParams(
                   ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
           return progessContainer;
       }

       @Override
       public void onHideCustomView() {
           hideCustomView();
           super.onHideCustomView();
       }

       @Override
       public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
           showCustomView(view, callback);
           super.onShowCustomView(view, callback);
    }
   }
   private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
       // Full screen and landscape are requested before the duplicate check, so they apply even
       // when the new view is refused.
       setFullScreenFlag(true);
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       webView.setVisibility(View.INVISIBLE);
       // Only one custom view at a time; a second request is declined at once by reporting it
       // hidden through its own callback.
       if (customView != null) {
           callback.onCustomViewHidden();
           return;
       }
       getWindow().getDecorView();
       // The decor view is cast to FrameLayout so the overlay can cover the whole window, status
       // bar area included.
       FrameLayout decor = (FrameLayout) getWindow().getDecorView();
       fullscreenContainer = new BlackFrameLayout(this);
       fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
       decor.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
       customView = view;
       customViewCallback = callback;
       decor.setVisibility(View.VISIBLE);
   }
   /**
    * Toggles FLAG_FULLSCREEN through the window attributes together with FLAG_LAYOUT_NO_LIMITS;
    * disabling clears both.
    */
   private void setFullScreenFlag(boolean enable) {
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

   private TextView titleView;
   private TextView rightTitleView;

	/**
	 * Binds the title bar and back button and configures the WebView; initJsInterface depends on
	 * webView being set here.
	 */
	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.title_text);
		rightTitleView = (TextView) this.findViewById(R.id.tv_title_right);
		rightTitleView.setVisibility(View.VISIBLE);
		
		titleView.setText("视频");
		
		backButtonLayout = (RelativeLayout) this.findViewById(R.id.back);
		backButtonLayout.setOnClickListener(this);

		// The right title gets this listener too, but onClick acts only on the back button.
		rightTitleView.setOnClickListener(this);

		webView = (EduWebView) findViewById(R.id.webview);
		webView.requestFocusFromTouch();

		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
	}

	EduWebView webView;

	private void initJsInterface() {
		jsInterface = new JsInvokeJavaInterface(this, null);
		// JsCallbackSender receives the WebView and activity so generic bridge results can be
		// delivered back to the page.
		jsInterface.setJsInvokeListener(new JsCallbackSender(webView, this));
		jsInterface.setGetLoginUserListener((JsInvokeJavaInterface.GetLoginUserListener) this);
		jsInterface.setGetBookFolderListener((JsInvokeJavaInterface.GetBookFolderListener) this);
		jsInterface.setVoliceRatingListener((JsInvokeJavaInterface.VoliceRatingListener) this);
		jsInterface.setVoicePlayListener((JsInvokeJavaInterface.VoicePlayListener) this);
		jsInterface.setVoiceStopListener((JsInvokeJavaInterface.VoiceStopListener) this);

		jsInterface.setGetFileContentListener((JsInvokeJavaInterface.GetFileContentListener) this);
		jsInterface.setJsSetFileContentListener((JsInvokeJavaInterface.JsSetFileContentListener) this);
		// Page scripts reach the bridge as window.phoneApi.
		webView.addJavascriptInterface(jsInterface, "phoneApi");
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
        chromeClient = new VideoChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new VideoWebViewClient(this));
	}
	
	//关闭全屏播放的视频 
	private void hideCustomView() {
       // Full-screen flags are cleared even when no custom view exists; portrait is forced only
       // when one was actually showing.
       setFullScreenFlag(false);
       if (customView == null) {
           return;
       }
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       FrameLayout decor = (FrameLayout) getWindow().getDecorView();
       decor.removeView(fullscreenContainer);
       fullscreenContainer = null;
       customView = null;
       // The callback is told only after the overlay is removed, so the WebView can take its video
       // back.
       customViewCallback.onCustomViewHidden();
       webView.setVisibility(View.VISIBLE);
	}
	
	

	/**
	 * Reads the ids and names from the intent extras; without extras these fields stay null.
	 */
	private void loadIndexPage() {
		Bundle tmpBundle = this.getIntent().getExtras();
		if (null != tmpBundle) {
			groupId = tmpBundle.getString("groupId");
			bookid = tmpBundle.getString("bookid");
			nitid = tmpBundle.getString("unitid");
			bookName = tmpBundle.getString("bookName");
			unitName = tmpBundle.getString("unitName");
		}

			// Fixed location under external storage; if the file is missing nothing is loaded and
			// the WebView stays empty.
			File indexFile = new File(Environment.getExternalStorageDirectory().getPath() + "/.lew/video/index.html");
		Log.i(TAG,"index"+ Environment.getExternalStorageDirectory().getPath() + "/.lew/video/index.html");
			if (indexFile.exists()) {
				Log.i(TAG,"index.exists");
				// Each value is URI-encoded so names containing spaces or '&' cannot split the
				// query; uc, debug and host are fixed flags.
				webView.loadUrl("file://" +
								Environment.getExternalStorageDirectory().getPath() +
								"/.lew/video/index.html?" + "bookId=" + Uri.encode(bookid) + "&unitId=" + Uri.encode(nitid)
								+ "&bookName=" + Uri.encode(bookName) + "&unitName=" + Uri.encode(unitName)
								+ "&groupId=" + Uri.encode(groupId) + "&uc=1&debug=0&host=1"
				);
				// Logs the same URL with the raw, unencoded values.
				Log.i(TAG,"file://" +
								Environment.getExternalStorageDirectory().getPath() +
								"/.lew/video/index.html?" + "bookId=" + bookid + "&unitId=" + nitid
								+ "&bookName=" + bookName + "&unitName=" + unitName
								+ "&groupId=" + groupId + "&uc=1&debug=0&host=1"
				);
			}
	}


	//发送javaScript 动作
	public void sendJsAction(String anction) {
	   // Wraps the action name in a JsInfo, serializes it with Gson and hands it to
	   // JsInvoker.callPageActive; the lifecycle sends "pause" and "stop".
	   JsInfo jsInfo = new JsInfo();
	   jsInfo.action = anction;
	   lastJson = gson.toJson(jsInfo);
	   JsInvoker.callPageActive(webView, lastJson);
	}
	//判断是否有全屏播放的视频
	public boolean isCustomViewShowing() {
	   return customView != null;
	}
    @Override
    public void onClick(View v) {
        // Only the back button closes the screen; clicks on the right title are ignored.
        if (v.getId() != R.id.back) {
            return;
        }
        finish();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_webview);

		initViews();
		initJsInterface();

		loadIndexPage();
	}

	@Override
    protected void onDestroy() {
        if(null!=mediaPlayer){
            mediaPlayer.release();
        }
        super.onDestroy();
        // The page is told to stop while webView is still referenced; the clients are detached
        // before destroy so no callbacks arrive on a destroyed view.
        sendJsAction("stop");
		webView.stopLoading();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back event is handled here; repeated back events go to the superclass.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	   	 // In full screen, back leaves full screen instead of closing the activity.
	   	 if(isCustomViewShowing()){
	   		 hideCustomView();
	   		 return true;
	   	 }else{
	   		finish();
	   	 	if( null != mediaPlayer){
	   	 		mediaPlayer.release();
	   	 	}
	   	 	return true;
	   	 }
	    }else{
	    return super.onKeyDown(keyCode, event);
	    }
	}

	@Override
    protected void onPause() {
        if(null!=mediaPlayer){
            mediaPlayer.release();
        }
        super.onPause();
        // Audio is released and the page is told to pause so nothing keeps playing in the
        // background.
        sendJsAction("pause");
    }

    @Override
    protected void onResume() {        
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Keeps landscape when full-screen video requested it; otherwise portrait is enforced on
        // return.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
    }

	//获取课本版本文件夹路径
	@Override
	public void getBookFolder(String json) {
		// The request only supplies successCb and passField; the reply is code 0 with filePath set
		// to the external storage root, e.g. "/storage/emulated/0".
		GetFileContentBeans commonJsBeans = gson.fromJson(json, GetFileContentBeans.class);
		CustomJsInfo jsInfo = new CustomJsInfo();
    	CustomJsInfo.Info baseJsBeansInfo = jsInfo.new Info();
    	jsInfo.code = 0;
    	jsInfo.msg = "ok";
    	baseJsBeansInfo.setFilePath(Environment.getExternalStorageDirectory().getPath());
    	jsInfo.info = baseJsBeansInfo;
    	String jsInfojson = gson.toJson(jsInfo);
	
    	String passField = commonJsBeans.getPassField();
    	String successCb = commonJsBeans.getSuccessCb();
    	
    	// Replies are posted to the UI thread so the WebView is touched only from that thread.
    	runOnUiThread(new VideoSubmitRunnable(this, successCb, jsInfojson, passField));
		
	}
	@Override
	public void getLoginUser(String json) {
		GetFileContentBeans baseJsBeans = gson.fromJson(json, GetFileContentBeans.class);
		UserInfoBeans.UserBean logInfo = UserPrefs.getInstance(this).loadUser();
		CustomJsInfo<String> jsInfo = new CustomJsInfo<String>();
    	jsInfo.code = 0;
    	jsInfo.msg = "ok";
    	// The user bean is serialized with fastjson to a string, so the Gson reply carries it as a
    	// nested JSON string, not an object.
    	jsInfo.info = (JSON.toJSONString(logInfo));
    	String jsInfojson = gson.toJson(jsInfo);
    	String passField = baseJsBeans.getPassField();
    	String successCb = baseJsBeans.getSuccessCb();
    	
    	runOnUiThread(new VideoSaveRunnable(this, successCb, jsInfojson, passField));
	}
	@Override
	public void voliceRatingResult(String url, String tmpjson, String passField) {
		// Forwards the rating result to the UI thread unchanged.
		runOnUiThread(new VideoResultLogRunnable(this, tmpjson, url, passField));
	}

	//音频播放方法
	@Override
	public void voicePlay(String json) {
		BaseJsBeans commonJsBeans = gson.fromJson(json, BaseJsBeans.class);
		MediaPlayBean baseJsBeansParams = commonJsBeans.getParams();
		String successCb = commonJsBeans.getSuccessCb();
		String passField = commonJsBeans.getPassField();
		
		String filePath = baseJsBeansParams.getFilePath();
		// The page's path is appended to the storage root, e.g. "/storage/emulated/0" +
		// "/a/b.mp3"; a path whose ".." escapes the root fails the check and returns without any
		// reply.
		String absoluteFilePath = Environment.getExternalStorageDirectory().getPath()+ filePath;
		if (!isInsideFolder(Environment.getExternalStorageDirectory().getPath(), absoluteFilePath)) {
			Log.i(TAG,"音频文件不存在");
			return;
		}
		 
		File file = new File(absoluteFilePath);
		// A missing file is only logged; setDataSource or prepare then fails and the error reply
		// is sent.
		if(!file.exists()){
			Log.i(TAG,"音频文件不存在");
		}
		if (null != mediaPlayer) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		try {
			
			mediaPlayer.setDataSource(absoluteFilePath);//音频路径
			// prepare is synchronous, so the calling thread blocks until the audio is ready.
			mediaPlayer.prepare();//同步准备
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			sendVoiceError(successCb, passField);
		} catch (SecurityException e) {
			e.printStackTrace();
			sendVoiceError(successCb, passField);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			sendVoiceError(successCb, passField);
		} catch (IOException e) {
			e.printStackTrace();
			sendVoiceError(successCb, passField);
		} 
		
			// Set after setup so VideoCompletionListener reports to the page when playback ends.
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this, successCb, passField));
		
	}
	
//	停止音频
	@Override
	public void voiceStop(String json) {
		// Releases without replying to the page, unlike VoiceStop.
		if(null!=mediaPlayer){
    		mediaPlayer.release();;
    	}
		
	}
	//停止播放
	@Override
	public void VoiceStop() {
        // Releases the player and posts a code 0 reply through VideoDetailShowRunnable.
        if(null!=mediaPlayer){
            mediaPlayer.release();
        }
        CustomJsInfo<String> jsInfo = new CustomJsInfo<String>();
        jsInfo.code = 0;
        jsInfo.msg = "ok";
        String stopJson = gson.toJson(jsInfo);

		runOnUiThread(new VideoDetailShowRunnable(this, stopJson));
	}
	

	private AlertDialog.Builder dialogBuilder = null;
	/**
	 * Both names come from intent extras in loadIndexPage and go into the page URL.
	 */
	private String unitName;
	private String bookName;
	//设置文本内容到文件路径
	@Override
	public void setJsFileContent(String json) {
		// Resolves the path under the storage root, creates and writes the file, and replies only
		// if the file exists afterwards; a path outside the root returns with no reply.
		GetFileContentBeans baseJsBeans = gson.fromJson(json, GetFileContentBeans.class);
		String content = baseJsBeans.getParams().getContent();
		String filePath = baseJsBeans.getParams().getFilePath();
		String absoluteFilePath = Environment.getExternalStorageDirectory().getPath()+ filePath;
		if (!isInsideFolder(Environment.getExternalStorageDirectory().getPath(), absoluteFilePath)) {
			return;
		}
		FileUtils.createFile(absoluteFilePath);
		FileUtils.writeFile(absoluteFilePath, content);
		
		boolean succes = false;
		CustomJsInfo<String> jsInfo = new CustomJsInfo<String>();
    	jsInfo.code = 0;
    	jsInfo.msg = "ok";
    	String successJson = gson.toJson(jsInfo);
		succes = FileUtils.fileExists(absoluteFilePath);
		if(succes){
			runOnUiThread(new VideoFileContentRunnable(this, baseJsBeans, successJson));
		}
	}
	
	//获取文本内容
	@Override
	public void getFileContent(String json) {
		// An empty filePath leaves filePathStr null, so the concatenation gives e.g.
		// "/storage/emulated/0null", which fails the prefix check and gets the error reply.
		GetFileContentBeans baseJsBeans = gson.fromJson(json, GetFileContentBeans.class);
		String filePathStr = null;
		if(!TextUtils.isEmpty(baseJsBeans.getParams().getFilePath())){
			filePathStr = baseJsBeans.getParams().getFilePath();
		}
		String absoluteFilePathStr = Environment.getExternalStorageDirectory().getPath() + filePathStr;
				Log.i(TAG,"===filePath==="+absoluteFilePathStr);
		String passField = baseJsBeans.getPassField();
    	String successCb = baseJsBeans.getSuccessCb();
		boolean status = false;
		status = isInsideFolder(Environment.getExternalStorageDirectory().getPath(), absoluteFilePathStr)
				&& FileUtils.fileExists(absoluteFilePathStr);
		if(status){ 
			// Read as UTF-8 and returned in info.content with code 0.
			StringBuilder stringBuilder = FileUtils.readFile(absoluteFilePathStr, "UTF-8");
			String contentStr = stringBuilder.toString();
			
			CustomJsInfo jsInfo = new CustomJsInfo();
	    	jsInfo.code = 0;
	    	jsInfo.msg = "ok";
	    	CustomJsInfo.Info contentJsInfo = jsInfo.new Info();
	    	contentJsInfo.setContent(contentStr);
	    	jsInfo.info = contentJsInfo;
	    	String successJson = gson.toJson(jsInfo);
	    	Log.i(TAG,"==result=="+successJson);
	    	runOnUiThread(new VideoSendRunnable(this, successCb, successJson, passField));
			
		}else{
			
			CustomJsInfo<String> jsInfo = new CustomJsInfo<String>();
	    	// A path outside the root or a missing file both give code -1 on the same success
	    	// callback.
	    	jsInfo.code = -1;
	    	jsInfo.msg = "error";
	    	String errorJson = gson.toJson(jsInfo);
	    	
	    	runOnUiThread(new VideoPostRunnable(this, successCb, errorJson, passField));
			
		}
	}

	/**
	 * Intentionally a no-op; audio can only be stopped, not paused.
	 */
	@Override
	public void voicePause(String json) {
		
	}

	/**
	 * Errors go through the success callback name; the page tells them apart by code -1 and msg
	 * "error".
	 */
	private void sendVoiceError(String successCb, String passField) {
		CustomJsInfo<String> jsInfo = new CustomJsInfo<String>();
		jsInfo.code = -1;
		jsInfo.msg = "error";
		runOnUiThread(new VideoPostRunnable(this, successCb, gson.toJson(jsInfo), passField));
	}

	/**
	 * Canonicalizes both paths, resolving ".." and symbolic links; the trailing separator stops a
	 * sibling like "/sdcard2" from matching base "/sdcard", while "/sdcard/x" matches. An
	 * IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
}
