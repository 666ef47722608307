/*
 * Keeps six service host strings in static caches backed by the url_host SharedPreferences file.
 * fetchHost parses a fixed JSON string into a Host with Gson and passes it to applyHost. applyHost
 * fills the caches, writes them to preferences and then pushes them into ApiUrls. Each getter
 * returns its cache, and when that cache is empty it loads the value from preferences under a
 * shared lock. AppContext must hold a context before any getter or applyHost runs.
 */
package com.tv189.education.user.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tv189.education.user.beans.Host;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.config.AppContext;

public class HostConfig {
	private static String apiHostCache;
	private static String uploadHostCache;
	private static String resHostCache;
	private static String headPicHostCache;
	private static String fileServiceCache;
	private static String lewShareCache;

	/**
	 * One lock serves all six getters, so two of them loading at the same moment wait for each
	 * other.
	 */
	private static final Object lock = new Object();

	public static void fetchHost() {
		String jsonStr = "{\n    \"code\": 0,\n    \"msg\": \"OK\",\n    \"info\": {\n        \"apihost\": \"http://api.example/\",\n        \"fileservice\": \"http://203.0.113.10:8087/\",\n        \"uploadhost\": \"http://203.0.113.10:8087/uploads/\",\n        \"reshost\": \"http://res.example/\",\n        \"headpichost\": \"http://api.example/headpic/\",\n        \"lewshare\": \"http://share.example:18097/lewShare/index.html\"\n    }\n}";

		Gson gsonreader = new Gson();
		// Gson maps the JSON info object onto Host.Info by field name; keys it does not recognize
		// are skipped, and missing ones stay null.
		Host host1 = gsonreader.fromJson(jsonStr, Host.class);
		applyHost(host1);
	}

	/**
	 * Requires host and host.getInfo() to be non-null, since every line dereferences them. The
	 * caches are set first, then persisted, then copied to ApiUrls. applyToUrls goes through the
	 * getters, so a value left empty here is read back from the preferences just written.
	 */
	public static void applyHost(Host host) {
		apiHostCache = host.getInfo().getApihost();
		uploadHostCache = host.getInfo().getUploadhost();
		resHostCache = host.getInfo().getReshost();
		headPicHostCache = host.getInfo().getHeadpicHost();
		fileServiceCache = host.getInfo().getFileService();
		lewShareCache = host.getInfo().getLewshare();
		persistHost(host);
		applyToUrls();
	}

	public static String getApiHost() {
		// Double-checked: the outer test skips the lock once a value is cached, and the inner test
		// stops a second thread from reloading after the first. A missing key gives an empty
		// string, which leaves the cache empty, so the next call reads preferences again.
		if (TextUtils.isEmpty(apiHostCache)) {
			synchronized (lock) {
				if (TextUtils.isEmpty(apiHostCache)) {
					SharedPreferences sp = AppContext.getContext()
							.getSharedPreferences("url_host", Context.MODE_PRIVATE);
					apiHostCache = sp.getString("api_host", "");
				}
			}
		}
		return apiHostCache;
	}

	private static void persistHost(Host host) {
		SharedPreferences sp = AppContext.getContext().getSharedPreferences(
				"url_host", Context.MODE_PRIVATE);
		// These key names must match the ones the getters read; commit writes synchronously, so
		// the values are stored before applyToUrls runs.
		sp.edit().putString("api_host", host.getInfo().getApihost())
				.putString("res_host", host.getInfo().getReshost())
				.putString("upload_host", host.getInfo().getUploadhost())
				.putString("headpicHost", host.getInfo().getHeadpicHost())
				.putString("file_service", host.getInfo().getFileService())
				.putString("lewshare", host.getInfo().getLewshare()).commit();
	}

	/**
	 * Follows the getApiHost pattern; the remaining getters differ only in their cache and
	 * preference key.
	 */
	public static String getLewShare() {
		if (TextUtils.isEmpty(lewShareCache)) {
			synchronized (lock) {
				if (TextUtils.isEmpty(lewShareCache)) {
					SharedPreferences sp = AppContext.getContext()
							.getSharedPreferences("url_host",
									Context.MODE_PRIVATE);
					lewShareCache = sp.getString("lewshare", "");
				}
			}
		}
		return lewShareCache;
	}

	public static String getUploadHost() {
		if (TextUtils.isEmpty(uploadHostCache)) {
			synchronized (lock) {
				if (TextUtils.isEmpty(uploadHostCache)) {
					SharedPreferences sp = AppContext.getContext()
							.getSharedPreferences("url_host", Context.MODE_PRIVATE);
					uploadHostCache = sp.getString("upload_host", "");

				}
			}
		}
		return uploadHostCache;
	}

	public static String getResHost() {
		if (TextUtils.isEmpty(resHostCache)) {
			synchronized (lock) {
				if (TextUtils.isEmpty(resHostCache)) {
					SharedPreferences sp = AppContext.getContext()
							.getSharedPreferences("url_host", Context.MODE_PRIVATE);
					resHostCache = sp.getString("res_host", "");

				}
			}
		}
		return resHostCache;
	}

	public static String getHeadPicHost() {
		if (TextUtils.isEmpty(headPicHostCache)) {
			synchronized (lock) {
				if (TextUtils.isEmpty(headPicHostCache)) {
					SharedPreferences sp = AppContext.getContext()
							.getSharedPreferences("url_host", Context.MODE_PRIVATE);
					headPicHostCache = sp.getString("headpicHost", "");

				}
			}
		}
		return headPicHostCache;
	}

	public static String getFileService2() {
		if (TextUtils.isEmpty(fileServiceCache)) {
			synchronized (lock) {
				if (TextUtils.isEmpty(fileServiceCache)) {
					SharedPreferences sp = AppContext.getContext()
							.getSharedPreferences("url_host", Context.MODE_PRIVATE);
					fileServiceCache = sp.getString("file_service", "");

				}
			}
		}
		return fileServiceCache;
	}

	private static void applyToUrls() {
		// Reassigns only the ApiUrls host fields; URL strings that ApiUrls already built from
		// apiHost are not recomputed.
		ApiUrls.apiHost = HostConfig.getApiHost();
		ApiUrls.headPicHost = HostConfig.getHeadPicHost();
		ApiUrls.uploadHost = HostConfig.getUploadHost();
		ApiUrls.fileService = HostConfig.getFileService2();
		ApiUrls.resHost = HostConfig.getResHost();
		ApiUrls.lewShare = HostConfig.getLewShare();
	}
}
