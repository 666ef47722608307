/*
 * Lets the user name a class and submit it, either creating a new one under a chosen grade or
 * renaming an existing one; the mode extra picks which. onCreate reads the mode, the grade and, in
 * modify mode, the existing group, and initViews then sets the title from the mode. submitGroup,
 * reached through GroupCreateClickListener, sends every field in one loadGroupInfoFull call and
 * leaves the response to GroupCreateCallback.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GradeEntity;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.utils.KeyboardUtils;
import com.tv189.pearson.views.ContainsEmojiEditText;

/**
 * 创建班级界面
 * 
 */
public class GroupCreateActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;
	private Button completeButton;
	ContainsEmojiEditText nameEdit;
	String mode = "";// 班级创建模式modify_mode修改模式 create_mode创建模式
	private String tempText = "";
	private final String indexTag = "index";
	GroupEntity group;
	private GradeEntity grade;
	private AppRequest requestHelper;

	View.OnClickListener clickListener = new GroupCreateClickListener(this);
	
	
	/**
	 * Create mode sends type 01 and flag 01 with the grade passed in. Modify mode sends type 02
	 * and reuses the group's id, flag and grade. Any other mode sends every field empty except the
	 * typed name and the token.
	 */
	void submitGroup(View view) {
		String crowNo = "";// 班级ID(修改时必选)
		String gradeNo = "";
		String gradeName = "";
		String flag = "";
		String crowdOrtype = "";
		if (mode.equals("create_mode")) {
			crowdOrtype = "01";// 创建用01
			gradeNo = grade.getId() + "";
			gradeName = grade.getName();
			flag = "01";// 班级状态
		} else {
			if (mode.equals("modify_mode")) {
				flag = group.getFlag();
				crowdOrtype = "02";// 修改用02
				crowNo = group.getCrowId();
				gradeNo = group.getGradeNo();
				gradeName = group.getGradeName();
			}
		}
		// Leading and trailing spaces are dropped, so a blank entry is sent as an empty name.
		String crowdName = nameEdit.getText().toString().trim();
		String token = UserPrefs.getInstance(this).getString("token", "");
		Log.d("wrz", "=gradeName=================" + gradeName);
		if (requestHelper == null) {
			requestHelper = new AppRequest();
		}
		requestHelper
				.loadGroupInfoFull(token, crowdOrtype, crowdName, crowNo, gradeNo, gradeName, flag, new GroupCreateCallback(this));

		// The view's window token is what lets the soft keyboard opened by the name field be
		// closed.
		KeyboardUtils.hideKeyboard(this, view.getWindowToken());
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title_text);
		completeButton = (Button) findViewById(R.id.bt_activity_create_group_complete);

		backLayout.setOnClickListener(clickListener);
		completeButton.setOnClickListener(clickListener);

		nameEdit = (ContainsEmojiEditText) findViewById(R.id.et_activity_create_group_name);
		// mode must be non-null here, so the intent has to carry the mode extra.
		if (mode.equals("create_mode")) {
			titleView.setText("输入班级名称");
		} else {
			if (mode.equals("modify_mode")) {
				titleView.setText(R.string.modify_group);

				nameEdit.setFocusable(true);
				nameEdit.setFocusableInTouchMode(true);
				nameEdit.requestFocus();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group);

		Intent intent = getIntent();
		requestHelper = new AppRequest();
		if (intent != null) {
			mode = intent.getStringExtra("mode");
			grade = (GradeEntity) intent.getSerializableExtra("class");
			if ("modify_mode".equals(mode)) {
				group = (GroupEntity) intent.getSerializableExtra("crowd");
			}

		}
		initViews();
	}
}
