/*
 * Changes the user's password. The user types the old password, a new one and the new one again,
 * and a tap on confirm validates them; if all pass, the change is sent with the stored user token.
 * Checks run in a fixed order, and only the first failure is reported as a short toast. findViews
 * builds the ApiService before the confirm button can be tapped.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;

/**
 * 描述:修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	// title
	private TextView titleView;
	private ImageView backButton;
	private RelativeLayout backLayout;
	private Button nextButton;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private Button confirmButton;
	private EditText confirmPasswordEdit;
	/**
	 * Created in findViews and used for the change request.
	 */
	ApiService userRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		findViews();
		bindClickListeners();
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("修改密码");
		backButton = (ImageView) findViewById(R.id.iv_return);
		backButton.setImageResource(R.drawable.date_select_arrow_left);
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		nextButton = (Button) findViewById(R.id.btn_next);
		confirmButton = (Button) findViewById(R.id.btn_comfirm);
		oldPasswordEdit = (EditText) findViewById(R.id.et_password_beford);
		newPasswordEdit = (EditText) findViewById(R.id.et_password_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_password_comfirm);
		userRequest = new ApiService();
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both the return arrow and its surrounding layout close the screen.
		switch (v.getId()) {
			case R.id.user_back_layout:
			case R.id.iv_return:
				this.finish();
				break;
			case R.id.btn_comfirm:
				submitNewPassword();
				break;
			default:
				break;
		}
	}

	/**
	 * 描述: 提交新密码
	 */

	private void submitNewPassword() {
		UserInfoBeans.UserBean userInfo = UserPrefs.getInstance(this).getUserBean();
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		// Each check fills msg in turn: old empty, old malformed, new empty, new malformed,
		// confirm empty, confirm malformed. A mismatch between new and confirm toasts directly and
		// leaves msg empty, so at most one toast appears. For example, old "abc123", new "abc1234"
		// and confirm "abc1235" pass every format check and stop at the mismatch.
		String msg = "";
		if (TextUtils.isEmpty(oldPassword)) {
			msg = "请输入原始密码";
		} else if (!validatePassword(oldPassword)) {
			msg = getString(R.string.setting_pwd_remind);
		} else if (TextUtils.isEmpty(newPassword)) {
			msg = "请输入新密码";
		} else if (!validatePassword(newPassword)) {

			msg = getString(R.string.setting_pwd_remind);
		} else if (TextUtils.isEmpty(confirmPassword)) {
			msg = "请再次输入密码";
		} else if (!validatePassword(confirmPassword)) {

			msg = getString(R.string.setting_pwd_remind);


		} else if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(this, "两次密码不相同", Toast.LENGTH_SHORT).show();
		} else {
			 // Reached only when all checks pass. The new password goes before the old one, and
			 // PasswordChangeCallback receives the user bean and the new password. The stored user
			 // bean must be non-null here, since its token is read.
			 userRequest.submitTriple(userInfo.getToken(), newPassword, oldPassword, new PasswordChangeCallback(this, userInfo, newPassword));
		}
		if(!"".equals(msg)){
			Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 检查格式
	 */


	public boolean validatePassword(String password) {
		// matches requires the whole string to fit: six or more letters, digits or underscores.
		// "abc12" fails at five characters and "abc-123" fails on the hyphen, while "abc_123"
		// passes.
		if (password.matches("[a-zA-Z_0-9]{6,}")) {
			return true;
		} else {
			return false;
		}
	}
}
