/*
 * Hosts a SelectClassFragment. onCreate copies the launching intent's mode, book, unit, group
 * flag, unit name and serialized ReadBookBeans into a new arguments Bundle under the same keys,
 * then replaces the content container with that fragment.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.fragment.SelectClassFragment;
import com.tv189.pearson.lew.R;

/**
 * 小组列表
 */
public class GroupListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_photo_layout);
		Intent intent = getIntent();
		String mode = intent.getStringExtra("mode");
		String bookId = intent.getStringExtra("bookid");
		String unitId = intent.getStringExtra("unitid");
		String bookName = intent.getStringExtra("bookName");
		String isGroup = intent.getStringExtra("isGroup");
		String unitName = intent.getStringExtra("unitName");
		// Stays null when the intent has no extras. The null is still put into the fragment
		// arguments under "readBookbeans".
		ReadBookBeans readBookBeans = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			readBookBeans = (ReadBookBeans) bundle
					.getSerializable("readBookbeans");
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		SelectClassFragment sc = new SelectClassFragment();
		Bundle args = new Bundle();
		// mode is read with getStringExtra but stored with putSerializable. The fragment therefore
		// finds it as a Serializable under "mode".
		args.putSerializable("mode", mode);
		args.putString("bookid", bookId);
		args.putString("unitid", unitId);
		args.putString("bookName", bookName);
		args.putString("isGroup", isGroup);
		args.putString("unitName", unitName);
		args.putSerializable("readBookbeans", readBookBeans);
		sc.setArguments(args);
		transaction.replace(R.id.ll_activity_photo_content, sc);
		// commitAllowingStateLoss commits even if the activity state has already been saved,
		// rather than throwing IllegalStateException.
		transaction.commitAllowingStateLoss();
	}

}
