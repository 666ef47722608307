/*
 * First step of teacher registration: sends the entered activation card number through
 * requestRegister with user type "04". A TeacherVerifyCallback that holds the card number handles
 * the result. Screens started from here with request code 1000 can end this one, because an OK
 * result is passed back to the caller.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.R;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.util.ToastUtils;

public class TeacherVerify extends UserBaseActivity implements View.OnClickListener {

	private EditText cardNoInput;
	private TextView titleTv;
	private RelativeLayout backLayout;
	Button nextBtn;

	private ApiService accountApi;

	/**
	 * Runs after bindViews because it uses titleTv, nextBtn and backLayout.
	 */
	private void initViews() {
		titleTv.setText(getString(R.string.teacher_verify));
		nextBtn.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		accountApi = new ApiService();
	}

	private void bindViews() {
		titleTv = (TextView) findViewById(R.id.user_tv_title);
		cardNoInput = (EditText) findViewById(R.id.input_cardNo_et);
		nextBtn = (Button) findViewById(R.id.bt_next);
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
	}

	/**
	 * An empty card number only shows a toast. Otherwise the next button is disabled before the
	 * request goes out, so further taps cannot send another request; nothing in this class enables
	 * it again.
	 */
	private void verifyCard() {
		String cardNo = cardNoInput.getText().toString();
		if (TextUtils.isEmpty(cardNo)) {
			ToastUtils.showToast(this, "激活卡号不能为空");
			return;
		}

		nextBtn.setEnabled(false);
		accountApi.requestRegister(cardNo, "04", "", "", "", "", "01",
				new TeacherVerifyCallback(this, cardNo));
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_verify);
		bindViews();
		initViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.user_back_layout) {
			finish();
		} else if (id == R.id.bt_next) {
			verifyCard();
		}
	}
}
