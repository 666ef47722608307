/*
 * Lists grades fetched from the server so the user can pick one. onCreate reads the mode and, in
 * modify mode, the group, creates an empty grades list, gives it to GradeSelectAdapter in
 * initViews, and then calls loadGradeInfo with GroupCreateGradeCallback. Item taps go through
 * GroupCreateGradeItemListener and back taps through GroupCreateGradeBackClickListener.
 * createGroupWithGrade re-sends the existing class with the grade at a given position.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.GradeSelectAdapter;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GradeEntity;
import com.tv189.pearson.request.entity.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建班级选择年级
 *
 */
public class GroupCreateGradeActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView titleView;
    private RecyclerView gradeList;
    GradeSelectAdapter gradeAdapter;
    List<GradeEntity> grades;
    String mode = "";
    private AppRequest requestHelper;
    GroupEntity group;
    private GradeSelectAdapter.OnGradeItemClickListener mListener = new GroupCreateGradeItemListener(this);

    View.OnClickListener backClickListener = new GroupCreateGradeBackClickListener(this);
    
    /**
     * Needs the group that is set only in modify mode, and a position inside grades. It keeps the
     * class id, name and flag and changes only the grade number and name. It sends type 02, the
     * same code the naming screen uses for a modification.
     */
    final void createGroupWithGrade(int position) {
    	String grouId = group.getCrowId();
    	String groupName = group.getCrowdName();
    	String flag = group.getFlag();
    	String token = UserPrefs.getInstance(this).getString("token", "");
    	String gradeNo = grades.get(position).getId() + "";
    	String gradeName = grades.get(position).getName();
        if (requestHelper == null) {
            requestHelper = new AppRequest();
        }
        requestHelper.loadGroupInfoFull(token, "02", groupName,
        		grouId, gradeNo, gradeName, flag, new GroupModifyCallback(this));
    }

    /**
     * Uses the token stored in UserPrefs, or an empty string when none is saved.
     */
    private void fetchGrades() {
        String token = UserPrefs.getInstance(this).getString("token", "");
        requestHelper.loadGradeInfo(token, new GroupCreateGradeCallback(this));
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("选择所在年级");
        backLayout.setOnClickListener(backClickListener);

        gradeList = (RecyclerView) findViewById(R.id.rc_activity_grade_select_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        gradeList.setLayoutManager(layoutManager);
        gradeAdapter = new GradeSelectAdapter(grades, this);
        gradeList.setAdapter(gradeAdapter);
        gradeAdapter.setOnItemClickListener(mListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_select_layout);
        Intent intent = getIntent();
        requestHelper = new AppRequest();
        if (intent != null) {
        	mode = intent.getStringExtra("mode");
        	if ("modify_mode".equals(mode)) {
        		group = (GroupEntity) intent.getSerializableExtra("crowd");
        	}
        }
        // The list must exist before initViews, because the adapter is built around it. The fetch
        // then runs last.
        grades = new ArrayList<GradeEntity>();
        initViews();
        fetchGrades();
    }

}
