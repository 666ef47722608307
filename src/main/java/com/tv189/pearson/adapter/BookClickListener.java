/*
 * Handles the action button of one purchased-book row in HasBuyBookAdapter. The book's state picks
 * one of three paths: start activation, open the download screen, or add the book to the locally
 * kept shelf list. Every path ends by redrawing the list.
 */
package com.tv189.pearson.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.activity.BookDownloadActivity;
import com.tv189.pearson.utils.DateUtils;

class BookClickListener implements View.OnClickListener {
    final int position;
    final HasBuyBookAdapter adapter;

    BookClickListener(HasBuyBookAdapter hasBuyBookAdapter, int i) {
        adapter = hasBuyBookAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // When isNotAfterToday holds for the validity period, the book goes to activation. This is
        // checked before the shelf flag.
        if (DateUtils.getInstance().isNotAfterToday(adapter.books.get(position).getValidityPeriod()))
            adapter.activateBook(adapter.books.get(position).getResourceId(), adapter.books.get(position).getSpecId(), String.valueOf(adapter.books.get(position).getResourceType()), adapter.books.get(position).getValidityPeriod());
        else {
            if (adapter.books.get(position).isHasPutBookrack())
                adapter.context.startActivity(new Intent(adapter.context,
                        BookDownloadActivity.class).putExtra("resourceId", adapter.books.get(position).getResourceId())
                        .putExtra("bookName", adapter.books.get(position).getResourceName()));
            else {    //放入书架
                // The shelf list is one comma-separated string stored under the user id. An empty
                // value is replaced by this id, otherwise the id is appended: "12" plus id 34
                // gives "12,34".
                String purchasesResultLocal = UserPrefs.getInstance(adapter.context).getString(UserPrefs.getInstance(adapter.context).loadUser().getUserId(), "");
                if (TextUtils.isEmpty(purchasesResultLocal))
                    purchasesResultLocal = adapter.books.get(position).getResourceId();
                else purchasesResultLocal += ("," + adapter.books.get(position).getResourceId());
                UserPrefs.getInstance(adapter.context).saveString(UserPrefs.getInstance(adapter.context).loadUser().getUserId(), purchasesResultLocal);
            }
        }
        // The redraw makes bindBookView reread the stored list, mark the book as shelved and
        // switch the button label.
        adapter.notifyDataSetChanged();
    }
}
