/*
 * Cover click handler that starts BookstoreAdapter's permission check for the goods id at the
 * position captured when the row was bound.
 */
package com.tv189.pearson.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BookstoreAdapter adapter;

    final int position;

    ItemClickListener(BookstoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.checkBookPermission(adapter.goods.get(position).getGoodsId(), position);
    }
}
