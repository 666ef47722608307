/*
 * Shows one unit's follow-reading groups, read from a JSON file stored on external storage, opens
 * a group's detail page on tap, and shows and submits the unit's average score. onCreate loads the
 * local list before building views, because the views choose between the list and an empty panel
 * by its size, and then joins the group ids into one comma-separated string. onResume reads the
 * per-user committed flag and asks the server for scores using that string; refreshScores receives
 * the result and fills the average and the adapter. Submitting needs those scores loaded, with no
 * group still unfinished.
 */
package com.tv189.pearson.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.SpeakListAdapter;
import com.tv189.pearson.beans.JsRequestBean;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.UserUnitEntity;
import com.tv189.pearson.request.entity.UserUnitListEntity;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.views.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class BookFollowReadActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = "BookFollowReadActivity";

	private Gson gson = new Gson();

	/**
	 * Raw text of the local unit file; stays null when the file is absent.
	 */
	private String searchString;
	private List<ReadBookBeans.SpeakListBean> speakList;
	ReadBookBeans readBookBean;
	private RelativeLayout mBackBtn;
	private RelativeLayout mContentLayout;
	private SpeakListAdapter adapter;
	private ListView mListView;
	private LinearLayout noContentLayout;
	Button mSubmitBtn;

	String bookId;
	private String unitId;
	private String bookName;
	private String isGroup;
	private String userId;
	private String stuName;

	/**
	 * Built in onCreate: groups with ids a, b and c give "a,b,c". It stays null for an empty list,
	 * and is then never sent because onResume only loads scores for a non-empty list.
	 */
	private String groupIdsStr;// 所有合法群id集合

	private AlertDialog.Builder mDialog = null;

	UserInfoBeans.UserBean user;

	private AppRequest request;

	/**
	 * Per-group scores from the server; null until the first score response arrives, which the
	 * submit click checks for.
	 */
	private List<UserUnitEntity> unitScoreList;
	/**
	 * Integer average set by refreshScores and turned into a level code by submitUnitResult.
	 */
	private int averageScore;
	private TextView mAverageScoreText;
	CustomDialog customDialog;
	Context mContext;

	private boolean isCommitted;
	/**
	 * Set to -1 on a submit click when any group score is -1, the same value refreshScores treats
	 * as unfinished.
	 */
	private int unfinishedFlag = 0;

	JsRequestBean jsRequestBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_practice_layout);
		
		mContext = this;

		// 取得个人信息
		user = UserPrefs.getInstance(BookFollowReadActivity.this).loadUser();

		// Without extras every id stays null, so the local path built below contains the text null
		// and no list is found.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			bookId = extras.getString("bookid");
			unitId = extras.getString("unitid");
			bookName = extras.getString("bookName");
			isGroup = extras.getString("isGroup");
			userId = extras.getString("userId");
			stuName = extras.getString("stuName");
		}

		speakList = new ArrayList<ReadBookBeans.SpeakListBean>();
		// Must run before initViews, which picks the list or the empty panel by speakList's size.
		loadLocalBook();

		initViews();

		// 拼接所有合法groupId字符串入参
		for (int i = 0; i < speakList.size(); i++) {
			String groupId = speakList.get(i).getGroupId();
			// The first id is taken as is; each later one is appended after a comma to the string
			// built so far.
			if (speakList.size() > 0 && i > 0) {
				groupId = groupIdsStr + "," + groupId;
			}
			groupIdsStr = groupId;
		}

	}

	/*
	 * 初始化UI
	 */
	private void initViews() {
		mListView = (ListView) this.findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		TextView title_text = (TextView) this.findViewById(R.id.title_text);
		mBackBtn = (RelativeLayout) this.findViewById(R.id.back);
		mContentLayout = (RelativeLayout) this.findViewById(R.id.re_text);
		noContentLayout = (LinearLayout) this.findViewById(R.id.no_content);
		mAverageScoreText = (TextView) this.findViewById(R.id.average_score);

		mSubmitBtn = (Button) this.findViewById(R.id.submit);
		// User type "04" never sees the submit button; the same type sends the trophy button to
		// GroupListActivity instead of GroupPracticeUserActivity.
		if (user.getUserType().equals("04")) {
			mSubmitBtn.setVisibility(View.GONE);
		} else {
			mSubmitBtn.setVisibility(View.VISIBLE);
		}
		ImageView titleBtn = (ImageView) this.findViewById(R.id.iv_title_right_img);
		titleBtn.setImageResource(R.drawable.jiangbei);
		titleBtn.setOnClickListener(this);

		// Group mode titles the page with the student name from the extras and hides both the
		// trophy and the submit buttons.
		if (isGroup != null && isGroup.equals("1")) {
			title_text.setText(stuName);
			titleBtn.setVisibility(View.GONE);
			mSubmitBtn.setVisibility(View.GONE);
		} else {
			title_text.setText("跟读");
			titleBtn.setVisibility(View.VISIBLE);
		}

		// An empty list hides the content and the submit button and shows the empty panel; the
		// adapter is then never created.
		if (speakList != null && speakList.size() > 0) {// 如果本地数据存在
			mContentLayout.setVisibility(View.VISIBLE);
			noContentLayout.setVisibility(View.GONE);
			adapter = new SpeakListAdapter(this, speakList);
			mListView.setAdapter(adapter);
		} else {// 暂无数据
			mContentLayout.setVisibility(View.GONE);
			noContentLayout.setVisibility(View.VISIBLE);
			mSubmitBtn.setVisibility(View.GONE);
		}

		mBackBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
	}

	/*
	 * 加载本地跟读列表json
	 */
	private void loadLocalBook() {

		// Path is <external storage>/.TYSXBOOK/<bookId>/<unitId>/<unitId>.txt; when it does not
		// exist speakList keeps the empty list from onCreate.
		String localBookPath = Environment.getExternalStorageDirectory().getPath() + "/" + ".TYSXBOOK/" + bookId + "/"
				+ unitId + "/" + unitId + ".txt";
		if (FileUtils.isFileExist(localBookPath)) {
			searchString = FileUtils.readFile(localBookPath, "UTF-8").toString();
			if (searchString != null) {
				// The whole file is parsed as ReadBookBeans, and its speak list replaces the empty
				// one.
				readBookBean = gson.fromJson(searchString, ReadBookBeans.class);
				speakList = readBookBean.getSpeakList();
			}
		}
	}

	/*
	 * 获取平均分
	 */
	private void loadScores(String groupIds) {

		if (request == null) {
			request = new AppRequest();
		}
		// Outside group mode the scores are always for the logged-in user; in group mode the
		// userId from the extras is kept.
		if (isGroup == null || !isGroup.equals("1")) {
			userId = user.getUserId();
		}
		if (userId == null)
			return;
		// bookId and unitId must be numeric strings, because Integer.valueOf throws
		// NumberFormatException otherwise.
		request.loadUserUnitList(user.getToken(), userId, Integer.valueOf(bookId), Integer.valueOf(unitId), groupIds,
				new BookUnitListCallback(this));
	}

	/*
	 * 获取群列表正确的所有分数
	 */
	void refreshScores(UserUnitListEntity entity) {
		unitScoreList = entity.getInfo();
		boolean isFinish = true;
		int scoreTotal = 0;
		// Scores of 0 or more are added to the total, which is divided by the full list size on
		// each pass, so -1 entries count in the divisor: 80, -1 and 90 give 80/3=26, then
		// 170/3=56, and 56 is shown. Integer division drops the fraction.
		for (int i = 0; i < unitScoreList.size(); i++) {
			if (unitScoreList.get(i).getGroupScore() >= 0) {
				scoreTotal = scoreTotal + unitScoreList.get(i).getGroupScore();
				averageScore = scoreTotal / unitScoreList.size();
				mAverageScoreText.setText(String.valueOf(averageScore));
				mAverageScoreText.setTextColor(getResources().getColor(R.color.averge_score));
			}
			if (unitScoreList.get(i).getGroupScore() == -1) {
				isFinish = false;
			}
		}
		// Any unfinished group gives the button the btn_has_commit background while keeping the
		// commit text.
		if (isFinish == false) {
			mSubmitBtn.setBackgroundResource(R.drawable.btn_has_commit);
			mSubmitBtn.setText(getString(R.string.commit));
		}
		adapter.setScores(unitScoreList);
		adapter.notifyDataSetChanged();
	}

	/*
	 * 提交本地跟读分数
	 */
	private void submitScore() {

		if (request == null) {
			request = new AppRequest();
		}

		// userId is filled by loadScores outside group mode, so this returns early if scores were
		// never requested.
		if (userId == null)
			return;

		// "01" is the same book type code that submitUnitResult sends as bookTypeCode.
		request.loadLewRecords(user.getToken(), Integer.valueOf(bookId), Integer.valueOf(unitId), "01",
				new FollowReadRecordCallback(this));
	}

	final void submitUnitResult() {
		AppRequest request = new AppRequest();
		int code = 0;
		// Maps the average to a level: 90 and above gives 3, 80 to 89 gives 2, 60 to 79 gives 1,
		// anything lower gives 0; for example 85 gives 2.
		if (averageScore >= 90) {
			code = 3;
		} else if (averageScore >= 80 && averageScore < 90) {
			code = 2;
		} else if (averageScore >= 60 && averageScore < 80) {
			code = 1;
		} else {
			code = 0;
		}
		String bookId = this.bookId;
		String bookName = this.bookName;
		String unitId = readBookBean.getUnitId();
		String unitName = readBookBean.getUnitName();
		String bookTypeCode = "01";
		String actionCode = "Gendu";
		String score = "";
		// The average and the level code go into the scoreCharAt and clientTime slots, and the
		// score slot is sent empty.
		String scoreCharAt = String.valueOf(averageScore);
		String clientTime = String.valueOf(code);
		request.loadJsRequestAlt(user.getToken(), bookId, bookName, unitId, unitName, bookTypeCode, actionCode, score,
				scoreCharAt, clientTime, new CommitResponseListener(this));
	}

	public void showCommittedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		dialog.setMessage(getString(R.string.had_commit));
		dialog.show();
		// The dialog closes itself after 2000 ms through DismissDialogTask posted on a main-thread
		// Handler.
		new Handler().postDelayed(new DismissDialogTask(this, dialog), 2000);
	}

	@Override
	public void onClick(View v) {
		Intent calendarIntent;
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

		case R.id.iv_title_right_img:
			calendarIntent = new Intent();
			// The user type is reloaded from preferences here instead of being read from the user
			// field.
			String type = UserPrefs.getInstance(this).loadUser().getUserType();

			if ("04".equals(type.toString().trim())) {

				calendarIntent.setClass(this, GroupListActivity.class);
			} else {
				calendarIntent.setClass(this, GroupPracticeUserActivity.class);
			}
			calendarIntent.putExtra("mode", "into_read");
			calendarIntent.putExtra("bookid", bookId);
			calendarIntent.putExtra("unitid", readBookBean.getUnitId());
			calendarIntent.putExtra("bookName", bookName);
			calendarIntent.putExtra("isGroup", "1");
			startActivity(calendarIntent);
			break;

			case R.id.submit:
				// The flag key joins user id, IS_RED_COMMIT, book id and unit id, the same key
				// onResume reads, so a commit is remembered per user and unit.
				isCommitted = UserPrefs.getInstance(mContext).getBoolean(user.getUserId()
						+ jsRequestBean.IS_RED_COMMIT + bookId + readBookBean.getUnitId(), false);
				if (!isCommitted) {
					// Scores arrive asynchronously after onResume; until they do, a submit click
					// only shows a toast.
					if (unitScoreList == null){ToastUtils.showToast(mContext, getString(R.string.not_commit));return;}
					unfinishedFlag = 0;
					// Any group still at -1 blocks submission with the is_finish toast.
					for (int i = 0; i < unitScoreList.size(); i++) {
						if (unitScoreList.get(i).getGroupScore() == -1) {
							unfinishedFlag = -1;
						}
					}
					if (unfinishedFlag != -1) {
						submitScore();
					} else {
						ToastUtils.showToast(mContext, getString(R.string.is_finish));
					}
				} else {
					ToastUtils.showToast(mContext, getString(R.string.has_commit_tip));
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		user = UserPrefs.getInstance(BookFollowReadActivity.this).loadUser();
		// jsRequestBean must exist before the submit click, which reads IS_RED_COMMIT through it.
		jsRequestBean = new JsRequestBean();
		isCommitted = UserPrefs.getInstance(mContext).getBoolean(user.getUserId()
				+ jsRequestBean.IS_RED_COMMIT + bookId + readBookBean.getUnitId(), false);
		if (mSubmitBtn != null) {
			if (!isCommitted) {
				mSubmitBtn.setBackgroundResource(R.drawable.btn_blue);
				mSubmitBtn.setText(getString(R.string.commit));
			} else {
				mSubmitBtn.setBackgroundResource(R.drawable.btn_has_commit);
				mSubmitBtn.setText(getString(R.string.has_commit));
			}
		}

		// 拉取平均分
		if (speakList != null && speakList.size() > 0) {
			// Scores are fetched again on every resume, so results produced on the detail page
			// appear when the user returns.
			loadScores(groupIdsStr);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent descintent = new Intent(this, BookFollowReadDetailActivity.class);
		descintent.putExtra("bookId", bookId);
		descintent.putExtra("groupId", speakList.get(position).getGroupId());
		descintent.putExtra("unitId", readBookBean.getUnitId());
		descintent.putExtra("groupName", speakList.get(position).getGroupName());
		descintent.putExtra("bookName", bookName);
		descintent.putExtra("unitName", readBookBean.getUnitName());
		descintent.putExtra("gtopic", speakList.get(position).getGtopic());
		// In group mode the viewed student's id and the group flag are forwarded, so the detail
		// page works on that student's data.
		if (isGroup != null && isGroup.equals("1")) {
			descintent.putExtra("isGroup", "1");
			descintent.putExtra("userId", userId);
		}
		startActivity(descintent);
	}

}
