/*
 * Puts the fragment into edit mode whenever the adapter reports an edit click; the clicked view is
 * ignored.
 */
package com.tv189.pearson.fragment;

import android.view.View;

class EditModeClickListener implements ClassPhotoFragment.OnEditClickListener {
    final ClassPhotoFragment fragment;

    EditModeClickListener(ClassPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditClick(View lastClicked) {
        fragment.setEditMode(true);
    }
}
