/*
 * Turns the server's scoring reply for a follow-read group into the JSON the page expects. On a
 * good reply it gathers each answer's content into an array, maps the group score to a star count,
 * replaces the file at filePath with the result and passes the result to sendResultToJs. A network
 * error or an unusable reply instead sends a code -1 "error" JSON to the page on the UI thread.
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

class FollowReadScoreCallback implements ApiClient.ResponseCallback<CourseListEntity> {

    final BookFollowReadDetailActivity activity;
    final String filePath;

    /**
     * 重读页面OSR网络响应处理回调
     */
    FollowReadScoreCallback(BookFollowReadDetailActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onError(VolleyError e) {
        if (e != null) {
            ApiClient.showError(e);
        }
        CustomJsInfo jsInfo = new CustomJsInfo();
        jsInfo.code = -1;
        jsInfo.msg = "error";
        final String errorMessage = activity.gson.toJson(jsInfo);
        // The error reply is built here but sent from the UI thread, where the WebView is called.
        activity.runOnUiThread(new FollowReadScoreErrorRunnable(this, errorMessage));
    }

    @Override
    public void onSuccess(CourseListEntity entity) {
        // A good reply needs code "0", a non-null info and at least one answer report; anything
        // less goes to the error branch.
        if (entity != null && "0".equals(entity.getCode()) && entity.getInfo() != null && entity.getInfo().getAnswerReportList() != null &&
                entity.getInfo().getAnswerReportList().size() > 0) {
            CourseListEntity.InfoBean info = entity.getInfo();
            List<CourseListEntity.InfoBean.AnswerReportListBean> answerReportList = info.getAnswerReportList();
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < answerReportList.size(); i++) {
                // Array index i holds the content of report i, so the page gets the answers in
                // report order.
                jsonArray.add(i, answerReportList.get(i).getAnswerContent());
            }
            // Score bands: 90 and above gives 3 stars, 80–89 gives 2, 60–79 gives 1 and below 60
            // gives 0. For a score of 85, the first test leaves 0, the second sets 2, and the last
            // two tests keep 2.
            int starts = 0;
            starts = info.getGroupSocre() >= 90 ? 3 : starts;
            starts = (info.getGroupSocre() >= 80 && info.getGroupSocre() < 90) ? 2 : starts;
            starts = (info.getGroupSocre() >= 60 && info.getGroupSocre() < 80) ? 1 : starts;
            starts = info.getGroupSocre() < 60 ? 0 : starts;
            jsonObject.put(JsAnswerBeans.CONTARR, jsonArray);
            jsonObject.put(JsAnswerBeans.SCORE, info.getGroupSocre());
            jsonObject.put(JsAnswerBeans.STARS, starts);
            // The old file is deleted before writing so only the new result remains; the page gets
            // the result even if the write fails, and only the log depends on it.
            FileUtils.delete(filePath);
            String text = activity.gson.toJson(jsonObject);
            //写入
            boolean isWrite = FileUtils.writeFile(filePath, text);
            if (isWrite) {
                Log.i(BookFollowReadDetailActivity.TAG, "text" + text);
            }
            activity.sendResultToJs(text, null);
        } else {
            // A toast appears only for a non-zero code with a message; a null entity, or code "0"
            // with no reports, fails silently apart from the error JSON.
            if (entity != null && !TextUtils.isEmpty(entity.getMsg()) && !"0".equals(entity.getCode())) {
                ToastUtils.showToast(activity, entity.getMsg());
            }
            CustomJsInfo jsInfo = new CustomJsInfo();
            jsInfo.code = -1;
            jsInfo.msg = "error";
            final String errorMessage = activity.gson.toJson(jsInfo);
            activity.runOnUiThread(new FollowReadErrorRunnable(this, errorMessage));
        }
    }
}
