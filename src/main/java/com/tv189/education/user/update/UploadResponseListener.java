/*
 * Handles the log-upload response: it reports the remote path on success and decides whether the
 * local log is kept.
 */
package com.tv189.education.user.update;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.R;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.FileUtils;

import java.io.File;
import java.io.IOException;

class UploadResponseListener implements ApiClient.ResponseCallback<UploadPicBeans> {
    final ErrorLogUploader owner;
    final String remoteDir;
    final String remoteFileName;
    final File localFile;

    UploadResponseListener(ErrorLogUploader errorLogUploader, String uploadDir, String fileName, File file) {
        owner = errorLogUploader;
        remoteDir = uploadDir;
        remoteFileName = fileName;
        localFile = file;
    }


    @Override
    public void onError(VolleyError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Log.i(ErrorLogUploader.TAG, error.getMessage());
        }

        // The debug flag comes from a string resource. Boolean.valueOf gives true only for "true"
        // in any letter case, so any other text, or null, leaves the copy off.
        String appName = owner.context.getResources().getString(R.string.user_debug_on);
        if (appName != null & Boolean.valueOf(appName)) {
            try {
                // A fixed path, so every debug copy targets the same file.
                String path = Environment.getExternalStorageDirectory().getPath() + "/ErrorLog/log.txt";
                FileUtils.prepareFile(path);
                FileUtils.copyFile(localFile, new File(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onSuccess(UploadPicBeans uploadPicBeans) {
        // Codes other than "0" do nothing, which leaves the local log in place for the next
        // upload.
        if (uploadPicBeans != null && uploadPicBeans.getCode().equals("0")) {
            // remoteDir ends with a slash, so this joins to the full remote file path.
            owner.reportError("0", "", remoteDir + remoteFileName);

            String appName = owner.context.getResources().getString(R.string.user_debug_on);
            if (appName != null & Boolean.valueOf(appName)) {
                try {
                    String path = Environment.getExternalStorageDirectory().getPath() + "/ErrorLog/log.txt";
                    FileUtils.prepareFile(path);
                    FileUtils.copyFile(localFile, new File(path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Deleted only after a successful upload with the debug flag off. Because
                // uploadErrorLogs returns when the file is missing, the same log is not sent
                // twice.
                FileUtils.deleteFile(localFile.getPath());
            }
        }


    }
}
