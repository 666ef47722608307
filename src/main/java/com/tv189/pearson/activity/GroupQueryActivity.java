/*
 * Lets the user enter a group number, optionally prefilled from the clipboard, and looks the group
 * up. onCreate stores the mode and the pass-through extras, creates the request object, binds the
 * views and, only in "mode_cope" mode, pastes the clipboard text. The back and confirm clicks go
 * to a shared listener. queryGroup sends the trimmed number, and the reply goes to a
 * GroupQueryResponseListener built around this activity.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.utils.ClipboardUtils;

/**
 * 加群界面
 * 
 * 
 */
public class GroupQueryActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleText;
	private Button confirmButton;
	private AppRequest groupApi;
	EditText numberInput;
	TextView tipText;
	private String mode = "";

	String queryId;
	String goodsId;
	String goodsName;
	String crowdId;
	String resourceId;

	/**
	 * Public key shared with other screens: GroupJoinActivity reads its id extra under this key.
	 */
	public static String idExtraKey = "id";

	/**
	 * 从剪贴板获取文本，并填入到输入框中
	 */
	private void autofillFromClipboard() {

		// The comparison ignores case, so "MODE_COPE" also triggers the paste. setSelection places
		// the cursor after the pasted text, which requires ClipboardUtils.getText to return
		// non-null.
		if (!TextUtils.isEmpty(mode)
				&& mode.equalsIgnoreCase("mode_cope")) {
			String text = ClipboardUtils.getText(this);
			numberInput.setText(text);
			numberInput.setSelection(text.length());
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		confirmButton = (Button) findViewById(R.id.bt_activity_add_group_confirm);
		numberInput = (EditText) findViewById(R.id.et_activity_add_group_numb);
		tipText = (TextView) findViewById(R.id.tv_activity_add_group_reminder);

		backLayout.setOnClickListener(clickListener);
		titleText.setText(R.string.input_learning_group_no);

		confirmButton.setOnClickListener(clickListener);
	}

	/**
	 * 提交请求，查询群信息
	 */
	final void queryGroup() {

		if (groupApi == null) {
			groupApi = new AppRequest();
		}
		String phone = UserPrefs.getInstance(this).getString("token", "");

		// Trimmed so that leading or trailing spaces, for example from a pasted value, are not
		// sent.
		String crowdNo = numberInput.getText().toString().trim();//群号

		groupApi.loadGroupInfoByPair(phone, crowdNo,
				new GroupQueryResponseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_group);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// mode keeps its empty default when there are no extras. It becomes null if extras
			// exist without a "mode" key, which autofillFromClipboard handles through
			// TextUtils.isEmpty.
			mode = extras.getString("mode");
			queryId = extras.getString(idExtraKey);
			goodsId = extras.getString("goodsId");
			goodsName = extras.getString("goodsName");
			crowdId = extras.getString("crowdId");
			resourceId = extras.getString("resourceId");
		}

		groupApi = new AppRequest();
		initViews();
		autofillFromClipboard();
	}

	/**
	 * 设置视图点击事件监听
	 */
	View.OnClickListener clickListener = new GroupQueryClickListener(this);
}
