/*
 * Uploads the app's saved exception log, then reports the uploaded path. uploadErrorLogs sends the
 * local file to a dated remote directory with UploadResponseListener as the callback. On success
 * that listener calls reportError and then deletes or keeps the local copy. Both steps read the
 * current user's id from UserPrefs, so they need a saved user.
 */
package com.tv189.education.user.update;

import android.content.Context;

import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.config.AppContext;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.DateUtils;
import com.tv189.education.user.util.FileUtils;
import com.tv189.education.user.util.UserPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ErrorLogUploader {

    public static String TAG = "a";

    public static ErrorLogUploader instance;

    public Context context;
    public String fileSuffix = ".txt";
    public String uploadDir = "/clienterror/104020210331/";
    public ApiService apiClient;

    public ErrorLogUploader(Context applicationContext) {
        this.context = applicationContext;
    }

    public static ErrorLogUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorLogUploader(context.getApplicationContext());
        }
        return instance;
    }

    public void uploadErrorLogs() {

        String uid = UserPrefs.getInstance(context).loadUser().getUserId();

        String fileName = ParamKeys.exceptionFileName;
        File file = AppContext.getInstance().getFileStreamPath(fileName);

        // With no log file there is no request and no callback.
        if (!FileUtils.isFileExist(file.getPath())) {
            return;
        }

        String day = DateUtils.getInstance().format("yyyyMMdd");

        String hour = DateUtils.getInstance().format("HH");
        String second = DateUtils.getInstance().format("yyyyMMddHHmmss");

        // The remote layout is uploadDir, day, hour and user id. For user u1 at hour 14 the
        // directory ends with /14/u1/, and the file name is the fourteen-digit timestamp plus
        // .txt.
        String remoteDir = uploadDir + day + "/" + hour + "/" + uid + "/";
        fileName = second + fileSuffix;
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.uidKey, uid);
        params.put(ParamKeys.filePathKey, remoteDir);
        params.put(ParamKeys.fileNameKey, fileName);
        params.put(ParamKeys.isTransCodeKey, "2");

        // The listener keeps the remote directory, the file name and the local file, so it can
        // report and clean up once the response arrives.
        new ApiClient<UploadPicBeans>().uploadFileWithUid(ApiUrls.uploadUrl, params, file, UploadPicBeans.class,
                new UploadResponseListener(this, remoteDir, fileName, file));
    }

    /**
     * Passes the three values through unchanged, together with the current user id. The upload
     * callback supplies "0", an empty registerId and the full remote path.
     */
    public void reportError(String appId, String registerId, String uploadFileName) {
        if (apiClient == null) {
            apiClient = new ApiService();
        }

        String uid = UserPrefs.getInstance(context).loadUser().getUserId();
        apiClient.reportClientError(uid, appId, registerId, uploadFileName, new ErrorReportListener(this));

    }

}
