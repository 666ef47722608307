/*
 * Clears cached files in an AsyncTask: onPreExecute shows a cancelable loading dialog, and
 * doInBackground empties the internal cache, the external cache and two folders under external
 * storage. onPostExecute then closes the dialog and shows a success toast. When the fourth folder
 * is absent afterwards, an app update check runs if the network is up. The context is a static
 * field set by the constructor and also read by getCacheSize, so a task must be constructed before
 * getCacheSize is called. Dismissing the dialog cancels an unfinished task through
 * CacheDismissListener.
 */
package com.tv189.education.user.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.tv189.education.user.R;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.update.AppUpdater;
import com.tv189.education.user.util.FileUtils;
import com.tv189.education.user.util.NetworkUtils;
import com.tv189.education.user.views.LoadingDialog;

import java.io.File;

public class CacheClearTask extends
		AsyncTask<Void, Integer, Bundle> {

	public final static String TAG = "a";

	private static Context appContext;
	private LoadingDialog dialog;
	private AppUpdater loader;

	public CacheClearTask(Context context) {
		appContext = context;
	}

	public static String getCacheSize() {
		String path1 = appContext.getCacheDir().getPath();
		String path2 = appContext.getExternalCacheDir().getPath();
		String path3 = Environment.getExternalStorageDirectory().getPath()
				+ ParamKeys.tysxBookDir;
		String path4 = Environment.getExternalStorageDirectory().getPath()
				+ ParamKeys.hiddenLewDir;
		long l1 = FileUtils.getFolderSize(new File(path1));
		long l2 = FileUtils.getFolderSize(new File(path2));
		long l3 = FileUtils.getFolderSize(new File(path3));
		long l4 = FileUtils.getFolderSize(new File(path4));
		
		System.out.println("l1"+l1+"l2"+l2+"--"+FileUtils.formatFileSize(l1 + l2));
		
		// Returns all four folder sizes summed before formatting; the print above shows only the
		// two cache folders.
		return FileUtils.formatFileSize(l1 + l2 + l3 + l4);
	}

	// Deletes a file, or the contents of a directory while keeping the directory itself
	private void deletePath(String path) {
		File rootFile = new File(path);
		if (!rootFile.exists()) {
			return;
		}
		if (rootFile.isFile()) {
			rootFile.delete();
			return;
		}
		if (rootFile.isDirectory()) {
			File[] files = rootFile.listFiles();
			// Each child goes through deleteRecursive, so subfolders are removed with their
			// contents while the root stays.
			for (int i = 0; i < files.length; ++i) {
				this.deleteRecursive(files[i]);
			}
		}
		return;
	}

	private void syncIfOnline() {
		try {
			if (NetworkUtils.isNetworkConnected(appContext)) {
				this.loader = AppUpdater.getInstance(appContext);
				this.loader.checkUpdate();
			} else {
				Toast.makeText(appContext,
						R.string.not_available_network_hint, 1).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	protected Bundle doClearCache(Void[] params) {
		Bundle result = new Bundle();
		try {
			String path1 = appContext.getCacheDir().getPath();
			String path2 = appContext.getExternalCacheDir().getPath();
			String path3 = Environment.getExternalStorageDirectory()
					.getPath() + ParamKeys.tysxBookDir;
			String path4 = Environment.getExternalStorageDirectory()
					.getPath() + ParamKeys.hiddenLewDir;
			deletePath(path1);
			deletePath(path2);
			deletePath(path3);
			deletePath(path4);
			if (!FileUtils.isFileExist(path4)) {
				syncIfOnline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void showResult(Bundle result) {
		super.onPostExecute(result);
		this.dialog.cancel();
		if (result == null) {
			return;
		}
		Toast.makeText(appContext,
				appContext.getString(R.string.clear_cache_success), 0)
				.show();
		return;
	}

	public void deleteRecursive(File file) {
		File[] files;
		if (!file.exists()) {
			return;
		}
		// Children are deleted first because File.delete only removes an empty directory; the
		// final delete then removes the entry itself, and for a file it repeats a delete that
		// already ran.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteRecursive(files[i]);
			}
		}
		file.delete();
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		return doClearCache(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		// dialog is assigned in onPreExecute, so it can be null only if cancellation happens
		// before that.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.dialog = LoadingDialog.show(appContext, appContext.getString(R.string.clear_cache));
		this.dialog.show();
		this.dialog.setCancelable(true);
		this.dialog.setOnDismissListener(new CacheDismissListener(this));
	}

}
