/*
 * WebView that sets up its settings once at construction and logs a timestamp before every
 * loadUrl. All constructors lead to the three-argument one, with the platform webViewStyle as the
 * default style. That setup turns on JavaScript, DOM storage and databases, file and content
 * access, wide-viewport fitting, built-in zoom, single-column layout and default caching.
 */
package com.tv189.pearson.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class EduWebView extends WebView
{

	private static final String TAG = "EduWebView";
	private Context context;
	private WebSettings settings;
	public EduWebView(Context context)
	{
		this(context, null);
	}

	public EduWebView(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.webViewStyle);
	}
	
	

	public EduWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initSettings();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	 private void initSettings(){
		 setVerticalScrollbarOverlay(true);
		 //支持获取手势焦点
		setFocusable(true); 
		settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true); 
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		//将图片调整到适合webView的大小
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowContentAccess(true);

		settings.setDatabaseEnabled(true);
		//启用或禁用在WebView中的文件访问
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(true);
		// Pages loaded from file URLs may read other file URLs but get no universal cross-origin
		// access.
		settings.setAllowUniversalAccessFromFileURLs(false);


		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		 settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		 // The initial scale is given in percent, so 100 renders at 1:1.
		 setInitialScale(100);
		// 开启缓存  
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

	}
	
	@Override
	public void loadUrl(String url){
		// Logs the current epoch milliseconds at error level before the load starts.
		Log.e("-Web-LoadUrlTime", "loadUrlTime:" + System.currentTimeMillis());
		super.loadUrl(url);
	}


}
