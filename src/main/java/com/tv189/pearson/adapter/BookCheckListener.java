package com.tv189.pearson.adapter;

import android.widget.CompoundButton;

/**
 * Checkbox listener for individual book items.
 * Updates selection state and notifies listener when checkbox is toggled.
 */
class BookCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SelectableBookAdapter adapter;
    final int position;

    BookCheckListener(SelectableBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        adapter.items.get(position).setCheck(checked);
        adapter.listener.onSelectionChanged();
    }
}
