/*
 * Hosts a ClassPhotoFragment and passes the GroupEntity received under the "crowd" extra on to the
 * fragment's arguments under the same key.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.fragment.ClassPhotoFragment;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.GroupEntity;

/**
 * 班级圈Activity
 */

public class ClassPhotoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photo_layout);

        GroupEntity entity = (GroupEntity) getIntent().getSerializableExtra("crowd");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ClassPhotoFragment classPhotoFragment = new ClassPhotoFragment();
        Bundle args = new Bundle();
        args.putSerializable("crowd", entity);
        classPhotoFragment.setArguments(args);
        ft.replace(R.id.ll_activity_photo_content, classPhotoFragment);
        // The replace is committed even if the activity state was already saved, so the change may
        // be lost on restore instead of throwing.
        ft.commitAllowingStateLoss();

    }
}
