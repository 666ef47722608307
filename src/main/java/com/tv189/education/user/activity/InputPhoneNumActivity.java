/*
 * Phone entry step of registration: the intent supplies the mode, the user type and, for user type
 * "04", a freecard value. submitPhone needs a valid mobile number and the agreement box checked.
 * It then calls ApiService.requestRegister with no code and a register type of "01", or "02" for
 * user type "04". The protocol link opens ProtocolActivity. A RESULT_OK from the screen opened
 * with request code 1000 closes this one with RESULT_OK.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.R;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.util.PhoneUtils;
import com.tv189.education.user.util.ToastUtils;

public class InputPhoneNumActivity extends UserBaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private ImageView leftIcon;
	private TextView titleView;
	TextView nextView;
	private TextView protocolView;

	private EditText phoneInput;
	private CheckBox checkBox;
	int type;
	private ApiService api;
	String userType;
	String freeCard = "";

	private void initViews() {
		setContentView(R.layout.activity_input_phone_num);
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		leftIcon = (ImageView) findViewById(R.id.user_iv_left);
		titleView = (TextView) findViewById(R.id.user_tv_title);
		nextView = (TextView) findViewById(R.id.input_phonenum_next_tv);
		protocolView = (TextView) findViewById(R.id.phonenum_protocol_tv);
		phoneInput = (EditText) findViewById(R.id.input_phonenum_et);
		checkBox = (CheckBox) findViewById(R.id.phone_checkbox);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		nextView.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		
	}

	private void initData() {
		titleView.setText(getString(R.string.input_phonenum));
		// Without a "type" extra, type defaults to 1.
		type = getIntent().getIntExtra("type", 1);
		userType = getIntent().getStringExtra("userType");
		if ("04".equals(userType)) {
			freeCard = getIntent().getStringExtra("freecard");
		}
		api = new ApiService();
	}

	private void submitPhone() {
		String phone = phoneInput.getText().toString();
		// The checks run in order and stop at the first failure: empty, then not a mobile number,
		// then agreement unchecked, each with its own toast.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, "手机号码不能为空", 0);
		} else if (!PhoneUtils.isMobileNumber(phone)) {
			ToastUtils.showToast(this, "请输入正确的手机号", 0);
		} else if (checkBox.isChecked()) {
			String registType;
			registType = "01";
			if ("04".equals(userType)) {
				registType = "02";
			}
			// Next is disabled before the call so a second tap cannot register twice; this class
			// never enables it again.
			nextView.setEnabled(false);
			api.requestRegister("", userType, phone, "", "", "", registType,
					new InputPhoneRegisterListener(this, phone));
		} else {
			ToastUtils.showToast(this, "请先阅读并同意服务声明", 0);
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
		} else if (id == R.id.input_phonenum_next_tv) {
			submitPhone();
		} else if (id == R.id.phonenum_protocol_tv) {
			Intent intent = new Intent(this, ProtocolActivity.class);
			// The protocol screen gets the string extra type "01", separate from the int "type"
			// extra this screen reads.
			intent.putExtra("type", "01");
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		initData();
	}

}
