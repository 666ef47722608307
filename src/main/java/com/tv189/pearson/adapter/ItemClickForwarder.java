/*
 * Forwards a row click to the owning BaseListAdapter's itemClickListener, passing along the
 * position and data captured when the forwarder was created.
 */
package com.tv189.pearson.adapter;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {
    final BaseListAdapter holder;
    final Object data;
    final int position;

    ItemClickForwarder(BaseListAdapter adapter, int position, Object data) {
        this.holder = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        ((BaseListAdapter) this.holder).itemClickListener.onItemClick(this.position, this.data);
    }
}
