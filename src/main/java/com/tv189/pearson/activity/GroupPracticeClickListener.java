/*
 * Handles the title-bar buttons of GroupPracticeUserActivity: the right title opens
 * PracticeAccuracyActivity with the current group, book and unit context, and back closes the
 * screen.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tv189.pearson.lew.R;

class GroupPracticeClickListener implements View.OnClickListener {
    final GroupPracticeUserActivity activity;

    GroupPracticeClickListener(GroupPracticeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views with any other id are ignored.
        if (id == R.id.tv_title_right) {
            Intent i = new Intent();
            i.putExtra("crowd", activity.group);
            i.putExtra("mode", activity.mode);
            i.putExtra("bookid", activity.bookId);
            i.putExtra("unitid", activity.unitId);
            i.putExtra("bookName", activity.bookName);
            i.putExtra("isGroup", activity.isGroup);
            i.putExtra("unitName", activity.unitName);
            // readBookBeans travels in a separate Bundle as a Serializable, merged into the
            // intent's extras with putExtras.
            Bundle bundle = new Bundle();
            bundle.putSerializable("readBookbeans", activity.readBookBeans);
            i.putExtras(bundle);
            i.setClass(activity, PracticeAccuracyActivity.class);
            activity.startActivity(i);
        }
        else if (id == R.id.back) {
            activity.finish();
        }
    }
}
