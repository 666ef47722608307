/*
 * Turns the server's answer-report reply into the JSON the practice page expects. A good reply
 * with at least one report has its answer contents, group score and star rating cached to the file
 * at cacheKey, and then the result is sent to the page. Any other reply, and any network error,
 * sends an error JSON with code -1 to the page on the UI thread.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.CustomJsInfo;
import com.tv189.pearson.beans.JsAnswerBeans;
import com.tv189.pearson.request.entity.CourseListEntity;
import com.tv189.pearson.utils.FileUtils;

import java.util.List;

/**
 * 答案上报回调
 */
class PracticeAnswerReportCallback implements ApiClient.ResponseCallback<CourseListEntity> {
    final BookPracticeDetailActivity activity;
    /**
     * Path of the cache file the result is written to; any file already there is deleted first.
     */
    final String cacheKey;

    PracticeAnswerReportCallback(BookPracticeDetailActivity activity, String cacheKey) {
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    /**
     * Every error is shown and gets the error reply to the page.
     */
    @Override
    public void onError(VolleyError error) {
        // A null error is ignored, so nothing is shown and the page gets no reply.
        if (error != null) {
            ApiClient.showError(error);
            CustomJsInfo customJsInfo = new CustomJsInfo();
            customJsInfo.code = -1;
            customJsInfo.msg = "error";
            String jsonText = activity.gson.toJson(customJsInfo);
            activity.runOnUiThread(new PracticeFailureRunnable(this, jsonText));
        }
    }

    @Override
    public void onSuccess(CourseListEntity bean) {
        if (bean != null && "0".equals(bean.getCode()) && bean.getInfo() != null
                && bean.getInfo().getAnswerReportList() != null
                && bean.getInfo().getAnswerReportList().size() > 0) {
            CourseListEntity.InfoBean infoBean = bean.getInfo();
            List<CourseListEntity.InfoBean.AnswerReportListBean> contentArr = infoBean
                    .getAnswerReportList();
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Answer contents keep the report order: entry i of the list becomes index i of the
            // array.
            for (int i = 0; i < contentArr.size(); i++) {
                jsonArray.add(i, contentArr.get(i).getAnswerContent());
            }
            // Stars follow the score: 90 or more gives 3, 80 to under 90 gives 2, 60 to under 80
            // gives 1, and anything lower gives 0. A score of 85 therefore yields 2 stars.
            int stars = 0;
            if (infoBean.getGroupSocre() >= 90) {
                stars = 3;
            }
            if (infoBean.getGroupSocre() >= 80 && infoBean.getGroupSocre() < 90) {
                stars = 2;
            }
            if (infoBean.getGroupSocre() >= 60 && infoBean.getGroupSocre() < 80) {
                stars = 1;
            }
            if (infoBean.getGroupSocre() < 60) {
                stars = 0;
            }
            jsonObject.put(JsAnswerBeans.CONTARR, jsonArray);
            jsonObject.put(JsAnswerBeans.SCORE, infoBean.getGroupSocre());
            jsonObject.put(JsAnswerBeans.STARS, stars);
            // Deleting first means a failed write leaves no cache file, rather than an older
            // result.
            FileUtils.deleteFile(cacheKey);
            String text = activity.gson.toJson(jsonObject);
            boolean b = FileUtils.writeFile(cacheKey, text);
            // The page is told only when the cache write succeeds; a failed write sends nothing,
            // not even the error JSON.
            if (b) {
                Log.i(BookPracticeDetailActivity.TAG, "text" + text);
                activity.sendJsResult(text, null);
            }
        } else {
            // The server message is toasted only for a non-zero code. A code "0" reply with no
            // reports also lands here and sends the error JSON without a toast.
            if (bean != null && !TextUtils.isEmpty(bean.getMsg()) && !"0".equals(bean.getCode())) {
                ToastUtils.showToast(activity, bean.getMsg());
            }
            CustomJsInfo customJsInfo = new CustomJsInfo();
            customJsInfo.code = -1;
            customJsInfo.msg = "error";
            String jsonText = activity.gson.toJson(customJsInfo);
            activity.runOnUiThread(new PracticeErrorRunnable(this, jsonText));
        }
    }
}
