/*
 * Shows the practice groups of one book unit, read from a JSON file on external storage, and lets
 * the user open a group, see scores and submit the unit's result. onCreate reads the intent
 * extras, parses the local file into readBook and practiceList, sets up the views, and joins the
 * group ids into the comma-separated groupIds string. Each onResume reloads the user, reads a
 * per-user, per-book, per-unit commit flag from UserPrefs to style the submit button and, when
 * there are groups, requests their scores with a UnitListCallback. An isGroup value of "2"
 * switches the screen to viewing the student named in the extras.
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
import com.tv189.pearson.adapter.PracticeListAdapter;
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

public class BookPracticeActivity extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "BookPracticeActivity";

    private ListView listView;

    private RelativeLayout backLayout;
    private RelativeLayout textLayout;

    private LinearLayout noContentLayout;

    private TextView contentView;

    /**
     * Starts as an empty list in onCreate and is replaced by the parsed file's list, so the
     * empty-content branch of initViews covers a missing file.
     */
    private List<ReadBookBeans.PracticeListBean> practiceList;

    private String fileContent;

    private PracticeListAdapter adapter;

    JsRequestBean jsRequest;

    UserInfoBeans.UserBean user;

    ReadBookBeans readBook;

    String bookId;

    private String bookName;

    private String unitId;

    /**
     * Comma-joined group ids of practiceList in list order, built at the end of onCreate and sent
     * with every score request.
     */
    private String groupIds;

    private AppRequest practiceRequest;

    CustomDialog loadingDialog;

    /**
     * Only the value "2" is tested: it keeps userId from the extras and hides the trophy image and
     * submit button.
     */
    private String isGroup;

    /**
     * Taken from the extras, but loadGroupScores overwrites it with the logged-in user's id unless
     * isGroup is "2".
     */
    private String userId;

    private TextView averageScoreView;

    /**
     * Integer average set by showScores and turned into a star count by submitUnitResult.
     */
    private int averageScore;

    /**
     * Stays null until showScores runs, which the submit handler uses to tell that scores have not
     * arrived yet.
     */
    private List<UserUnitEntity> unitList;

    private boolean committed;

    Button submitButton;

    private Gson gson = new Gson();

    /**
     * Reset to 0 on each submit tap and set to -1 if any group score is -1.
     */
    private int incompleteFlag = 0;

    private String stuName;

    Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_practice_layout);
        Log.i(TAG,"onCreate");
        activityContext = this;

        user = UserPrefs.getInstance(this).loadUser();
        Bundle bundle = null;
        Intent intent = getIntent();
        bundle = intent.getExtras();
        if (bundle != null) {
            bookId = bundle.getString("bookid");
            unitId = bundle.getString("unitid");
            bookName = bundle.getString("bookName");
            isGroup = bundle.getString("isGroup");
            userId = bundle.getString("userId");
            stuName = bundle.getString("stuName");
        }
        practiceList = new ArrayList<ReadBookBeans.PracticeListBean>();
        // Must run before initViews, which decides between the list and the no-content view from
        // practiceList.
        loadLocalPractice();
        initViews();
        String gid;
        // Joins the ids so that ids a, b, c give "a", then "a,b", then "a,b,c" in groupIds.
        for (int i = 0; i < practiceList.size(); i++) {
            gid = practiceList.get(i).getGroupId();
            if (practiceList.size() > 0) {
                if (i > 0)
                    gid = groupIds + "," + gid;
            }
            groupIds = gid;
        }
    }

    /**
     * Scores of -1 mark unfinished groups; other non-negative scores are summed and divided by the
     * full list size, including unfinished entries.
     */
    void showScores(UserUnitListEntity result) {
        unitList = result.getInfo();
        int incomplete = 0;
        int totalScore = 0;
        for (int i = 0; i < unitList.size(); i++) {
            if (unitList.get(i).getGroupScore() >= 0) {
                totalScore += unitList.get(i).getGroupScore();
                // Integer division by unitList.size(), for example 80, 90 and -1 give 170 / 3 =
                // 56. If no score is non-negative, the text and averageScore keep their previous
                // values.
                averageScore = totalScore / unitList.size();
                averageScoreView.setText(String.valueOf(averageScore));
                averageScoreView.setTextColor(getResources().getColor(R.color.averge_score));
            }
            if (unitList.get(i).getGroupScore() == -1) {
                incomplete = -1;
            }
        }
        // Any unfinished group resets the button to the has-commit background while keeping the
        // commit label.
        if (incomplete == -1) {
            submitButton.setBackgroundResource(R.drawable.btn_has_commit);
            submitButton.setText(getString(R.string.commit));
        }

        // adapter exists only when practiceList is non-empty, which onResume checks before
        // requesting scores.
        adapter.setScores(unitList);
        adapter.notifyDataSetChanged();
    }

    private void loadGroupScores(String groupIds) {
        if (practiceRequest == null)
            practiceRequest = new AppRequest();

        // Scores are fetched for the student in the extras only when isGroup is "2"; in every
        // other case, including a null isGroup, they are fetched for the logged-in user.
        if (isGroup != null) {
            if (!isGroup.equals("2"))
                userId = user.getUserId();
        } else {
            userId = user.getUserId();
        }
        if (userId == null) {
            return;
        }

        // Integer.valueOf throws NumberFormatException if bookId or unitId from the extras is not
        // numeric.
        practiceRequest.loadUserUnitList(user.getToken(), userId, Integer.valueOf(bookId),Integer.valueOf(unitId),groupIds,new UnitListCallback(this));
    }

    private void initViews() {
        listView = (ListView)findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        TextView titleText = (TextView)findViewById(R.id.title_text);
        averageScoreView = (TextView)findViewById(R.id.average_score);
        backLayout  = (RelativeLayout)findViewById(R.id.back);
        textLayout = (RelativeLayout)findViewById(R.id.re_text);
        noContentLayout = (LinearLayout)findViewById(R.id.no_content);
        contentView = (TextView)findViewById(R.id.tv_content);
        submitButton = (Button)findViewById(R.id.submit);

        // Visibility of submitButton is set here first; the isGroup "2" branch and the empty-list
        // branch below can hide it again, so their order decides the result.
        if (user.getUserType().equals("04")) {
            submitButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }
        ImageView iv_title_right_img =  (ImageView) findViewById(R.id.iv_title_right_img);
        iv_title_right_img.setImageResource(R.drawable.jiangbei);
        iv_title_right_img.setOnClickListener(this);
        if (isGroup != null && isGroup.equals("2")) {
            titleText.setText(stuName);
            iv_title_right_img.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else {
            titleText.setText("练习");
            iv_title_right_img.setVisibility(View.VISIBLE);
        }

        if (practiceList != null && practiceList.size() > 0) {
            textLayout.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
            adapter = new PracticeListAdapter(this,practiceList);
            listView.setAdapter(adapter);
        } else {
            textLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
            contentView.setText(getString(R.string.no_pratice));
            submitButton.setVisibility(View.GONE);
        }
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,BookPracticeDetailActivity.class);
        intent.putExtra("bookid",bookId);
        intent.putExtra("groupId",practiceList.get(position).getGroupId());

        intent.putExtra("groupName", practiceList.get(position).getGroupName());
        intent.putExtra("bookName", bookName);
        // readBook is non-null here, because items exist only when the unit file was parsed.
        intent.putExtra("unitName", readBook.getUnitName());
        intent.putExtra("unitid",readBook.getUnitId());
        intent.putExtra("gtopic", practiceList.get(position).getGtopic());
        if (isGroup != null) {
            if (isGroup.equals("2")) {
                intent.putExtra("isGroup","2");
                intent.putExtra("userId", userId);
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG,"onResume");
        user = UserPrefs.getInstance(this).loadUser();
        // jsRequest is created here and also read by onClick to build the same key.
        jsRequest = new JsRequestBean();

        // The commit flag key concatenates the user id, IS_PRA_COMMIT, bookId and the unit id, so
        // each user, book and unit has its own flag, defaulting to false.
        committed = UserPrefs.getInstance(activityContext).getBoolean(user.getUserId()+jsRequest.IS_PRA_COMMIT+bookId+readBook.getUnitId(),false);
        if(submitButton != null) {
            if (!committed) {
                submitButton.setBackgroundResource(R.drawable.btn_blue);
                submitButton.setText(getString(R.string.commit));
            } else {
                submitButton.setBackgroundResource(R.drawable.btn_has_commit);
                submitButton.setText(getString(R.string.has_commit));
            }
        }

        if (practiceList != null && practiceList.size() > 0) {
            loadGroupScores(groupIds);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // The flag is read again on tap rather than taken from onResume, so a commit
                // stored since then is seen.
                committed = UserPrefs.getInstance(activityContext).getBoolean(user.getUserId()+jsRequest.IS_PRA_COMMIT+bookId+readBook.getUnitId(),false);
                if (!committed) {
                    // No score list yet means the request has not returned, so submission is
                    // refused with a toast.
                    if(unitList == null) {
                        ToastUtils.showToast(activityContext, getString(R.string.not_commit));
                        return;
                    }
                    incompleteFlag = 0;
                    for (int i=0; i< unitList.size();i++) {
                        if (unitList.get(i).getGroupScore() == -1) {
                            incompleteFlag = -1;
                        }
                    }
                    // Submission goes ahead only if no group score is -1; otherwise the user is
                    // told to finish first.
                    if (incompleteFlag != -1) {
                        submitPractice();
                    } else {
                        ToastUtils.showToast(activityContext, getString(R.string.is_finish));
                    }
                } else {
                    ToastUtils.showToast(activityContext, getString(R.string.has_commit_tip));
                }
                break;
            case R.id.iv_title_right_img:
                Intent intent = new Intent();
                // This local user shadows the field and is reloaded from UserPrefs for the type
                // check.
                UserInfoBeans.UserBean user = UserPrefs.getInstance(this).loadUser();
                UserInfoBeans.UserBean userBean = user;
                //取出Type
                String type = userBean.getUserType().toString().trim();
                //判断Type
                if ("04".equals(type)) {
                    intent.setClass(this, GroupListActivity.class);
                } else {
                    intent.setClass(this, GroupPracticeUserActivity.class);
                }
                intent.putExtra("mode", "into_practice");
                intent.putExtra("bookid", bookId);
                intent.putExtra("unitid", readBook.getUnitId());
                intent.putExtra("bookName", bookName);
                intent.putExtra("unitName", readBook.getUnitName());
                // The opened screen always gets isGroup "2" along with the whole readBook as a
                // serializable extra.
                intent.putExtra("isGroup","2");
                Bundle bundle = new Bundle();
                bundle.putSerializable("readBookbeans", readBook);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Maps averageScore to stars: 90 and above gives 3, 80 to 89 gives 2, 60 to 79 gives 1, below
     * 60 gives 0. For example, 85 gives 2.
     */
    final void submitUnitResult() {
        AppRequest request = new AppRequest();
        int star = 0;
        if(averageScore >= 90) {
            star = 3;
        }
        if (averageScore >= 80 && averageScore < 90) {
            star = 2;
        }
        if (averageScore >= 60 && averageScore < 80) {
            star = 1;
        }
        request.loadJsRequestAlt(user.getToken(),bookId,bookName,readBook.getUnitId(),readBook
                .getUnitName(),"02","Lianxi","",String.valueOf(averageScore),String.valueOf(star),new CommitResultCallback(this));
    }

    public void showCommittedDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(getString(R.string.had_commit));
        dialog.show();
        // The Handler binds to the calling thread's looper, and DismissDialogRunnable gets the
        // dialog after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new DismissDialogRunnable(this,dialog), 2000);
    }

    private void loadLocalPractice() {

        // Reads the unit file at <external storage>/.TYSXBOOK/<bookId>/<unitId>/<unitId>.txt,
        // decoded as UTF-8. If the file is absent, practiceList stays the empty list set in
        // onCreate and readBook stays null.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/.TYSXBOOK/" + bookId + "/" + unitId + "/" + unitId + ".txt";
        if(FileUtils.isFileExists(filePath)) {
            fileContent = FileUtils.readFile(filePath, "UTF-8").toString();
            if (fileContent != null) {
                // Gson maps the whole file to ReadBookBeans; practiceList is then replaced by the
                // book's own list.
                readBook = gson.fromJson(fileContent, ReadBookBeans.class);

                practiceList = readBook.getPracticeList();
            }
        }
    }

    private void submitPractice() {
        if (practiceRequest == null)
            practiceRequest = new AppRequest();
        // userId may still be null if loadGroupScores returned early, in which case nothing is
        // sent.
        if (userId == null) {
            return;
        }
        // Uses the numeric bookId and unitId, like the score request, with the result handled by
        // LewRecordCallback.
        practiceRequest.loadLewRecords(user.getToken(), Integer.valueOf(bookId),Integer.valueOf(unitId), "02",new LewRecordCallback(this));
    }

}
