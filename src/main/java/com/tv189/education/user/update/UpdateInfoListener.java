/*
 * Receives the update-info response and starts a download only when the server's first entry is
 * newer than the locally recorded version.
 */
package com.tv189.education.user.update;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.Html5InfoEntity;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.util.ApiClient;

import java.util.List;

class UpdateInfoListener implements ApiClient.ResponseCallback<Html5InfoEntity> {
    final AppUpdater owner;

    UpdateInfoListener(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void onError(VolleyError error) {
        // Only timeouts get a toast; every error is logged.
        if (error instanceof TimeoutError) {
            Toast.makeText(owner.context, R.string.network_timeout, Toast.LENGTH_SHORT).show();
        }
        Log.i("", "error:" + error.toString());
    }

    @Override
    public void onSuccess(Html5InfoEntity html5InfoEntity) {
        // Requires code "0" and a non-empty list; only the first entry is used.
        if (html5InfoEntity != null && html5InfoEntity.getCode().equals("0") && html5InfoEntity.getInfo() != null && html5InfoEntity.getInfo().size() > 0) {
            List<Html5InfoEntity.InfoBean> info = html5InfoEntity.getInfo();
            String version = AppUpdater.readLocalVersion(ParamKeys.hiddenLewDir);
            String lastVersion = info.get(0).getVersion();

            // With no local version on record, any server version is downloaded. Otherwise a
            // server version of 1.3 against a local 1.2 compares to 1 and proceeds, while an equal
            // or older version returns.
            if (version != null) {
                if (AppUpdater.compareVersion(lastVersion, version) <= 0) {
                    return;
                }
            }

            owner.handleUpdateInfo(info.get(0));

        }
    }


}
