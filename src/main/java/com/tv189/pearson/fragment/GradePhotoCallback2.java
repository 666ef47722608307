/*
 * Turns the server's image list for a class into the grouped list that the fragment shows. On code
 * "0" with a non-empty list, it prefixes each image's paths with the upload host, converts upload
 * times to relative text, and replaces the fragment's photos with the groupPhotosByGroup result.
 * An empty list or a non-"0" code shows a toast and the no-data layout. A network error only shows
 * the error.
 */
package com.tv189.pearson.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.tv189.education.user.network.HostConfig;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.GradePhotoBean;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

class GradePhotoCallback2 implements ApiClient.ResponseCallback<GradePhotoBean> {
    private final ClassPhotoFragment fragment;

    GradePhotoCallback2(ClassPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GradePhotoBean gradePhotoBean) {
        if ("0".equals(gradePhotoBean.getCode())) {
            // addAll copies references, so the setters below also change the ImageBean objects
            // held by the response.
            List<ImageBean> mList = new ArrayList<>();
            if (null != gradePhotoBean.getImageBeanList() && gradePhotoBean.getImageBeanList().size() > 0) {
                mList.addAll(gradePhotoBean.getImageBeanList());

                for (ImageBean bean : mList) {
                    // Plain concatenation with no separator added: upload host H and path "/p.jpg"
                    // become H + "/p.jpg".
                    bean.setDestPath(HostConfig.getUploadHost() + bean.getDestPath());
                    bean.setSourcePath(HostConfig.getUploadHost() + bean.getSourcePath());
                    bean.setUploadTime(TimeUtils.formatRelativeTime(bean.getUploadTime()));
                }
                // Clearing before addAll stops the old photos from being listed twice after a
                // reload.
                fragment.clearPhotos();
                List<GradePhotoBean> uploadedImages = fragment.groupPhotosByGroup(mList);
                fragment.uploadedPhotos.addAll(uploadedImages);
                // If grouping yields nothing, the no-data layout is left as it was, because the
                // return skips the line at the end.
                if (fragment.uploadedPhotos.size() > 0) {
                    fragment.noDataLayout.setVisibility(View.GONE);
                    fragment.setPhotoList(fragment.uploadedPhotos);
                }
                return;
            } else {
                ToastUtils.showToast(fragment.activity, "暂无图片");
            }
        } else {
            ToastUtils.showToast(fragment.activity, gradePhotoBean.getMsg());
        }

        // Reached only when the reply has no images or a code other than "0".
        fragment.noDataLayout.setVisibility(View.VISIBLE);

    }
}
