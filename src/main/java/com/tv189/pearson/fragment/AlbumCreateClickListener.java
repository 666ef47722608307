/*
 * Confirm handler of the album name dialog: it reads the typed name and the saved token, then
 * sends the request with an AlbumCreateCallback that reads this listener's fields.
 */
package com.tv189.pearson.fragment;

import android.view.View;
import android.widget.Toast;

import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.views.ConfirmDialog;

class AlbumCreateClickListener implements View.OnClickListener {
    /**
     * These fields are package-visible so that AlbumCreateCallback can reach the fragment and the
     * dialog.
     */
    final ClassPhotoFragment fragment;
    final ConfirmDialog dialog;
    private final String groupId;
    final String albumId;

    AlbumCreateClickListener(ClassPhotoFragment fragment, ConfirmDialog dialog, String groupId, String albumId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.groupId = groupId;
        this.albumId = albumId;
    }

    @Override
    public void onClick(View view) {
        UserPrefs userPrefs = UserPrefs.getInstance(fragment.getActivity());
        // With no saved token the empty string is sent.
        String token = userPrefs.getString("token", "");

        String albumName = dialog.getInputText();
        // A whitespace-only name such as "  " is rejected with a toast, and the dialog stays open.
        if (null != albumName && albumName.trim().length() > 0) {
            fragment.photoRequest.loadPicInfoWithFive(token, groupId, fragment.picBasePath, albumId, albumName, new AlbumCreateCallback(this));
        } else {
            Toast.makeText(fragment.activity, R.string.the_album_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
