/*
 * Callback for the error report: failures are shown through ApiClient, and a success response
 * triggers nothing further.
 */
package com.tv189.education.user.update;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.util.ApiClient;

class ErrorReportListener implements ApiClient.ResponseCallback<UploadPicBeans> {
    final ErrorLogUploader owner;

    ErrorReportListener(ErrorLogUploader errorLogUploader) {
        owner = errorLogUploader;
    }


    @Override
    public void onError(VolleyError error) {
        // A null error is ignored rather than shown.
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(UploadPicBeans uploadPicBeans) {
        // the result of this check is not used
        uploadPicBeans.getCode().equals("0");
    }
}
