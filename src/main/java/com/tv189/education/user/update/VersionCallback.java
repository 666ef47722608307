/*
 * Handles the version reply requested by UpdateChecker.checkVersion. On success with code 0, it
 * passes the first version entry to checkUpdate and stores the returned string in the owner's
 * latestVersion. On failure it only reports the error.
 */
package com.tv189.education.user.update;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.VerInfoEntity;
import com.tv189.education.user.beans.VersionEntity;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.UserPrefs;

import java.util.List;

class VersionCallback implements ApiClient.ResponseCallback<VersionEntity> {
	
	final UpdateChecker owner;
	final Context context;
	final boolean isUserChecked;
	
	VersionCallback(final UpdateChecker owner, final Context context, final boolean isUserChecked) {
		this.owner = owner;
		this.context = context;
		this.isUserChecked = isUserChecked;
	}
	

	@Override
	public void onError(VolleyError error) {
		// Only timeouts show a toast, while every error is logged.
		if (error instanceof TimeoutError) {
		 	Toast.makeText(context, R.string.network_timeout, Toast.LENGTH_SHORT).show();
		 }
		 Log.i("", "error:" + error.toString());
	}

	@Override
	public void onSuccess(VersionEntity versionEntity) {
		String code = versionEntity.getCode();
		if (code.equals("0")) {
			// A missing or empty list clears the saved server version and leaves latestVersion
			// unchanged.
			if(versionEntity.getInfo()==null||versionEntity.getInfo().size()<=0){
				UserPrefs.getInstance(context).saveString("server_version", "");
				return;
			}
			
			List<VerInfoEntity> appVersionInfoList = versionEntity.getInfo();
			
			if(appVersionInfoList!=null){
				if(appVersionInfoList.size()==0) return;
				
				// Only the first entry is checked; any later entries are ignored.
				VerInfoEntity appVersionInfo = appVersionInfoList.get(0);
				
				owner.latestVersion = owner.checkUpdate(context, appVersionInfo, isUserChecked);
			}
		}
		
	}

}
