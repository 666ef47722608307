/*
 * Opens a screen for the tapped class in the SelectClassFragment list, picking the screen from the
 * fragment's mode. For "into_practice" or "into_read" it opens the group practice screen with the
 * class, the mode, book and unit details and the read book data. Any other mode, including null or
 * empty, opens the class photo screen with only the class.
 */
package com.tv189.pearson.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tv189.pearson.activity.ClassPhotoActivity;
import com.tv189.pearson.activity.GroupPracticeUserActivity;
import com.tv189.pearson.adapter.GroupAdapter;

import java.io.Serializable;

class SelectClassClickListener implements GroupAdapter.OnGroupClickListener {
	final SelectClassFragment fragment;

	SelectClassClickListener(SelectClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupClick(View v, int position) {
		Intent intent;
		if (!TextUtils.isEmpty(fragment.mode) && (fragment.mode.equals("into_practice") || fragment.mode.equals("into_read"))) {
			intent = new Intent();
			// The element at the tapped position must be Serializable, because of the cast; the
			// same position indexes readGroups in both branches.
			intent.putExtra("crowd", (Serializable) fragment.readGroups.get(position));
			intent.putExtra("mode",fragment.mode);
			intent.putExtra("bookid",fragment.bookId);
			intent.putExtra("unitid",fragment.unitId);
			intent.putExtra("bookName", fragment.bookName);
			intent.putExtra("isGroup", fragment.isGroup);
			intent.putExtra("unitName", fragment.unitName);
			Bundle bundle = new Bundle();
			bundle.putSerializable("readBookbeans", fragment.readBookBean);
			intent.putExtras(bundle);
			intent.setClass(fragment.getActivity(), GroupPracticeUserActivity.class);
		}else {
			intent = new Intent();
			intent.setClass(fragment.getActivity(),ClassPhotoActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("crowd", (Serializable) fragment.readGroups.get(position));
			intent.putExtras(bundle2);
		}
		fragment.startActivity(intent);
	}
}
