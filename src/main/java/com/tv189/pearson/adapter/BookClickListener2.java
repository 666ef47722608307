/*
 * Decides what tapping a purchased book's cover does, using DateUtils checks on the book's
 * validity period string. When isNotAfterToday returns true, the adapter's requestDownload runs.
 * Otherwise the book opens in BookDownloadActivity, except that with 30 or fewer days left the
 * first tap for each user and book shows the overdue dialog instead of opening it.
 */
package com.tv189.pearson.adapter;

import android.content.Intent;
import android.view.View;

import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.activity.BookDownloadActivity;
import com.tv189.pearson.utils.DateUtils;

/**
 * Click listener for book items.
 * Handles download/read logic based on validity period.
 */
class BookClickListener2 implements View.OnClickListener {

    /**
     * Read together with position on every click, so the row must still sit at that index in
     * adapter.items when the tap arrives.
     */
    final BookrackAdapter adapter;
    final int position;

    BookClickListener2(BookrackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!DateUtils.getInstance().isNotAfterToday(adapter.items.get(position).getValidityPeriod())) {
            UserInfoBeans.UserBean userBean = UserPrefs.getInstance(adapter.context).loadUser();
            // More than 30 days left opens the book at once and skips the one-time dialog; for
            // example 31 days opens, while 30 falls through to the flag check.
            if (DateUtils.getInstance().daysUntil(adapter.items.get(position).getValidityPeriod()) > 30) {
                Intent intent1 = new Intent(adapter.context, BookDownloadActivity.class);
                intent1.putExtra("resourceId", adapter.items.get(position).getResourceId())
                        .putExtra("bookName", adapter.items.get(position).getResourceName());
                adapter.context.startActivity(intent1);
                return;
            }
            // The flag key joins the user id, the literal validityPeriod and the resource id, so
            // each user sees the dialog once per book; any later tap with the flag set opens the
            // book.
            if (!UserPrefs.getInstance(adapter.context).getBoolean(userBean.getUserId() + "validityPeriod" + adapter.items.get(position).getResourceId(), false)) {
                adapter.showOverdueDialog(DateUtils.formatChineseDate(adapter.items.get(position).getValidityPeriod()));
                UserPrefs.getInstance(adapter.context).saveBoolean(userBean.getUserId() + "validityPeriod" + adapter.items.get(position).getResourceId(), true);
                return;
            }
            Intent intent = new Intent(adapter.context, BookDownloadActivity.class);
            intent.putExtra("resourceId", adapter.items.get(position).getResourceId())
                    .putExtra("bookName", adapter.items.get(position).getResourceName());
            adapter.context.startActivity(intent);
            return;
        }
        adapter.requestDownload(adapter.items.get(position).getResourceId(), adapter.items.get(position).getSpecId(),
                String.valueOf(adapter.items.get(position).getResourceType()), adapter.items.get(position).getValidityPeriod());
    }
}
