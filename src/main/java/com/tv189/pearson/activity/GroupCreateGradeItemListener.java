/*
 * Handles a tap on a grade. In modify mode the tapped position goes to the activity's
 * createGroupWithGrade. In create mode the chosen grade is sent under "class" to the
 * group-creation screen, and this screen closes.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tv189.pearson.adapter.GradeSelectAdapter;

import java.io.Serializable;

class GroupCreateGradeItemListener implements GradeSelectAdapter.OnGradeItemClickListener {

    final GroupCreateGradeActivity activity;

    GroupCreateGradeItemListener(GroupCreateGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The grade at position must be Serializable, or this cast throws.
        bundle.putSerializable("class", (Serializable) activity.grades.get(position));
        intent.putExtras(bundle);
        // Any mode other than these two leaves the tap without effect.
        if ("modify_mode".equals(activity.mode)) {
            activity.createGroupWithGrade(position);
        } else if ("create_mode".equals(activity.mode)) {
            intent.putExtra("mode", "create_mode");
            intent.setClass(activity, GroupCreateActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
