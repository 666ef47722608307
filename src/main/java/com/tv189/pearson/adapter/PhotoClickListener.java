/*
 * On click, asks GradePhotoAdapter for the id string of its row and passes it, with the view and
 * the position, to selectListener.onItemRename.
 */
package com.tv189.pearson.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final GradePhotoAdapter adapter;
    final int position;

    PhotoClickListener(GradePhotoAdapter gradePhotoAdapter, int i) {
        adapter = gradePhotoAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.selectListener.onItemRename(view, position, adapter.getIdsString(position));
    }
}
