/*
 * Click handler for a GradePhotoAdapter row that calls selectAll with true for that row's holder,
 * position and bean.
 */
package com.tv189.pearson.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tv189.pearson.beans.GradePhotoBean;

class ItemCheckClickListener implements View.OnClickListener {
    final GradePhotoBean bean;
    final int position;
    final RecyclerView.ViewHolder holder;
    final GradePhotoAdapter adapter;

    ItemCheckClickListener(GradePhotoAdapter gradePhotoAdapter, RecyclerView.ViewHolder viewHolder, int i, GradePhotoBean gradePhotoBean) {
        adapter = gradePhotoAdapter;
        holder = viewHolder;
        position = i;
        bean = gradePhotoBean;
    }

    @Override
    public void onClick(View view) {
        // The holder is cast to GradePhotoAdapter.ViewHolder, so only holders of that type may be
        // passed in. The flag passed is always true, not a toggle.
        adapter.selectAll((GradePhotoAdapter.ViewHolder) holder, Boolean.valueOf(true), position, bean);
    }
}
