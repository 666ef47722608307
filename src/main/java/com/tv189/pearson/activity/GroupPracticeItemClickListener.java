/*
 * Opens a student's answer details from the class rank list, choosing the follow-read or practice
 * screen from the activity's isGroup value.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tv189.pearson.adapter.ClassRankAdapter;
import com.tv189.pearson.request.entity.UserEntity;

class GroupPracticeItemClickListener implements ClassRankAdapter.OnRankItemClickListener {
    final GroupPracticeUserActivity activity;

    GroupPracticeItemClickListener(GroupPracticeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows whose score reads 未提交, the not-submitted marker, only show a toast, since there are
        // no answers to open.
        if(activity.users.get(position).getScoreOut().equals("未提交")){
            Toast.makeText(activity, "未提交作业的学生无法查看答题情况", Toast.LENGTH_SHORT).show();
            return ;
        }
        Intent intent;
        // An isGroup of "1" leads to BookFollowReadActivity; any other value, null included, leads
        // to BookPracticeActivity and is passed on as "2".
        if (activity.isGroup != null && activity.isGroup.equals("1")) {
            intent = new Intent(activity, BookFollowReadActivity.class);
            intent.putExtra("isGroup", "1");
        } else {
            intent = new Intent(activity, BookPracticeActivity.class);
            intent.putExtra("isGroup", "2");
        }
        intent.putExtra("userId", activity.users.get(position).getUserId());
        intent.putExtra("bookid", activity.bookId);
        intent.putExtra("unitid", activity.unitId);
        intent.putExtra("bookName", activity.bookName);
        // The student name shown is the nickname, or the account number when the nickname is null
        // or empty.
        intent.putExtra("stuName", !TextUtils.isEmpty(activity.users.get(position).getNickName()) ? activity.users.get(position).getNickName() : activity.users.get(position).getAccountNo());
        activity.startActivity(intent);
    }
}
