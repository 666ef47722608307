/*
 * Adds or removes the fragment's practiceGroups in its group adapter as a class item is selected
 * or deselected; the view and position are not used.
 */
package com.tv189.pearson.fragment;

import android.view.View;

import com.tv189.pearson.adapter.GroupAdapter;

class SelectClassItemListener implements GroupAdapter.OnGroupItemListener {
	final SelectClassFragment fragment;

	SelectClassItemListener(SelectClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupItemSelected(View view, int position, boolean isSelect) {
		if (isSelect) {
			fragment.adapter.addGroups(fragment.practiceGroups);
		} else {
			fragment.adapter.removeDiscontinuedGroups(fragment.practiceGroups);
		}
	}
}
