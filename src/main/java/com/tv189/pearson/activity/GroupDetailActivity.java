/*
 * Shows one class's details and lets the user act on it according to its crowdAuth value. onCreate
 * reads the group, grade, mode and name from the intent, binds the buttons and rows to the shared
 * GroupDetailClickListener, requests the detail by crowd number and sets the buttons from the auth
 * state. onRestart and a result on request code 1 repeat the request, whose response goes to
 * GroupDetailInfoCallback. exitGroup sends a quit request handled by GroupQuitCallback.
 * navigateToMain and navigateToHome both open MainActivity at index 1.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.dialog.InviteDialog;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GradeEntity;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.GroupInfo;

public class GroupDetailActivity extends BaseActivity {

	private LinearLayout gradeLayout;
	private LinearLayout classLayout;

	TextView groupNumberText;

	AppRequest requestHelper;

	private ImageView backIcon;
	private RelativeLayout backLayout;
	GroupEntity group;

	TextView memberText;
	private TextView groupNumberNameText;
	private Button addInvitationButton;
	private Button disableButton;
	private LinearLayout memberLayout;
	TextView titleView;
	private String mode = "";
	private InviteDialog dataCache = null;
	private long lastActionTime = 0;
	TextView areaText;
	TextView schoolText;
	TextView gradeText;
	TextView classText;
	private ImageView gradeIcon;
	private ImageView classIcon;
	private GradeEntity grade;
	String crowdName = "";
	View.OnClickListener clickListener = new GroupDetailClickListener(this);

	GroupInfo groupInfo;

	/**
	 * Keys the request by the given group's crowd number. After a child screen returns a changed
	 * group, that number can differ from the field's.
	 */
	void loadGroupDetail(GroupEntity group) {
		// 加载班级详情
		if (requestHelper == null) {
			requestHelper = new AppRequest();
		}
		String token = UserPrefs.getInstance(this).getString("token", "");
		String crowdNo = group.getCrowdNo();
		requestHelper.loadGroupInfoByPair(token, crowdNo, new GroupDetailInfoCallback(this, group));
	}

	/**
	 * Works like navigateToHome, but also passes addOrExit as the addorexit extra.
	 */
	final void navigateToMain(int addOrExit) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 1);
		intent.putExtra("addorexit",addOrExit);
		startActivity(intent);
	}

	// 设置班级权限
	private void applyAuthState() {
		// Auth 1 is the only branch that enables grade and class editing, and a 02 flag in the
		// loaded info swaps the disable button for a restart button instead. Auth 2 and 3 both
		// show exit text and hide the edit arrows. Any other value leaves the button as laid out.
		// The invitation button is hidden in every case.
		if (group.getCrowdAuth().equals("1")) {
			// groupInfo is the fresh instance made in onCreate unless something has replaced it,
			// so getInfo() is checked for null before its flag is read.
			if (groupInfo.getInfo() != null && groupInfo.getInfo().getFlag().equals("02")) {
				showRestartButton();
			} else {
				disableButton.setText(getString(R.string.disable));
				titleView.setText(group.getCrowdName());
				groupNumberText.setText(group.getCrowdNo());

				gradeLayout.setOnClickListener(clickListener);
				classLayout.setOnClickListener(clickListener);
				gradeIcon.setVisibility(View.VISIBLE);
				classIcon.setVisibility(View.VISIBLE);
			}
		} else if (group.getCrowdAuth().equals("2")) {
			disableButton.setText(R.string.exit_group);
			gradeIcon.setVisibility(View.GONE);
			classIcon.setVisibility(View.GONE);
		} else if (group.getCrowdAuth().equals("3")) {
			disableButton.setText(getString(R.string.exit_group));
			gradeIcon.setVisibility(View.GONE);
			classIcon.setVisibility(View.GONE);
		}
		addInvitationButton.setVisibility(View.GONE);
	}

	final void showRestartButton() {
		disableButton.setText(R.string.restart_crowd);
		// View.setBackground exists only from API 16. Older devices keep the original background
		// and get only the new text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			disableButton.setBackground(getResources().getDrawable(R.drawable.btn_green_shape_selector));
		}
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.title_text);
		backIcon = (ImageView) findViewById(R.id.title_back_iv);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		groupNumberText = (TextView) findViewById(R.id.tv_group_detail_group_numb);
		groupNumberNameText = (TextView) findViewById(R.id.tv_group_detail_group_numb_name);
		addInvitationButton = (Button) findViewById(R.id.bt_group_detail_group_add_invitation);
		disableButton = (Button) findViewById(R.id.bt_group_detail_group_disable);
		memberLayout = (LinearLayout) findViewById(R.id.ll_group_detail_group_member);
		memberText = (TextView) findViewById(R.id.tv_group_detail_group_member);
		areaText = (TextView) findViewById(R.id.tv_group_detail_group_area);
		schoolText = (TextView) findViewById(R.id.tv_group_detail_group_school);
		gradeText = (TextView) findViewById(R.id.tv_group_detail_group_grade);
		classText = (TextView) findViewById(R.id.tv_group_detail_group_class);
		gradeIcon = (ImageView) findViewById(R.id.iv_group_detail_group_grade);
		classIcon = (ImageView) findViewById(R.id.iv_group_detail_group_class);
		gradeLayout = (LinearLayout) findViewById(R.id.ll_group_detail_group_grade);
		classLayout = (LinearLayout) findViewById(R.id.ll_group_detail_group_class);

		addInvitationButton.setOnClickListener(clickListener);
		disableButton.setOnClickListener(clickListener);
		memberLayout.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
	}

	final void exitGroup() {
		String token = UserPrefs.getInstance(this).getString("token", "");
		String crowId = group.getCrowId();
		String crowNo = group.getCrowdNo();
		// Type 03 is sent with both the class id and the crowd number. requestHelper is set in
		// onCreate, so it is not created on demand here.
		String crowdOrType="03";
		requestHelper.loadGroupInfo(token,crowId,crowNo,crowdOrType,new GroupQuitCallback(this));
	}

	final void navigateToHome() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 1);
		startActivity(intent);
	}

	private String userType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// Only result code 1 with data triggers a reload, keyed by the crowd object the
				// child screen returned.
				if (resultCode == 1) {
					if (data != null) {
						loadGroupDetail((GroupEntity) data.getSerializableExtra("crowd"));
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail_layout);

		Intent intent = getIntent();

		// A missing user or user type falls back to "-1" instead of crashing.
		try {
			userType = UserPrefs.getInstance(this).loadUser().getUserType().toString().trim();
		}catch (NullPointerException e) {
			userType = "-1";
		}
		group = (GroupEntity) intent.getSerializableExtra("crowd");
		grade = (GradeEntity) intent.getSerializableExtra("class");
		mode = intent.getStringExtra("mode");
		crowdName = intent.getStringExtra("crowdName");
		requestHelper = new AppRequest();
		groupInfo = new GroupInfo();
		findViews();
		// Without a crowd extra, no request is made and the auth state is never applied.
		if (group != null) {
			loadGroupDetail(group);
			applyAuthState();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads each time the screen returns to the foreground, so changes made on other screens
		// show up.
		if (group != null) {
			loadGroupDetail(group);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
