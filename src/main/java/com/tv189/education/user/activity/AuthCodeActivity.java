/*
 * Phone verification-code screen used for both registration (type 1, the default) and password
 * reset (type 2), with the mode, user type and phone supplied by the launching intent. Tapping the
 * get-code button checks the phone, starts a 60-second countdown and asks ApiService for a code.
 * Tapping next checks again and sends phone and code to the reset or register call. Results arrive
 * on listener objects given this activity. A RESULT_OK from the screen opened with request code
 * 1000 closes this one with RESULT_OK too.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.R;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.util.PhoneUtils;
import com.tv189.education.user.util.ToastUtils;

public class AuthCodeActivity extends UserBaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private ImageView leftIcon;
	private TextView titleView;
	private TextView remindView;
	TextView nextView;
	TextView errorView;
	Button getCodeButton;

	private EditText codeInput;
	private CheckBox checkBox;
	private CountDownTimer timer;
	private ApiService api;
	int type;
	String phone;
	private String authType;
	String userType;
	String freeCard = "";

	private void initViews() {
		setContentView(R.layout.activity_auth_code);
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		leftIcon = (ImageView) findViewById(R.id.user_iv_left);
		titleView = (TextView) findViewById(R.id.user_tv_title);
		remindView = (TextView) findViewById(R.id.input_authcode_remind_tv);
		errorView = (TextView) findViewById(R.id.auth_error_rect);
		getCodeButton = (Button) findViewById(R.id.get_authcode_btn);
		nextView = (TextView) findViewById(R.id.authcode_next_tv);
		codeInput = (EditText) findViewById(R.id.input_authcode_et);
		checkBox = (CheckBox) findViewById(R.id.authcode_checkbox);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		nextView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);

	}

	private void loadIntentData() {
		Intent intent = getIntent();
		titleView.setText(getString(R.string.input_authcode));
		api = new ApiService();
		type = intent.getIntExtra("type", 1);
		userType = intent.getStringExtra("userType");
		// freeCard is read only for user type "04"; for other user types it keeps its empty
		// default.
		if ("04".equals(userType)) {
			freeCard = intent.getStringExtra("freecard");
		}
		phone = intent.getStringExtra("phone");

	}

	private void requestAuthCode() {
		if (type == 2) {
			authType = "resetPwd";
		} else if (type == 1) {
			authType = "register";
		}
		if (!TextUtils.isEmpty(phone)) {
			if (PhoneUtils.isMobileNumber(phone)) {
				// The countdown starts before the request is sent, so it runs even if the request
				// later fails.
				startCountdown();
				api.requestTripleInfo("", authType, phone,
						new AuthCodeSendListener(this));
			} else {
				ToastUtils.showToast(this, "请填写一个正确的手机号！");
			}
		} else {
			ToastUtils.showToast(this, "请填写手机号！");
		}
	}

	private void startCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		// 60 * 1000L = 60000 ms in total with a 1000 ms tick, about sixty ticks; any earlier timer
		// is cancelled first so repeated taps never leave two counting.
		timer = new AuthCodeCountDownTimer(this, 60 * 1000L, 1000L);
		timer.start();
	}

	private void submitAuthCode() {
		String authCode = codeInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, "手机号码不能为空");
		} else if (!PhoneUtils.isMobileNumber(phone)) {
			ToastUtils.showToast(this, "请输入正确的手机号");
		} else if (!TextUtils.isEmpty(authCode)) {
			// Disabling next blocks a duplicate submission while the request is pending; nothing
			// in this class enables it again.
			nextView.setEnabled(false);
			if (type == 2) {
				api.requestQuadInfo(phone, authCode, "02", "",
						new AuthCodeResetPwdListener(this, authCode));
			} else if (type == 1) {
				String authcodeType;
				authcodeType = "02";
				// Register sends authcode type "02", or "03" for user type "04", the same user
				// type that reads the freecard extra.
				if ("04".equals(userType)) {
					authcodeType = "03";
				}
				api.requestRegister("", userType, phone, authCode, "", "",
						authcodeType, new AuthCodeRegisterListener(this,
								authCode));
			}
		} else {
			ToastUtils.showToast(this, "请输入验证码");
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
		} else if (id == R.id.authcode_next_tv) {
			submitAuthCode();
		} else if (id == R.id.get_authcode_btn) {
			requestAuthCode();
			// The reminder is set after requestAuthCode whether or not its phone checks passed,
			// with the phone formatted into the string resource.
			remindView.setVisibility(View.VISIBLE);
			remindView.setText(String.format(
					getString(R.string.input_authcode_remind), phone));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		// loadIntentData writes to titleView, so it must run after initViews has looked up the
		// views.
		loadIntentData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops its ticks once the activity is being destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

}
