/*
 * Opens BookPracticeDetailActivity for a tapped grid cell.
 */
package com.tv189.pearson.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.pearson.activity.BookPracticeDetailActivity;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.request.entity.CourseRateInfo;
import com.tv189.pearson.request.entity.TopicEntity;

class PracticeItemClickListener implements AdapterView.OnItemClickListener {
    final PracticeAccuracyAdapter adapter;
    /**
     * This is the row index in courseRateList, and onItemClick's own position parameter is the
     * cell index within that row's grid.
     */
    final int position;
    final UserInfoBeans.UserBean userBean;

    PracticeItemClickListener(PracticeAccuracyAdapter adapter, int position, UserInfoBeans.UserBean userBean) {
        this.adapter = adapter;
        this.position = position;
        this.userBean = userBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent goIntent = new Intent(this.adapter.context, BookPracticeDetailActivity.class);
        goIntent.putExtra("bookid", this.adapter.bookId);
        goIntent.putExtra("groupId", String.valueOf(((CourseRateInfo) this.adapter.courseRateList.get(this.position)).getGroupId()));
        // groupId comes from the row, while groupName comes from the tapped cell's topic.
        goIntent.putExtra("groupName", ((TopicEntity) ((CourseRateInfo) this.adapter.courseRateList.get(this.position)).getInterfaceXiangqingList().get(position)).getCoursewareName());
        goIntent.putExtra("bookName", this.adapter.bookName);
        goIntent.putExtra("unitName", this.adapter.unitName);
        goIntent.putExtra("unitid", this.adapter.unitId);
        goIntent.putExtra("isGroup", "2");
        // The page index is 1-based, so the third cell (index 2) sends "3".
        goIntent.putExtra("pageIndex", String.valueOf(position + 1));
        goIntent.putExtra("userId", this.userBean.getUserId());
        // Indexed by row, so readBook must be set and its practice list must have an entry for
        // every row.
        goIntent.putExtra("gtopic", ((ReadBookBeans.PracticeListBean) this.adapter.readBook.getPracticeList().get(this.position)).getGtopic());
        this.adapter.context.startActivity(goIntent);
    }
}
