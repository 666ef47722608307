/*
 * Sends HTTP requests through a shared Volley queue and hands each result to a ResponseCallback.
 * Each public method picks a success listener: a raw-string listener when clazz is String.class,
 * or else a JSON listener that parses with the shared Gson, may react to session codes and may
 * cache the body. An error listener reports failures and, when it was given a URL and a
 * CachedCallback, replays the last cached body. The queue and the Gson are static and are set up
 * by the first constructor call, so an instance must exist before any request is sent.
 */
package com.tv189.education.user.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import ch.boye.httpclientandroidlib.entity.ContentType;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.tv189.education.user.R;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.network.MultipartRequest;
import com.tv189.education.user.update.ErrorLogUploader;
import com.tv189.education.user.update.RequestQueueManager;

import java.io.File;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient<T> {

	/**
	 * Shared by every instance and read directly by the JSON and error listeners; it stays null
	 * until the first ApiClient is constructed.
	 */
	static Gson gson ;
	private final static String TAG = "p";

	/**
	 * 请求回调
	 * 
	 * @param <T>
	 *            根据传入的clazz解析后返回的结果
	 */
	public static interface ResponseCallback<T> {

		/**
		 * 成功后回调
		 */
		void onSuccess(T t);

		/**
		 * 失败后回调
		 */
		void onError(VolleyError e);

	}

	/**
	 * 请求回调 支持缓存
	 * 
	 * @param <T>
	 */
	public static interface CachedCallback<T> extends ResponseCallback<T> {

		/**
		 * 请求失败时，从缓存获取
		 */
		void onCacheLoaded(T t);

	}

	private static RequestQueue requestQueue;
	private ErrorLogUploader responseSaver;


	/**
	 * Each field is filled only while it is still null, so later instances reuse the same queue
	 * and Gson.
	 */
	public ApiClient() {
		if (requestQueue == null) {
			requestQueue = RequestQueueManager.getInstance().getRequestQueue();
		}
		if (gson==null){
			gson = new Gson();
		}

	}

	/**
	 * Used when the caller wants the body as a String, so this path does no JSON parsing, session
	 * check or caching.
	 */
	private <T> Response.Listener<String> createStringListener(final ResponseCallback<T> callback) {

		return new StringResponseListener(this, callback);
	}

	private <T> Response.Listener<String> createJsonListener(final ResponseCallback<T> callback, Class<T> clazz, String url) {
		return createCachingListener(callback, clazz, url, false, true);
	}

	/**
	 * cache makes a successful body get stored under the unsigned URL. checkLogin makes listed
	 * session codes send the user to the login screen.
	 */
	private <T> Response.Listener<String> createCachingListener(final ResponseCallback<T> callback, Class<T> clazz, String url,
			boolean cache, boolean checkLogin) {
		return new JsonResponseListener(this, url, checkLogin, clazz, callback, cache);
	}

	/**
	 * Used only for log lines. Entries with null or empty values are skipped and a trailing '&'
	 * stays, so {a=1, b=""} gives "a=1&". A non-Map argument makes the cast fail and yields "".
	 */
	private String toQueryString(Object params) {

		StringBuilder sb = new StringBuilder();
		Map<String, String> _params;
		try {
			_params = (Map<String, String>) params;
		} catch (Exception e) {
			return "";
		}

		for (Map.Entry<String, String> entry : _params.entrySet()) {

			if (TextUtils.isEmpty(entry.getValue())) {
				continue;
			}

			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue());
			sb.append("&");
		}

		return sb.toString();
	}

	/***
	 * 去掉签名相关参数(sign、time、token)
	 */
	String removeSignParams(String url) {

		// Builds the cache key that both the saving and the reading listener use, so the two match
		// only because they share this method. Items whose name is sign, time or token become
		// empty strings, and the rest are appended after the path and '?'. For example,
		// "a?x=1&sign=2&time=3" gives "a?x=1".
		String[] q = null;

		try {
			q = url.split("\\?");
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		// A URL with no '?' splits into one part and one with two '?' into three. Both cases
		// return null, so such URLs are never cached.
		if (q == null || (q != null && q.length != 2)) {
			Log.w(TAG, "url is not split by '?' or " + "contains more than one '?'  while requesting:" + url);
			return null;
		}

		String param = null;

		try {
			param = q[1];
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		String[] params = null;

		try {
			params = param.split("\\&");
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}

		if (params == null) {
			Log.w(TAG, "url is not split by '&' or " + "contains more than one '&'  while requesting:" + url);
			return null;
		}
		
		for (int i = 0; i < params.length; i++) {
			String item = params[i];
			String[] keyValue = null;
			try {
				keyValue = item.split("\\=");
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}
			
			if (keyValue[0].equals("sign") || keyValue[0].equals("time") || keyValue[0].equals("token")) { // remove
				params[i] = "";
			}
		}
		
		// Kept items stay in their original order, so the same URL gives the same key whatever
		// sign or time it carried.
		StringBuilder sb = new StringBuilder();
		sb.append(q[0]).append("?");
		for (String p : params) {
			sb.append(p);
			
		}
		
		
		return sb.toString();
		
	}

	/**
	 * Chooses a toast from the Volley error subclass. Errors with no matching subclass fall back
	 * to their cause: MalformedURLException gets its own message, and anything else gets a generic
	 * toast plus a log entry.
	 */
	public static void showError(VolleyError error) {

		if (error instanceof TimeoutError) {
			ToastUtils.showToast(AppContext.getApplication(), "网络连接超时，请重试！");
		} else if (error instanceof NoConnectionError) {
			// NoConnectionError 是 NetworkError 的子类，需先判断
			ToastUtils.showToast(AppContext.getApplication(), "无网络连接，请重试！");
		} else if (error instanceof NetworkError) {
			ToastUtils.showToast(AppContext.getApplication(), "网络错误，请重试！");
		} else if (error instanceof AuthFailureError) {
			ToastUtils.showToast(AppContext.getApplication(), "网络认证错误，请重试！");
		} else if (error instanceof ServerError) {
			ToastUtils.showToast(AppContext.getApplication(), "服务器异常，请重试！");
		} else {

			Throwable mt = error.getCause();

			if (mt instanceof MalformedURLException) {
				ToastUtils.showToast(AppContext.getApplication(), "HOST异常，请重试！");
			} else {
				ToastUtils.showToast(AppContext.getApplication(), "未知异常");

				Log.e(TAG, "request  failed.", error);
			}
		}

	}

	/**
	 * requestType selects the body: JSONObject sends postParams through JsonObjectRequest, JSONArray
	 * through JsonArrayRequest, and anything else goes as form fields via ParamStringRequest. post
	 * and postWithUid always pass String.class, so they only reach the form branch.
	 */
	private <T> void doPost(Class requestType, String url, Object postParams, Class<T> clazz, final ResponseCallback<T> callback,
						boolean checkLogin) {

		Log.i("request", "post：" + url + "?" + toQueryString(postParams));

		try {

			// With checkLogin false the listener neither checks session codes nor caches.
			Response.Listener listener = checkLogin ? createJsonListener(callback, clazz, url)
					: createCachingListener(callback, clazz, url, false, false);

			Request request = null;

			if(requestType != null && requestType.equals(JSONObject.class)){

				request  = new JsonObjectRequest(Request.Method.POST,url,(JSONObject) postParams,listener,  createErrorListener(callback));

				// The timeout is 30000 ms with no retries, so a POST is sent only once. Every POST
				// here uses this policy.
				request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

				requestQueue.add(request);
			}else {



				if(requestType != null && requestType.equals(JSONArray.class)){
					request  = new JsonArrayRequest(Request.Method.POST,url,(JSONArray) postParams,listener,  createErrorListener(callback));

					request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

					requestQueue.add(request);
				}else {
					request = new ParamStringRequest(this,Request.Method.POST, url, listener, createErrorListener(callback),postParams );
					request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					requestQueue.add(request);
				}
			}





		} catch (Exception e) {
			// Any exception while building or queueing is printed and no callback runs. One
			// example is a ClassCastException when postParams does not match requestType.
			e.printStackTrace();
		}
	}

	/**
	 * Reports only when the device is online; offline it shows a toast instead. Exceptions are
	 * printed and dropped, so callers never see a failure.
	 */
	void saveResponse(String type, String summary, String detail) {

		try {
			if (NetworkUtils.isNetworkConnected(AppContext.getApplication())) {
				responseSaver = ErrorLogUploader.getInstance(AppContext.getApplication());
				responseSaver.reportError(type, summary, detail);
			} else {
				Toast.makeText(AppContext.getApplication(), R.string.not_available_network_hint, Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes "filePath=<p>&time=<t>&" to SignUtil.sign, in that fixed order and with the trailing
	 * '&'. The result goes into the same map as "sign". A missing filePath or time throws
	 * IllegalArgumentException.
	 */
	private void addFileSign(Map<String, String> spords) {
		String filePath = spords.get("filePath");

		String time = spords.get("time");

		if (filePath == null || time == null) {
			throw new IllegalArgumentException("parmas could not be null ");
		}

		StringBuffer sb = new StringBuffer();
		sb.append("filePath").append("=").append(filePath).append("&");
		sb.append("time").append("=").append(time).append("&");

		String sign = SignUtil.sign(sb.toString());

		spords.put("sign", sign);
	}

	/**
	 * No URL or class is passed, so this error listener only forwards onError and never reads the
	 * cache.
	 */
	private <T> Response.ErrorListener createErrorListener(final ResponseCallback<T> callback) {
		return createErrorListener(callback, null, null);

	}

	private <T> Response.ErrorListener createErrorListener(final ResponseCallback<T> callback, Class<T> clazz, String url) {
		return new ErrorResponseListener(this, callback, url, clazz);
	}

	/**
	 * Works like addFileSign, but the signed string also ends with "uid=<u>&", so the map must
	 * hold uid too.
	 */
	private void addUploadSign(Map<String, String> spords) {
		String filePath = spords.get("filePath");

		String time = spords.get("time");
		String uid = spords.get("uid");


		if (filePath == null || time == null || uid == null ) {
			throw new IllegalArgumentException("parmas could not be null ");
		}

		StringBuffer sb = new StringBuffer();
		sb.append("filePath").append("=").append(filePath).append("&");
		sb.append("time").append("=").append(time).append("&");
		sb.append("uid").append("=").append(uid).append("&");

		String sign = SignUtil.sign(sb.toString());

		spords.put("sign", sign);
	}

	/**
	 * Like get, but a successful body is written to the per-user cache. The error listener also
	 * gets the URL and class, so a failed request delivers the cached copy through onCacheLoaded.
	 * For String.class the string listener is used and nothing is cached on success.
	 */
	public <T> void getAndSave(String url, Class<T> clazz, CachedCallback<T> callback) {

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				clazz.equals(String.class) ? createStringListener(callback)
						: createCachingListener(callback, clazz, url, true, true), createErrorListener(callback, clazz, url));

		// GET requests keep Volley's default retry count, while the POST and upload paths allow
		// zero retries.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		Log.i("request", "getAndSave：" + url);

		requestQueue.add(stringRequest);
	}

	public <T> void get(String url, Class<T> clazz, final ResponseCallback<T> callback) {

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				clazz.equals(String.class) ? createStringListener(callback) : createJsonListener(callback, clazz, url),
						createErrorListener(callback));

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		Log.i("request", "get：" + url);

		requestQueue.add(stringRequest);
	}

	/**
	 * postParams must be a mutable Map<String,String> holding filePath. This method adds time and
	 * sign to that same map, so the caller's map is changed.
	 */
	public <T> void uploadFile(String url, Object postParams, File file, Class<T> clazz, final ResponseCallback<T> callback) {

		MultipartRequest newRequest = new MultipartRequest(url, createErrorListener(callback),
				clazz.equals(String.class) ? createStringListener(callback) : createJsonListener(callback, clazz, url));

		newRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		newRequest.addBinaryPart("File", file, ContentType.DEFAULT_BINARY, file.getName());

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		String time = dateFormat.format(new Date(System.currentTimeMillis()));

		Map<String, String> param = (Map<String, String>) postParams;

		// time must be set before addFileSign runs, because that method reads it and throws if it
		// is missing.
		param.put("time", time);

		addFileSign(param);

		// Every map entry, including the added time and sign, becomes a text part next to the
		// binary "File" part.
		for (Map.Entry<String, String> item : param.entrySet()) {

			newRequest.addTextPart(item.getKey(), item.getValue());
		}

		requestQueue.add(newRequest);

		Log.i("request", "uploadFile：" + url + "?" + toQueryString(postParams));
	}

	/**
	 * Sends postParams as form fields. The response always goes through the JSON listener with
	 * session checks, whatever clazz is.
	 */
	public <T> void post(String url, Object postParams, Class<T> clazz, final ResponseCallback<T> callback) {

		doPost(String.class,url, postParams, clazz, callback, true);
	}

	/**
	 * Follows the same flow as uploadFile but signs with addUploadSign, so the map must also carry
	 * uid or an IllegalArgumentException is thrown.
	 */
	public <T> void uploadFileWithUid(String url, Object postParams, File file, Class<T> clazz, final ResponseCallback<T> callback) {

		MultipartRequest newRequest = new MultipartRequest(url, createErrorListener(callback),
				clazz.equals(String.class) ? createStringListener(callback) : createJsonListener(callback, clazz, url));

		newRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		newRequest.addBinaryPart("File", file, ContentType.DEFAULT_BINARY, file.getName());

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		String time = dateFormat.format(new Date(System.currentTimeMillis()));

		Map<String, String> param = (Map<String, String>) postParams;

		param.put("time", time);

		addUploadSign(param);

		for (Map.Entry<String, String> item : param.entrySet()) {

			newRequest.addTextPart(item.getKey(), item.getValue());
		}

		requestQueue.add(newRequest);

		Log.i("request", "uploadFile：" + url + "?" + toQueryString(postParams));
	}
	//不检查登录状态
	public <T> void postWithUid(String url, Object postParams, Class<T> clazz, final ResponseCallback<T> callback) {
		doPost(String.class, url, postParams, clazz, callback, false);
		
	}

}
