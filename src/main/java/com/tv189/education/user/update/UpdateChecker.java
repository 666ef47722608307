/*
 * Checks the server for a newer app version and records the outcome in UserPrefs. checkVersion
 * issues the request, and VersionCallback receives the reply and calls checkUpdate. checkUpdate
 * compares versions with isNewerVersion and, when the user asked for the check, shows a dialog
 * whose yes button leads through UpdateClickListener and UpdateThread to startUpdateService. The
 * single shared instance keeps the context used to start that service and the latest version
 * string the callback writes back.
 */
package com.tv189.education.user.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.tv189.education.user.R;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.beans.VerInfoEntity;
import com.tv189.education.user.service.UpdateService;
import com.tv189.education.user.util.AppManager;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.education.user.util.VersionUtils;
import com.tv189.education.user.views.UpDialog;

public class UpdateChecker {
	/**
	 * Created lazily by getInstance on its first call; later calls ignore their context argument.
	 */
	private static UpdateChecker instance;
	private ApiService api;
	Context context;

	String latestVersion="";
	
	static public UpdateChecker getInstance(Context ctx){
		if(instance==null){
			instance = new UpdateChecker(ctx);
		}
		
		return instance;
	}
	
	private UpdateChecker(Context ctx){
		this.context = ctx;
		if(api == null){
			api = new ApiService();
		}
	}
	
	/**
	 * ctx must be an Activity, because it is cast to one to build the dialog.
	 */
	private void showUpdateDialog(final Context ctx, final VerInfoEntity versionInfo, final String appName, final String appDownUrl){
		final UpDialog dialog = new UpDialog((Activity) ctx, R.style.cusDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
			Context current = AppManager.getInstance().getCurrentActivity();
			if(current != ctx){
				showUpdateDialog(current, versionInfo, appName,appDownUrl);
			}
			return;
		}
		dialog.resetHeadPadding();
		dialog.setTitleVisibility(View.GONE);
		dialog.setSubContentVisibility(View.VISIBLE);
		dialog.setSubContentText(versionInfo.getDescription().replaceAll("@@", "\r\n"));
		dialog.setCancelable(false);
		
		// With isupdate equal to 1, the cancel button exits the process through ExitClickListener.
		if(versionInfo.getIsupdate() == 1){//关闭主界面
			dialog.setCancelClickListener(new ExitClickListener(this, dialog));
		}
		
		dialog.setYesClickListener(new UpdateClickListener(this, dialog, appName, appDownUrl));
	}
	
	public String checkUpdate(Context ctx, VerInfoEntity versionInfo, boolean isUserChecked){
		String serverVer=versionInfo.getVersion();
		String nativeVer=VersionUtils.getVersionName(ctx);
		String appDownUrl=versionInfo.getPath();
		String appName = versionInfo.getName();
		
		// The server version is saved whether or not it is newer. The method returns the server
		// version when it is newer, otherwise the installed one.
		UserPrefs.getInstance(ctx).saveString("server_version", serverVer);
	 	if(isNewerVersion(nativeVer, serverVer)){
	 		if(isUserChecked){
	 			showUpdateDialog(ctx, versionInfo, appName, appDownUrl);
	 		}
	 		UserPrefs.getInstance(ctx).saveBoolean("is_latest_version", false);
	 		return serverVer;
	 	}else{
	 		UserPrefs.getInstance(ctx).saveBoolean("is_latest_version", true);
	 		return nativeVer;
	 	}
	}
	
	public String checkVersion(final Context context, final boolean isUserChecked){
		this.context = context.getApplicationContext();
		api.requestVersion("YOUR_APP_ID", new VersionCallback(this, context, isUserChecked));
		
		// Returns the field as it stands now, set by the last response VersionCallback handled,
		// which need not be the request just issued.
		return latestVersion;
	}
	
	//true if serverVersion is newer than currentVersion (compares up to three numeric parts)
	public boolean isNewerVersion(String currentVersion, String serverVersion){
		if(TextUtils.isEmpty(currentVersion)){
			return true;
		}
		
		if(TextUtils.isEmpty(currentVersion)||TextUtils.isEmpty(serverVersion)||currentVersion.equalsIgnoreCase(serverVersion)||!serverVersion.contains(".")){//invalid or equal versions
			return false;
		}
		
		String serverVersionArr[] = serverVersion.split("\\.");
		String currentVersionArr[] = currentVersion.split("\\.");
		
		int positionCount = Math.min(3, Math.max(serverVersionArr.length, currentVersionArr.length));
		// A non-numeric part such as 2a throws NumberFormatException, which yields false.
		try {
			for(int i=0 ;i <positionCount;i++){
				int serverPart = i < serverVersionArr.length ? Integer.valueOf(serverVersionArr[i]) : 0;
				int currentPart = i < currentVersionArr.length ? Integer.valueOf(currentVersionArr[i]) : 0;
				if(serverPart>currentPart){
					return true;
				}else if(serverPart<currentPart){
					return false;
				}
			}
		} catch (NumberFormatException e) {//sometime exception occurs
			return false;
		}
		
		
		return false;
	}
	
	public void startUpdateService(String version, String appDownUrl){
		// Uses the stored context, which checkVersion replaces with the application context.
		Intent downIntent = new Intent(context, UpdateService.class);
		downIntent.putExtra("Key_App_Name", version);
		downIntent.putExtra("Key_Down_Url", appDownUrl);
		context.startService(downIntent);
	}
}
