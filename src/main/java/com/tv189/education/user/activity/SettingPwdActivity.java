/*
 * Final registration step: takes a password twice and registers the phone, auth code and user type
 * handed over by the previous screen. For userType "04" it also reads the "freecard" extra and
 * sends "04" instead of "03" as the last code argument. submitRegister validates everything before
 * calling requestRegister, and a SettingPwdCallback holding the chosen password handles the
 * result.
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
import com.tv189.education.user.util.PhoneUtils;
import com.tv189.education.user.util.ToastUtils;

public class SettingPwdActivity extends UserBaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private ImageView leftIcon;
	private TextView titleTv, confirmTv;
	private EditText firstPwdInput, secondPwdInput;

	private void bindViews() {
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		leftIcon = (ImageView) findViewById(R.id.user_iv_left);
		titleTv = (TextView) findViewById(R.id.user_tv_title);
		firstPwdInput = (EditText) findViewById(R.id.register_first_pwd_input);
		secondPwdInput = (EditText) findViewById(R.id.register_second_pwd_input);
		confirmTv = (TextView) findViewById(R.id.setting_pwd_register_tv);
	}

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
	}

	String phone;
	/**
	 * freeCard keeps "" unless userType is "04", in which case it is replaced by the "freecard"
	 * extra.
	 */
	private String userType, authCode, freeCard = "";

	/**
	 * Must run after bindViews, since it writes to titleTv.
	 */
	private void initData() {
		titleTv.setText(getString(R.string.set_pwd));
		accountApi = new ApiService();
		phone = getIntent().getStringExtra("phone");
		authCode = getIntent().getStringExtra("authcode");
		userType = getIntent().getStringExtra("userType");
		if ("04".equals(userType)) {
			freeCard = getIntent().getStringExtra("freecard");
		}
	}

	/**
	 * The phone and auth code come from extras but are checked again here, before the passwords.
	 * The full order is: phone empty, phone format, auth code empty, first password empty and
	 * format, second password empty and format, then equality. Each failure shows its own toast
	 * and stops the submission.
	 */
	private void submitRegister() {
		String firstPwd = firstPwdInput.getText().toString();
		String secondPwd = secondPwdInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, "手机号码不能为空");
			return;
		}
		if (!PhoneUtils.isMobileNumber(phone)) {
			ToastUtils.showToast(this, "请输入正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(this, "请输入验证码");
			return;
		}
		if (TextUtils.isEmpty(firstPwd)) {
			ToastUtils.showToast(this, "请输入密码");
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

		// Example: userType "01" sends toReg "03"; userType "04" sends "04" together with the card
		// number.
		String toReg = "03";
		if ("04".equals(userType)) {
			toReg = "04";
		}

		accountApi.requestRegister(freeCard, userType, phone, authCode,
				firstPwd, "01", toReg, new SettingPwdCallback(this, firstPwd));
	}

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
		setContentView(R.layout.activity_setting_pwd);
		bindViews();
		bindClickListeners();
		initData();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.user_back_layout) {
			finish();
		} else if (id == R.id.setting_pwd_register_tv) {
			submitRegister();
		}
	}
}
