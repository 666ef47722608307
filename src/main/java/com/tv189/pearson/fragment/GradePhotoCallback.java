/*
 * Handles one page of album photos. The page number is kept so an empty result can be told apart
 * on the first page and on later ones. Each image's paths are made absolute against the upload
 * host, its time is made relative, the images are grouped into albums, and the albums are appended
 * to the adapter.
 */
package com.tv189.pearson.fragment;

import com.android.volley.VolleyError;
import com.tv189.education.user.network.HostConfig;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.GradePhotoBean;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

class GradePhotoCallback implements ApiClient.ResponseCallback<GradePhotoBean> {
    final ClassPhotoFragment fragment;
    final int page;

    GradePhotoCallback(ClassPhotoFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onError(VolleyError error) {
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GradePhotoBean response) {
        // A response code of "0" means success; any other code shows the server's message.
        if ("0".equals(response.getCode())) {// 请求成功
            if (response.getImageBeanList() != null && response.getImageBeanList().size() > 0) {
                // 赋值给全局变量
                List<ImageBean> mPhotoBeanList = new ArrayList<ImageBean>();
                // The response list is copied, but the ImageBean objects in it are shared, so the
                // path and time rewrites below also change the response's own items.
                mPhotoBeanList.addAll(response.getImageBeanList());
                for (ImageBean imageBean : mPhotoBeanList
                        ) {
                    //拼接图片url路径
                    imageBean.setDestPath(HostConfig.getUploadHost() + imageBean.getDestPath());
                    imageBean.setSourcePath(HostConfig.getUploadHost() + imageBean.getSourcePath());
                    //时间显示方式
                    imageBean.setUploadTime(TimeUtils.formatRelativeTime(imageBean.getUploadTime()));
                }
                fragment.photoList.clear();
                // 分组显示，按分组名把图片列表转换成相册列表
                fragment.photoList.addAll(fragment.groupPhotosByGroup(mPhotoBeanList));
                // 追加显示结果
                if (fragment.photoList.size() > 0) {
                    // Appends rather than replaces, so later pages add to the list; reloadPhotos
                    // callers clear the adapter first.
                    fragment.photoAdapter.appendItems((ArrayList<GradePhotoBean>) fragment.photoList);
                }

            } else if (page > 1) {
                // An empty first page shows no message, and an empty later page means there is
                // nothing more to load.
                ToastUtils.showToast(fragment.activity, "图片已全部加载");
            }
        } else {
            ToastUtils.showToast(fragment.activity, response.getMsg());
        }
    }
}
