/*
 * Takes a new password twice and submits a password reset for the phone and auth code passed in
 * the starting intent. onCreate binds views and listeners before initData reads the extras.
 * Tapping confirm runs submitReset, which validates locally and then calls requestQuadInfo with a
 * ResetPwdCallback holding the new password.
 */
package com.tv189.education.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.R;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.util.ToastUtils;

public class ResetPwdActivity extends UserBaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private ImageView leftIcon;
	private TextView titleTv,confirmTv;
	private EditText firstPwdInput,secondPwdInput;

	private void bindViews() {
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		leftIcon = (ImageView) findViewById(R.id.user_iv_left);
		titleTv = (TextView) findViewById(R.id.user_tv_title);
		firstPwdInput = (EditText) findViewById(R.id.reset_pwd_first_pwd_input);
		secondPwdInput = (EditText) findViewById(R.id.reset_pwd_second_pwd_input);
		confirmTv = (TextView) findViewById(R.id.reset_pwd_confirm_tv);
	}

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
	}

	String phone = "";
	private String authCode = "";
	private int type;

	/**
	 * A missing "phone" or "authcode" extra yields null, replacing the "" defaults; a missing
	 * "type" falls back to 2.
	 */
	private void initData() {
		titleTv.setText(getString(R.string.reset_pwd));
		accountApi = new ApiService();
		phone = getIntent().getStringExtra("phone");
		authCode = getIntent().getStringExtra("authcode");
		type = getIntent().getIntExtra("type", 2);
	}
	
	
	/**
	 * Stops at the first failure in this order: first field empty, first field format, second
	 * field empty, second field format, then equality. For example, "abc123" and "abc124" pass
	 * both format checks but fail the equality check.
	 */
	private void submitReset(int type){
		String firstPwd = firstPwdInput.getText().toString();
		String secondPwd = secondPwdInput.getText().toString();
		if (TextUtils.isEmpty(firstPwd)) {
			ToastUtils.showToast(this, "请输入新密码");
			return;
		}
		if (!isValidPassword(firstPwd)) {
			ToastUtils.showToast(this, getString(R.string.setting_pwd_remind));
			return;
		}
		if (TextUtils.isEmpty(secondPwd)) {
			ToastUtils.showToast(this, "请再次输入密码");
			return;
		}
		if (!isValidPassword(secondPwd)) {
			ToastUtils.showToast(this, getString(R.string.setting_pwd_remind));
			return;
		}
		if (!firstPwd.equals(secondPwd)) {
			ToastUtils.showToast(this, "两次密码不相同");
			return;
		}
		// "03" is passed as a fixed argument; the callback receives firstPwd, which equals
		// secondPwd by this point.
		accountApi.requestQuadInfo(phone,authCode,"03",firstPwd,new ResetPwdCallback(this,firstPwd));
	}
	
	/**
	 * Same rule as the login screen: the whole string must be six or more letters, digits or
	 * underscores.
	 */
	public boolean isValidPassword(String password) {
		String regStr = "[a-zA-Z_0-9]{6,}";
		if (password.matches(regStr)) {
			return true;
		}
		return false;
	}


	ApiService accountApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		bindViews();
		bindClickListeners();
		initData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.user_back_layout) {
			finish();
		} else if (id == R.id.reset_pwd_confirm_tv) {
			submitReset(type);
		}
	}
}
