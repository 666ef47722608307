/*
 * Shows one editable setting chosen by the "flag" extra, prefilled from the "self_info" extra. The
 * flag "性别" shows a two-choice list labelled woman and man, and "昵称" shows the name field. Any
 * other flag shows the same two-choice list labelled 中文 and English. Tapping a choice only moves
 * the check mark between the two rows, and the return arrow finishes the activity.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.lew.R;

/**
 * 描述: 用于更新自己的个人信息和更新一些设置信息
 */
public class ModifyInfoAndSettingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView returnButton;
	private String selfInfo;
	private EditText nameEdit;
	private String settingFlag;
	private TextView titleView;

	private RelativeLayout nameLayout;
	private LinearLayout genderLayout;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private ImageView maleCheck;
	private ImageView femaleCheck;
	private TextView maleText;
	private TextView femaleText;

	/**
	 * Both extras are read before updateViews, which needs them. Views are looked up before they
	 * are updated or wired to listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_name);
		selfInfo = getIntent().getStringExtra("self_info");
		settingFlag = getIntent().getStringExtra("flag");
		findViews();
		updateViews();
		bindClickListeners();
	}

	private void findViews() {
		returnButton = (ImageView) findViewById(R.id.iv_return);
		returnButton.setImageResource(R.drawable.date_select_arrow_left);
		nameEdit = (EditText) findViewById(R.id.et_modify_name);
		titleView = (TextView) findViewById(R.id.tv_title);
		nameLayout = (RelativeLayout)findViewById(R.id.rl_modify_name);
		genderLayout = (LinearLayout) findViewById(R.id.ll_gender);
		maleLayout = (RelativeLayout) findViewById(R.id.rl_male);
		femaleLayout = (RelativeLayout) findViewById(R.id.rl_female);
		femaleCheck = (ImageView) findViewById(R.id.iv_choose_female);
		maleCheck = (ImageView) findViewById(R.id.iv_choose_male);
		maleText = (TextView) findViewById(R.id.tv_male);
		femaleText = (TextView) findViewById(R.id.tv_female);
	}

	private void bindClickListeners() {
		femaleLayout.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	/**
	 * Requires a non-null flag, and a non-null self_info in both choice modes, since equals is
	 * called on them. The female row stands for the first option in each mode. For gender,
	 * self_info "1" checks it and anything else checks the male row; for language, "中文" checks it
	 * and anything else checks English. For example, flag "性别" with self_info "1" shows the female
	 * check.
	 */
	private void updateViews() {
		if (!TextUtils.isEmpty(settingFlag)) {
			titleView.setText(settingFlag);
		}
		if (settingFlag.equals("性别")) {
			nameLayout.setVisibility(View.GONE);
			genderLayout.setVisibility(View.VISIBLE);
			femaleText.setText(R.string.woman);
			maleText.setText(R.string.man);
			if (selfInfo.equals("1")) {
				femaleCheck.setVisibility(View.VISIBLE);
				maleCheck.setVisibility(View.GONE);
			} else {
				femaleCheck.setVisibility(View.GONE);
				maleCheck.setVisibility(View.VISIBLE);
			}
		} else if (settingFlag.equals("昵称")) {
			nameLayout.setVisibility(View.VISIBLE);
			genderLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(selfInfo)) {
				nameEdit.setText(selfInfo);
			} else {
				// With no saved nickname, the flag text itself serves as the hint.
				nameEdit.setHint(settingFlag);
			}
		} else {
			nameLayout.setVisibility(View.GONE);
			genderLayout.setVisibility(View.VISIBLE);
			femaleText.setText("中文");
			maleText.setText("English");
			if (selfInfo.equals("中文")) {
				femaleCheck.setVisibility(View.VISIBLE);
				maleCheck.setVisibility(View.GONE);
			} else {
				femaleCheck.setVisibility(View.GONE);
				maleCheck.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Exactly one check mark stays visible: each row click shows its own and hides the other.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_male:
				femaleCheck.setVisibility(View.GONE);
				maleCheck.setVisibility(View.VISIBLE);
				break;
			case R.id.rl_female:
				femaleCheck.setVisibility(View.VISIBLE);
				maleCheck.setVisibility(View.GONE);
				break;
			case R.id.iv_return:
				this.finish();
				break;
			default:
				break;
		}
	}
}
