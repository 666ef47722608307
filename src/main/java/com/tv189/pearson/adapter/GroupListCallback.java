/*
 * Handles the class lookup that BookstoreAdapter.requestBookPermission makes when the permission
 * check found no valid period for a non-"04" user. A code "0" answer with at least one group opens
 * the class-update screen with the first group's crowdNo. Any other answer opens the activation
 * screen. Both paths pass the goods id and name at the captured position, plus the resource id
 * from the first permission entry, which BookPermissionCallback had already confirmed exists.
 */
package com.tv189.pearson.adapter;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.activity.ActivateActivity;
import com.tv189.pearson.activity.UpdateClassInfoActivity;
import com.tv189.pearson.beans.BookPerssionBeans;
import com.tv189.pearson.request.entity.GroupListEntity;

class GroupListCallback implements ApiClient.ResponseCallback<GroupListEntity> {

    final BookstoreAdapter adapter;

    final int position;

    final BookPerssionBeans permissionBeans;

    GroupListCallback(BookstoreAdapter adapter, int position, BookPerssionBeans permissionBeans) {
        this.adapter = adapter;
        this.position = position;
        this.permissionBeans = permissionBeans;
    }

    @Override
    public void onError(VolleyError error) {
        // Any non-null error is shown, even one without a message.
        if (error != null) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GroupListEntity groupListEntity) {
        // Failure codes do not show a toast; they also route to the activation screen.
        if ("0".equals(groupListEntity.getCode()) && groupListEntity.getInfo().size() > 0) {
            Intent intent = new Intent(adapter.context, UpdateClassInfoActivity.class);
            intent.putExtra("crowdNo", groupListEntity.getInfo().get(0).getCrowdNo());
            intent.putExtra("goodsId", adapter.goods.get(position).getGoodsId());
            intent.putExtra("goodsName", adapter.goods.get(position).getGoodsName());
            intent.putExtra("resourceId", "" + permissionBeans.getInfo().get(0).getResourceId());
            adapter.context.startActivity(intent);
        } else {
            //跳转到课本激活页面
            Intent intent = new Intent(adapter.context, ActivateActivity.class);
            intent.putExtra("goodsId", adapter.goods.get(position).getGoodsId());
            intent.putExtra("goodsName", adapter.goods.get(position).getGoodsName());
            intent.putExtra("resourceId", "" + permissionBeans.getInfo().get(0).getResourceId());
            adapter.context.startActivity(intent);
        }
    }
}
