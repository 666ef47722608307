/*
 * Decides where a tapped store book leads once the server answers the permission query, reading
 * and writing the adapter's shared fields. With code "0" and at least one info entry, only the
 * first entry is used. A validity period that has not run out leads either to the adapter's
 * add-to-bookrack dialog or straight to the download screen. A missing or past period leads to a
 * class lookup through the adapter for users whose type is not "04", and to the activation screen
 * for type "04". Any other answer shows the server message as a toast.
 */
package com.tv189.pearson.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.activity.ActivateActivity;
import com.tv189.pearson.activity.BookDownloadActivity;
import com.tv189.pearson.beans.BookPerssionBeans;
import com.tv189.pearson.utils.DateUtils;

class BookPermissionCallback implements ApiClient.ResponseCallback<BookPerssionBeans> {

    final BookstoreAdapter adapter;

    final UserInfoBeans.UserBean user;

    final int position;

    BookPermissionCallback(BookstoreAdapter adapter, UserInfoBeans.UserBean user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onError(VolleyError error) {
        // Errors that carry no message are dropped without any feedback.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(BookPerssionBeans bookPerssionBeans) {
        if ("0".equals(bookPerssionBeans.getCode()) && bookPerssionBeans.getInfo().size() > 0) {
            String time = bookPerssionBeans.getInfo().get(0).getValidityPeriod();
            Intent intent = null;
            // A null period or a negative daysUntil result skips this branch and goes to the
            // reactivation paths below.
            if (time != null && DateUtils.getInstance().daysUntil(time) >= 0) {
                // ownedResourceIds was refreshed by checkBookPermission just before the request;
                // ids are compared as strings, so resource id 34 matches the stored "34".
                for (int i = 0; i < adapter.ownedResourceIds.length; i++) {
                    if (("" + bookPerssionBeans.getInfo().get(0).getResourceId()).equals(adapter.ownedResourceIds[i])) {
                        bookPerssionBeans.getInfo().get(0).setHasAddToBookrack(true);
                        break;
                    }
                }
                if (!bookPerssionBeans.getInfo().get(0).isHasAddToBookrack()) {
                    // Kept on the adapter so that ActivationDialogListener can save this id if the
                    // user confirms.
                    adapter.pendingResourceId = "" + bookPerssionBeans.getInfo().get(0).getResourceId();
                    adapter.activationDialog.show();
                } else {
                    //进入书籍
                    intent = new Intent(adapter.context, BookDownloadActivity.class);
                    intent.putExtra("resourceId", "" + bookPerssionBeans.getInfo().get(0).getResourceId())
                            .putExtra("bookName", bookPerssionBeans.getInfo().get(0).getResourceName());
                    adapter.context.startActivity(intent);
                }
            } else if (!user.getUserType().equals("04")) {
                // The permission beans are passed along so that GroupListCallback can read the
                // resource id from the same first entry.
                adapter.requestBookPermission(position, bookPerssionBeans);
            } else {
                intent = new Intent(adapter.context, ActivateActivity.class);
                intent.putExtra("goodsId", adapter.goods.get(position).getGoodsId());
                intent.putExtra("goodsName", adapter.goods.get(position).getGoodsName());
                intent.putExtra("resourceId", "" + bookPerssionBeans.getInfo().get(0).getResourceId());
                adapter.context.startActivity(intent);
            }
        } else {
            ToastUtils.showToast(adapter.context, bookPerssionBeans.getMsg());
        }
    }
}
