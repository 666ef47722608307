/*
 * Lets a new user register as a student or a teacher and passes a successful registration back to
 * the caller. Both choices start their next screen with request code 1000. When that screen
 * returns RESULT_OK, this one also sets RESULT_OK and finishes, so the OK travels back along the
 * chain of screens.
 */
package com.tv189.education.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.R;

public class SelectUserType extends UserBaseActivity implements
		View.OnClickListener {

	private TextView titleTv;
	private ImageView teacherIcon, studentIcon;
	private RelativeLayout backLayout;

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
		setContentView(R.layout.activity_select_user_type);

		titleTv = (TextView) findViewById(R.id.user_tv_title);
		titleTv.setText(getString(R.string.select_usertype));

		teacherIcon = (ImageView) findViewById(R.id.iv_teacher);
		studentIcon = (ImageView) findViewById(R.id.iv_student);
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);

		teacherIcon.setOnClickListener(this);
		studentIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The student path goes straight to phone entry with type 1 and userType "01"; the teacher
		// path first goes through card verification.
		if (id == R.id.iv_student) {
			Intent studentIntent = new Intent(this, InputPhoneNumActivity.class);
			studentIntent.putExtra("type", 1);
			studentIntent.putExtra("userType", "01");
			startActivityForResult(studentIntent, 1000);
		} else if (id == R.id.iv_teacher) {
			Intent teacherIntent = new Intent(this, TeacherVerify.class);
			startActivityForResult(teacherIntent, 1000);
		} else if (id == R.id.user_back_layout) {
			finish();
		}
	}
}
