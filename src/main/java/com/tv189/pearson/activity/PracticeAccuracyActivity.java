/*
 * Shows per-group practice accuracy for one unit of a book in a single-column RecyclerView with
 * pull-to-refresh. onCreate reads the group, the book and unit ids and the names from the
 * launching intent, then builds the views, the two lists and the adapter. It then calls loadData,
 * which asks AppRequest for the exercises and hands the reply to an ExerciseCallback holding this
 * activity. groupTopics turns a flat topic list into CourseRateInfo entries, one per run of equal
 * group ids.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.PracticeAccuracyAdapter;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.CourseRateInfo;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;

public class PracticeAccuracyActivity extends BaseActivity {

    /**
     * Created by the field initialisers before onCreate runs, and attached to the refresh layout
     * in initViews.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);
    View.OnClickListener clickListener = new BackButtonClickListener(this);
    private RelativeLayout backLayout;
    private TextView titleView;

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    PracticeAccuracyAdapter courseRateAdapter;
    private GroupEntity group;

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_text);
        recyclerView = (RecyclerView) findViewById(R.id.rc_class_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srfresh_select_class_list);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private AppRequest serverRequest;

    String bookId;
    String unitId;
    String bookName;
    String unitName;
    String isGroup;

    /**
     * Needs group, serverRequest, bookId and unitId from onCreate. bookId and unitId must be
     * decimal integer strings or Integer.valueOf throws NumberFormatException, and a missing crowd
     * extra leaves group null.
     */
    final void loadData() {
        String token = UserPrefs.getInstance(this).getString("token", "");
        String groupId = group.getCrowId();
        serverRequest.loadExercises(token, Integer.valueOf(bookId), Integer.valueOf(unitId), groupId, new ExerciseCallback(this));
    }

    private void setListeners() {
        backLayout.setOnClickListener(clickListener);
        titleView.setText(R.string.correct);
    }

    private void initRecycler() {
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        courseRateAdapter = new PracticeAccuracyAdapter(this, courseRates);
        recyclerView.setAdapter(courseRateAdapter);
    }

    List<TopicEntity> topics;
    List<CourseRateInfo> courseRates;

    ReadBookBeans readBookBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_practice_info_layout);
        group = (GroupEntity) getIntent().getSerializableExtra("crowd");
        serverRequest = new AppRequest();
        bookId = getIntent().getStringExtra("bookid"); //书的id
        unitId = getIntent().getStringExtra("unitid"); //单元id
        bookName = getIntent().getStringExtra("bookName");
        isGroup = getIntent().getStringExtra("isGroup");
        unitName = getIntent().getStringExtra("unitName");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            readBookBeans = (ReadBookBeans) bundle.getSerializable("readBookbeans");//跟读的实体类
        }

        // Order matters: views first, then the lists, then the adapter built over courseRates, and
        // only then the request.
        initViews();
        courseRates = new ArrayList<CourseRateInfo>();
        topics = new ArrayList<TopicEntity>();
        initRecycler();

        loadData();
        setListeners();
    }

    /**
     * Splits topics into runs of consecutive equal getGroupId values. Each run becomes one
     * CourseRateInfo holding the run's topics and the group id, name and gtopic of its last topic.
     * Non-adjacent topics stay separate, so ids [5,7,5] give three entries, and an empty input
     * gives an empty result.
     */
    public List<CourseRateInfo> groupTopics(List<TopicEntity> topics) {

        List<CourseRateInfo> result = new ArrayList<CourseRateInfo>();

        List<TopicEntity> topicResults = new ArrayList<TopicEntity>();
        // Starts at 0, so leading topics with group id 0 fall into the else branch and collect in
        // the initial empty list.
        int group = 0;
        for (int i = 0; i < topics.size(); i++) {
            topics.get(i).getGroupId();
            // A new group id closes the previous run: the topics gathered so far are emitted with
            // the metadata of topic i-1, the last member of that run.
            if (group != topics.get(i).getGroupId()) {
                group = topics.get(i).getGroupId();
                if (topicResults != null & topicResults.size() > 0) {
                    CourseRateInfo temp = new CourseRateInfo();
                    temp.setInterfaceXiangqingList(topicResults);
                    if (i == 0) {
                        temp.setGroupId(topics.get(0).getGroupId());
                        temp.setGroupName(topics.get(0).getGroupName());
                        temp.setGtopic(topics.get(0).getGtopic());
                    } else {
                        temp.setGroupId(topics.get(i - 1).getGroupId());
                        temp.setGroupName(topics.get(i - 1).getGroupName());
                        temp.setGtopic(topics.get(i - 1).getGtopic());
                    }
                    result.add(temp);
                }
                // Starts the next run with the current topic; if it is the last topic, it is
                // emitted at once as a one-topic entry.
                topicResults = new ArrayList<TopicEntity>();
                topicResults.add(topics.get(i));
                if (i == topics.size() - 1) {
                    if (topicResults.size() > 0) {
                        CourseRateInfo temp = new CourseRateInfo();
                        temp.setInterfaceXiangqingList(topicResults);
                        temp.setGroupId(topics.get(i).getGroupId());
                        temp.setGroupName(topics.get(i).getGroupName());
                        temp.setGtopic(topics.get(i).getGtopic());
                        result.add(temp);
                    }
                }
            } else {
                topicResults.add(topics.get(i));
                // The final run has no later id change to close it, so it is emitted when the loop
                // reaches the last index. Trace for ids [5,5,7]: i=0 opens [t0], i=1 adds t1, and
                // i=2 emits [t0,t1] as group 5 and then [t2] as group 7.
                if (i == topics.size() - 1) {
                    if (topicResults.size() > 0) {
                        CourseRateInfo temp = new CourseRateInfo();
                        temp.setInterfaceXiangqingList(topicResults);
                        temp.setGroupId(topics.get(i).getGroupId());
                        temp.setGroupName(topics.get(i).getGroupName());
                        temp.setGtopic(topics.get(i).getGtopic());
                        result.add(temp);
                    }
                }

            }
        }
        return result;

    }


}
