/*
 * Lists practice topic groups, where each row shows a group title over a grid of its topics filled
 * by a TopicGridAdapter. onBindViewHolder builds a new grid adapter for the row and then calls
 * bindGridItems to attach a PracticeItemClickListener. That listener reads the book details stored
 * by setBookInfo, so setBookInfo must run before any grid cell is tapped. Row taps go to a
 * PracticeRateClickListener only when one is present.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.entity.CourseRateInfo;
import com.tv189.pearson.request.entity.TopicEntity;
import com.tv189.pearson.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class PracticeAccuracyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<CourseRateInfo> courseRateList = new ArrayList<>();
    /**
     * Replaced on each bind, so it refers to the grid adapter of the row bound most recently.
     */
    private TopicGridAdapter innerAdapter;
    String bookId;
    String unitId;
    String bookName;
    private String sectionId;
    String unitName;
    ReadBookBeans readBook;

    /**
     * The list is kept by reference, and a null list is tolerated by getItemCount and
     * getCourseRateInfo.
     */
    public PracticeAccuracyAdapter(Context context, List<CourseRateInfo> courseRateInfos) {
        this.context = context;
        this.courseRateList = courseRateInfos;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        if (courseRateList == null) {
            return 0;
        }
        return courseRateList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_accuracy_layout, parent, false);
        return new PracticeAccuracyViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PracticeAccuracyViewHolder viewHolder = (PracticeAccuracyViewHolder)holder;
        CourseRateInfo info = getCourseRateInfo(position);
        if (info != null)
        {
            viewHolder.titleText.setText(info.getGtopic());
            List<TopicEntity> topicList = courseRateList.get(position).getInterfaceXiangqingList();
            // Each bind gives the grid a new adapter built from this row's topic list.
            innerAdapter = new TopicGridAdapter(context, topicList);

            viewHolder.gridView.setAdapter(innerAdapter);
            bindGridItems(viewHolder.gridView, position);
        }
    }

    public void bindGridItems(GridView gridView, final int position)
    {
        // The user is loaded once per bind and captured, so the id sent on a tap is the one stored
        // at bind time.
        final UserInfoBeans.UserBean userBean = UserPrefs.getInstance(context).loadUser();

        // From onBindViewHolder this check always passes, because innerAdapter was assigned just
        // before the call.
        if (innerAdapter!=null)
        {
            gridView.setOnItemClickListener(new PracticeItemClickListener(this, position, userBean));
        }
    }

    /**
     * All of these fields are read by PracticeItemClickListener; readBook's practice list must
     * line up with courseRateList row by row.
     */
    public void setBookInfo(String bookId, String unitId, String bookName, String sectionId, String unitName, ReadBookBeans bean) {
        this.bookId = bookId;
        this.unitId = unitId;
        this.bookName = bookName;
        this.sectionId = sectionId;
        this.unitName = unitName;
        this.readBook = bean;
    }

    public CourseRateInfo getCourseRateInfo(int position)
    {
        // Returns null for a null list, which onBindViewHolder skips; an out-of-range position
        // still throws from List.get.
        if (courseRateList == null)
        {
            return null;
        }
        return courseRateList.get(position);
    }

    public interface PracticeRateClickListener
    {
        public void onPracticeClick(View v, int pos);
    }

    /**
     * Handed to each holder when it is created, and a null value makes row taps do nothing.
     */
    private PracticeRateClickListener itemClickListener;

    public static class PracticeAccuracyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyGridView gridView;
        private TextView titleText;
        private PracticeRateClickListener listener;
        public PracticeAccuracyViewHolder(View itemView,PracticeRateClickListener listener) {
            super(itemView);
            gridView = (MyGridView) itemView.findViewById(R.id.fixed_gridView);
            titleText = (TextView) itemView.findViewById(R.id.tv_practice_title);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
            {
                // Passes the current adapter position, which can be -1 while a layout is pending.
                listener.onPracticeClick(v, getAdapterPosition());
            }
        }
    }
}
