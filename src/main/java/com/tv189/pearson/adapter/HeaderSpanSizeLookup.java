/*
 * Makes items of view type 0 span the whole grid row and all others take one column; with a span
 * count of 3, a type-0 item fills its row alone.
 */
package com.tv189.pearson.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span size lookup for header items in grid layout.
 */
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final BaseListAdapter adapter;
    final GridLayoutManager manager;

    HeaderSpanSizeLookup(BaseListAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.getItemViewType(position) == 0) {
            return manager.getSpanCount();
        }
        return 1;
    }
}
