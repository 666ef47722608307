/*
 * Logs the result of an audio upload for UploadvoiceService: a success line only when the response
 * code is "0", and the error text only when one is present; nothing else is done with either
 * result.
 */
package com.tv189.pearson.service;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.util.ApiClient;

class UploadVoiceListener implements ApiClient.ResponseCallback<UploadPicBeans> {

    final UploadvoiceService service;

    UploadVoiceListener(UploadvoiceService service) {
        this.service = service;
    }

    @Override
    public void onError(VolleyError e) {
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            Log.i(UploadvoiceService.TAG, e.getMessage());
        }
    }

    @Override
    public void onSuccess(UploadPicBeans result) {
        if (result != null && "0".equals(result.getCode())) {
            Log.i(UploadvoiceService.TAG, "上传音频成功");
        }
    }

}
