/*
 * Uploads a local file with the current user's id and then, from the response callback, submits
 * the karaoke courseware record. onPreExecute shows the loading dialog, and doInBackground starts
 * the upload through ApiClient with a VideoUploadCallback. That callback either closes the dialog
 * on failure or calls submitCourseware on success. Several fields are package-private because the
 * callback reads them.
 */
package com.tv189.pearson.kalaok;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.dialog.LoadingDialog;
import com.tv189.pearson.request.api.AppRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoUploadTask extends AsyncTask<Void, Integer, Boolean>{
    public static String TAG = "l";

    /**
     * Server-side folder and name, sent with the upload and concatenated into the path submitted
     * afterwards.
     */
    String filePath;
    String fileName;
    Context context;
    Handler handler;
    private String localPath;
    LoadingDialog progressDialog;
    private AppRequest request;

    private String bookId;
    private String bookName;
    private String unitId;
    private String unitName;
    private String coursewareId;
    private String coursewareName;
    private String extraId;
    private String extraName;

    public VideoUploadTask(Context context, Handler handler, String localPath, String fileName, String filePath,
                           String bookId,String bookName,String unitId,String unitName,String coursewareId,String coursewareName,
                           String extraId,String extraName){
        this.context = context;
        this.handler = handler;
        this.localPath = localPath;
        this.fileName = fileName;
        this.filePath = filePath;
        this.bookId = bookId;
        this.bookName = bookName;
        this.unitId = unitId;
        this.unitName = unitName;
        this.coursewareId = coursewareId;
        this.coursewareName = coursewareName;
        this.extraId = extraId;
        this.extraName = extraName;
    }

    private void uploadFile(){
        File file = new File(localPath);
        // Requires a stored user; its id is sent as uid along with filePath and fileName.
        String userId = UserPrefs.getInstance(context).loadUser().getUserId();
        Map map = new HashMap();
        map.put("uid", userId);
        map.put("filePath", filePath);
        map.put("fileName", fileName);

        ApiClient<UploadPicBeans> apiClient = new ApiClient<UploadPicBeans>();
        apiClient.uploadFileWithUid(ApiUrls.uploadUrl, map, file, UploadPicBeans.class, new VideoUploadCallback(this));
    }

    // Package-private so that VideoUploadCallback can call it after a successful upload
    void submitCourseware(String path){
        // Created on first use and reused for later submissions.
        if (request == null) {
            request = new AppRequest();
        }
        String token = UserPrefs.getInstance(context).loadUser().getToken();
        Log.i(TAG,"bookId"+bookId+"bookName"+bookName+"unitId"+unitId+"unitName"+unitName+"coursewareId"+coursewareId+"coursewareName"+coursewareName);
        // The uploaded path goes between extraId and extraName in the argument list; results go to
        // a KalaokMsgListener that holds this task.
        request.loadKaraokeMessages(token, bookId, bookName, unitId,unitName,coursewareId,coursewareName,extraId, path, extraName, new KalaokMsgListener(this));
    }

    protected Boolean runUpload(Void... params){
        uploadFile();
        // Returns true once the request is handed to ApiClient. The upload's outcome is reported
        // only to VideoUploadCallback, and no onPostExecute is defined.
        return true;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return runUpload(voids);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();

        // Assigned here, before the background step, so the callback can dismiss it.
        progressDialog = LoadingDialog.show(context,false);
        progressDialog.setMessage("上传中，请稍等...");
        progressDialog.show();
    }
}
