/*
 * Uploads a recorded voice file each time the service is started with an intent. onStartCommand
 * reads a VoiceRatingBean from the JSON extra stored under PARAMS_EXTRA, along with version, uid
 * and the file suffix. It copies the nested params into fields and then calls uploadFile, which
 * sends the file and its form parameters through ApiClient to ApiUrls.uploadUrl.
 * UploadVoiceListener receives this service along with the result. The service cannot be bound,
 * because onBind returns null.
 */
package com.tv189.pearson.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.beans.VoiceRatingBean;
import com.tv189.pearson.beans.VoiceRatingParamsBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadvoiceService extends Service {
    private String paramsJson;
    /**
     * Senders must put the params JSON under this key, "1".
     */
    public static String PARAMS_EXTRA = "1";
    public static String SUFFIX_EXTRA = "suffix";
    public static String TAG = "UploadvoiceService";
    private  String fileName;
    private String onlinePath;
    private String localFilePath;
    private String isTransCode;
    private String resourceId;
    private String transType;
    private String userType;
    private String serviceType;
    private String version;
    private Gson gson = new Gson();
    private String uid;
    private String  suffixValue;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips parsing and the upload entirely.
        if (intent != null) {
            paramsJson = intent.getStringExtra(PARAMS_EXTRA);
            version = intent.getStringExtra("version");
            uid = intent.getStringExtra("uid");
            suffixValue = intent.getStringExtra(SUFFIX_EXTRA);
            // paramsJson must parse to a VoiceRatingBean whose params are non-null.
            VoiceRatingParamsBean info = gson.fromJson(paramsJson, VoiceRatingBean.class).getParams();
            // Prefixing "" turns every value into a String, and a null getter result becomes the
            // text "null".
            fileName =""+info.getFileName();
            onlinePath=""+ info.getOnlinePath();
            localFilePath=""+ info.getFilePath();
            isTransCode=""+ info.getIsTransCode();
            resourceId=""+info.getResourceId();
            transType=""+  info.getTransType();
            userType=""+ info.getUserType();
            serviceType=""+ info.getServiceType();
            uploadFile();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadFile() {
        //获取文件路径
        File file = new File(Environment.getExternalStorageDirectory().getPath() + localFilePath + fileName+suffixValue);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("filePath", onlinePath);
        // The server-side file name includes the suffix, so it matches the local file's name.
        params.put("fileName", fileName+suffixValue);
        params.put("appId", "YOUR_APP_ID");
        params.put("resourceId", resourceId);
        params.put("isTransCode", isTransCode);
        params.put("transType", transType);
        params.put("userType", userType);
        params.put("serviceType", serviceType);
        params.put("version",version);



        ApiClient<UploadPicBeans> apiClient = new ApiClient<UploadPicBeans>();
        // uploadFile reads only fields set by onStartCommand, so it must run after them.
        apiClient.uploadFileWithUid(ApiUrls.uploadUrl, params, file, UploadPicBeans.class, new UploadVoiceListener(this));

    }


}
