/*
 * Opens the class search screen in add mode when the fragment's add button is tapped; the fragment
 * it holds supplies the context and starts the screen.
 */
package com.tv189.pearson.fragment;

import android.content.Intent;
import android.view.View;

import com.tv189.pearson.activity.GroupQueryActivity;
import com.tv189.pearson.lew.R;

class AddButtonClickListener implements View.OnClickListener {
	final StudentOutcomesFragment fragment;

	AddButtonClickListener(StudentOutcomesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only the add button's id is handled; clicks from any other view fall through and do
		// nothing.
		switch (v.getId()) {
			case R.id.bt_fragment_student_no_crowd_add://添加班级
				Intent intent = new Intent(fragment.getActivity(), GroupQueryActivity.class);
				intent.putExtra("mode", "mode_add");
				fragment.startActivity(intent);
				break;
		}
	}
}
