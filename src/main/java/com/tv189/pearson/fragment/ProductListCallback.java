/*
 * Fills ShelfFragment's product grid from the product list response by replacing the fragment's
 * package-visible goods list in place and refreshing its adapter.
 */
package com.tv189.pearson.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.ProductListEntity;

class ProductListCallback implements ApiClient.ResponseCallback<ProductListEntity> {
	final ShelfFragment fragment;

	ProductListCallback(ShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(ProductListEntity response) {
		// Only code "0" counts as success; any other code shows the server message and keeps the
		// current products.
		if ("0".equals(response.getCode())) {
			fragment.goods.clear();
			fragment.goods.addAll(response.getInfo());
			fragment.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
