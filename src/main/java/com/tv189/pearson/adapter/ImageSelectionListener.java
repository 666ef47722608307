package com.tv189.pearson.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tv189.pearson.beans.GradePhotoBean;
import com.tv189.pearson.views.MultiChooseImageView;

/**
 * A long press on an image in a GradePhotoAdapter row enters edit mode for that row.
 */
class ImageSelectionListener implements MultiChooseImageView.OnItemLongClickListener {
    final RecyclerView.ViewHolder holder;
    final int position;
    final GradePhotoBean bean;
    final GradePhotoAdapter adapter;

    ImageSelectionListener(GradePhotoAdapter gradePhotoAdapter, int i, RecyclerView.ViewHolder viewHolder, GradePhotoBean gradePhotoBean) {
        adapter = gradePhotoAdapter;
        position = i;
        holder = viewHolder;
        bean = gradePhotoBean;
    }

    @Override
    public void onItemLongClick(View view, int i) {
        // Order of steps: the row is recorded as selected, its checkboxes are shown, the choose
        // listener is told, and applyMode runs with 1. Only after that is the bean's button flag
        // set and showSelectButton called with the bean.
        adapter.selectedPosition = position;
        adapter.setCheckBoxesVisible((GradePhotoAdapter.ViewHolder) holder, position, Boolean.valueOf(true));
        adapter.chooseListener.onEditClick(view);
        adapter.applyMode(position, 1);

        bean.setVisibBtn(true);
        adapter.showSelectButton((GradePhotoAdapter.ViewHolder) holder, position, bean);
    }
}
