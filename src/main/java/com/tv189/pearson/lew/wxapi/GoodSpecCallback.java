/*
 * Fills the payment screen from the goods-spec reply. A good reply stores its first spec in
 * activity.goodsSpec, which later gates order creation and payment. It then sets the price, the
 * button colour, the book name, the description and the cover image. A failed reply shows its msg
 * as a toast and leaves the screen unchanged. Network errors with a message go to
 * ApiClient.showError.
 */
package com.tv189.pearson.lew.wxapi;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.api.ApiEndpoints;
import com.tv189.pearson.beans.GoodSpecBeans;
import com.tv189.pearson.lew.R;

import java.util.Locale;

class GoodSpecCallback implements ApiClient.ResponseCallback<GoodSpecBeans> {
    final WXPayEntryActivity activity;

    GoodSpecCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {

        if (null==error){
            return;
        }
        if (!TextUtils.isEmpty(error.getMessage())) {
            ApiClient.showError(error);
        }
    }

    @Override
    public void onSuccess(GoodSpecBeans response) {

        // A null reply, a code other than "0", or a null or empty info list all count as failure,
        // and only a non-null reply has a msg to show.
        if(response==null || !response.getCode().equals("0") || response.getInfo()== null || response.getInfo().isEmpty()) {
            if (response != null) {
                ToastUtils.showToast(activity.context,response.getMsg());
            }
            return;
        }

        activity.goodsSpec = response.getInfo().get(0);
        int goodsPrice= activity.goodsSpec.getPrice();

        // 价格以分为单位，显示为两位小数的元
        String formatPrice = String.format(Locale.US, "%.2f", goodsPrice*0.01);

        // Prices above 1000 yuan (over 100000 cents, e.g. 100001 gives 1000.01) show the no_give
        // text and hide the hint, and the activity's onClick will not start a payment for them.
        if(goodsPrice*0.01 > 1000) {
            activity.payButton.setBackgroundResource(R.color.btn_pay);
            activity.priceText.setText(activity.getString(R.string.no_give));
            activity.priceHintText.setVisibility(View.GONE);
        }
        else {
            activity.payButton.setBackgroundResource(R.color.user_blue);
            activity.priceText.setText(String.format(activity.getString(R.string.price),formatPrice));

            activity.priceHintText.setVisibility(View.VISIBLE);
        }

        activity.bookNameText.setText(activity.goodsSpec.getGoodsName());

        if(!activity.goodsSpec.getGoodsInfo().isEmpty())
            activity.goodsInfoText.setText(activity.goodsSpec.getGoodsInfo());

        // The URL is built only when a title path exists; book_default is shown both while loading
        // and on error.
        String iconUrl = "";
        if (!TextUtils.isEmpty(activity.goodsSpec.getGoodsTitlePath())) {
            iconUrl = ApiEndpoints.IMAGE_BASE_URL + activity.goodsSpec.getGoodsTitlePath();
        }


        // Any Throwable from Glide, such as the one raised for a destroyed activity, is printed
        // and swallowed so that the reply callback does not crash.
        try {

            Glide
                    .with(activity)
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.book_default)
                    .placeholder(R.drawable.book_default)
                    .dontAnimate()
                    .into(activity.bookImage);
        }catch (Throwable th){
            th.printStackTrace();
        }
    }
}
