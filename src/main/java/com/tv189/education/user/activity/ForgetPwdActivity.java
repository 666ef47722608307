/*
 * First step of password recovery: the user types an account, which must be a mobile number, and
 * submitAccount sends it to ApiService.requestQuadInfo with a ForgetPwdSendListener. A RESULT_OK
 * from the screen opened with request code 1000 is passed up as RESULT_OK and this screen closes,
 * so the chain of screens unwinds together.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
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

public class ForgetPwdActivity extends UserBaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private ImageView leftIcon;
	private TextView titleView;
	private TextView nextView;

	private EditText accountInput;

	private ApiService api;

	private void initViews() {
		setContentView(R.layout.activity_forget_pwd);
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		leftIcon = (ImageView) findViewById(R.id.user_iv_left);
		titleView = (TextView) findViewById(R.id.user_tv_title);
		nextView = (TextView) findViewById(R.id.forget_pwd_next_tv);
		accountInput = (EditText) findViewById(R.id.input_accountno_et);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		nextView.setOnClickListener(this);

	}

	private void initData() {
		titleView.setText(getString(R.string.input_accountno));
		api = new ApiService();
	}

	private void submitAccount() {
		String account = accountInput.getText().toString();
		// An account that is not a mobile number is rejected, so only phone numbers reach the
		// server despite the account wording.
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(this, "账号/手机号码不能为空");
		} else if (PhoneUtils.isMobileNumber(account)) {
			// Here the code slot is empty and the third argument is "01", whereas AuthCodeActivity
			// later calls the same method with the entered code and "02" for the reset step.
			api.requestQuadInfo(account, "", "01", "",
					new ForgetPwdSendListener(this, account));
		} else {
			ToastUtils.showToast(this, "请输入正确的手机号");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.user_back_layout) {
			finish();
		} else if (id == R.id.forget_pwd_next_tv) {
			submitAccount();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		// initData sets titleView, so it must follow initViews.
		initData();
	}

}
