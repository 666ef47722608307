/*
 * Opens the full-screen image pager from a GradePhotoAdapter photo grid, starting at the tapped
 * index in the captured image list.
 */
package com.tv189.pearson.adapter;

import android.view.View;

import com.tv189.pearson.activity.ImagePagerActivity;
import com.tv189.pearson.views.MultiChooseImageView;

import java.util.List;

class ImagePagerOpener implements MultiChooseImageView.OnItemClickListener {
    final List images;
    final GradePhotoAdapter adapter;

    ImagePagerOpener(GradePhotoAdapter gradePhotoAdapter, List list) {
        adapter = gradePhotoAdapter;
        images = list;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The tapped view's measured size is passed on, so a view that has not been measured yet
        // gives 0 by 0.
        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
        ImagePagerActivity.startImagePagerActivity(adapter.context, images, i, imageSize);
    }
}
