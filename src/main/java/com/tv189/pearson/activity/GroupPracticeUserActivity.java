/*
 * Shows a list of users for one class in two modes, "into_practice" and "into_read". onCreate
 * reads the mode, book, unit and ReadBookBeans extras, sets up the swipe layout and a one-column
 * list backed by users, then branches on the stored user type. Type "04" takes the group from the
 * "crowd" extra and requests its users, filtered by book, unit and a status derived from the mode.
 * Any other type requests the group list instead. Replies, refresh, item clicks and view clicks go
 * to helper objects built around this activity, which can reach the package-visible fields such as
 * group, groups, users and classAdapter. updateView switches between the list and the empty state.
 */
package com.tv189.pearson.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.ClassRankAdapter;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupPracticeUserActivity extends BaseActivity {

	private TextView titleText;
	private TextView rightText;
	private RecyclerView classList;
	TextView noDataText;
	ImageView noDataIcon;
	private LinearLayout noDataLayout;
	SwipeRefreshLayout refreshLayout;
	private ImageView backIcon;
	ClassRankAdapter classAdapter;

	GroupEntity group;
	List<GroupEntity> groups;
	List<UserEntity> users;
	String mode="";

	private String userId;
	private AppRequest groupApi;
	private SharedPreferences sessionPrefs;
	private RelativeLayout backLayout;
	String bookId;
	String unitId;
	String bookName;
	String isGroup;
	String unitName;

	ReadBookBeans readBookBeans;

	/**
	 * 更新列表视图
	 * 
	 * @param isJoin
	 */
	void updateView(boolean isJoin) {
		// When isJoin is true, the list is shown under the group's name. The right-hand details
		// link is shown only for user type "04" in into_practice mode. When isJoin is false, the
		// empty layout is shown under the class title, and user types other than "04" get a
		// not-joined message and icon in place of the layout defaults.
		backLayout.setOnClickListener(clickListener);
		if (isJoin) {

			noDataLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);

			titleText.setText(group.getCrowdName());

			String useTp = UserPrefs.getInstance(this).loadUser().getUserType()
					.toString().trim();
			if ("04".equals(useTp)) {
				// A mode other than these two leaves rightText's visibility unchanged.
				if (mode.equals("into_practice")) {
					rightText.setVisibility(View.VISIBLE);
					rightText.setText(R.string.check_the_details);
					rightText.setOnClickListener(clickListener);
				} else if (mode.equals("into_read")) {
					rightText.setVisibility(View.INVISIBLE);
				}
			} else {
				rightText.setVisibility(View.INVISIBLE);
			}
		} else {
			titleText.setText(R.string.title_class);
			noDataLayout.setVisibility(View.VISIBLE);
			String useTp = UserPrefs.getInstance(this).loadUser().getUserType()
					.toString().trim();
			if (!"04".equals(useTp)) {
				noDataText.setText("您尚未加入班级");
				noDataIcon.setImageResource(R.drawable.none_02);
			}
			refreshLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initializers run before onCreate, so both listeners exist when initViews and
	 * setupAdapter register them.
	 */
	SwipeRefreshLayout.OnRefreshListener refreshListener = new GroupPracticeRefreshListener(
			this);

	private ClassRankAdapter.OnRankItemClickListener adapterListener = new GroupPracticeItemClickListener(
			this);

	/**
	 * 刷新列表(带延迟)
	 * 
	 * @param millis
	 *            毫秒
	 */
	private void refreshDelayed(int millis) {

		// Starts the spinner through a posted GroupPracticeDelayedRefresh unless it is already
		// spinning, then posts GroupPracticeStopRefresh millis ms later. onRestart passes 1000.
		if (refreshLayout != null && !refreshLayout.isRefreshing()) {
			refreshLayout.post(new GroupPracticeDelayedRefresh(this));
		}
		new Handler().postDelayed(new GroupPracticeStopRefresh(this), millis);
	}

	/**
	 * 初始化列表视图
	 */
	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.title_back_iv);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		rightText = (TextView) findViewById(R.id.tv_title_right);
		classList = (RecyclerView) findViewById(R.id.rc_class_list);
		noDataText = (TextView) findViewById(R.id.tv_show_no_data_text);
		noDataIcon = (ImageView) findViewById(R.id.iv_show_no_date_img);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_layout);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srfresh_select_class_list);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout
				.setColorSchemeResources(android.R.color.holo_blue_light,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_red_light);
		
		// A GridLayoutManager with a span count of 1 lays the items out in a single column.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
		classList.setLayoutManager(layoutManager);
	}

	/**
	 * 加载班级列表数据
	 */
	private void loadClasses() {
		String phone = UserPrefs.getInstance(this).getString("token", "");
		// Asks for page 1 with up to 300 groups in a single request, and no further pages are
		// requested here.
		groupApi.loadGroupList(phone, 1, 300, new GroupPracticeCrowdCallback(
				this));
	}

	/**
	 * 查询群成员列表
	 */
	final void loadGroupData() {

		String phone = UserPrefs.getInstance(this).getString("token", "");
		String idStr = group.getCrowId();//群ID
		// The mode selects the status code sent with the request. Any mode other than the two
		// sends an empty status.
		String status = "";
		if(mode.equals("into_practice")){
			status = "02";
		}else if(mode.equals("into_read")){
			status = "01";
		}
		
		// No request is made when the group id is empty. bookId and unitId must be decimal integer
		// strings, because Integer.valueOf throws NumberFormatException on null or non-numeric
		// text; for example, "12" passes but "" throws.
		if (!TextUtils.isEmpty(idStr)) {
			groupApi.loadUserList(phone,
					Integer.valueOf(bookId) ,
					Integer.valueOf(unitId), idStr,status,
					new GroupPracticeUserCallback(this));
		}

	}


	/**
	 * 设置列表项目适配器
	 */
	private void setupAdapter() {

		// The adapter holds the users list created in onCreate, so filling users and notifying
		// classAdapter updates the rows.
		classAdapter = new ClassRankAdapter(users, this);
		classList.setAdapter(classAdapter);
		classAdapter.setOnItemClickListener(adapterListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_practice_info_layout);
		sessionPrefs = getSharedPreferences("session_table",
				Context.MODE_PRIVATE);
		
			// Read as a Serializable and cast to String. If the extra is absent, mode becomes null
			// instead of keeping its empty default.
			mode = (String) getIntent().getSerializableExtra("mode");
		
		groupApi = new AppRequest();
		bookId = getIntent().getStringExtra("bookid");
		unitId = getIntent().getStringExtra("unitid");
		bookName = getIntent().getStringExtra("bookName");
		isGroup = getIntent().getStringExtra("isGroup");
		unitName = getIntent().getStringExtra("unitName");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			readBookBeans = (ReadBookBeans) bundle
					.getSerializable("readBookbeans");
		}
		initViews();
		users = new ArrayList<>();
		// For user type "04", this empty group is replaced below by the "crowd" extra before any
		// request is made.
		group = new GroupEntity();
		
		setupAdapter();

		// loadUser must return a user with a non-null id and type, because toString is called on
		// both.
		userId = UserPrefs.getInstance(getApplicationContext()).loadUser().getUserId().toString().trim();
		String useTp = UserPrefs.getInstance(this).loadUser().getUserType()
				.toString().trim();
		// Type "04" needs the "crowd" extra and requests members directly. Other types fetch their
		// group list first and show a toast about when the data is updated.
		if ("04".equals(useTp)) {
			group = (GroupEntity) getIntent().getSerializableExtra("crowd");
			loadGroupData();
		} else {
			groups = new ArrayList<>();
			loadClasses();
			ToastUtils.showToast(getApplicationContext(), "该数据每日凌晨更新");	
		}
	}

	/**
	 * 设置视图点击事件监听
	 */
	View.OnClickListener clickListener = new GroupPracticeClickListener(this);

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen restarts the refresh spinner and posts its stop task after one
		// second.
		refreshDelayed(1000);
	}
}
