/*
 * Writes grid selection changes into the photo list of GradePhotoAdapter row position, then calls
 * sendSelectMessage(1). Both callbacks return true, so ImageGridAdapter updates its icons.
 */
package com.tv189.pearson.adapter;

import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.views.GridItemListener;

class ImageSelectionCallback implements GridItemListener {
    final int position;
    final GradePhotoAdapter adapter;

    ImageSelectionCallback(GradePhotoAdapter gradePhotoAdapter, int i) {
        adapter = gradePhotoAdapter;
        position = i;
    }

    @Override
    public boolean onImageSelected(ImageBean bean, int i) {
        // Sets the stored bean's flag to the opposite of the passed bean's state, so a call for an
        // image that is already selected clears it.
        if (bean.isSeleted())
            adapter.items.get(position).getImageBeanList().get(i).setSeleted(false);
        else
            adapter.items.get(position).getImageBeanList().get(i).setSeleted(true);
        adapter.items.get(position).getImageBeanList().get(i).setIsVisiableTag(true);
        adapter.sendSelectMessage(1);
        return true;
    }

    @Override
    public boolean onImageUnselected(ImageBean bean, int i) {
        bean.isSeleted();
        adapter.items.get(position).getImageBeanList().get(i).setSeleted(false);
        adapter.items.get(position).getImageBeanList().get(i).setIsVisiableTag(true);
        adapter.sendSelectMessage(1);
        return true;
    }
}
