/*
 * Shows a group's details from the launching intent and lets the user ask to join it. onCreate
 * reads the serialized "crowd" extra and the string extras, creates the request object, looks up
 * the views and then fills them, so bindData depends on initViews having run and on group being
 * non-null. The back icon and the join button share one click listener, which is constructed with
 * this activity. joinGroup and joinGroupByCode are package-visible request methods. Each sends the
 * stored token and the group number, and hands the reply to a callback object built around this
 * activity.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GroupEntity;

public class GroupJoinActivity extends BaseActivity {

    private ImageView backIcon;
    private TextView titleText;
    private TextView crowdNoText;
    private TextView crowdNoLabel;
    private TextView introText;
    private Button disableButton;
    private AppRequest groupApi;
    private TextView areaText;
    private TextView schoolText;
    private TextView gradeText;
    private TextView classText;
    private TextView memberText;
    private ImageView gradeIcon;
    private ImageView classIcon;
    private ImageView memberIcon;
    /**
     * Set once in onCreate from the "crowd" extra. bindData and both join methods dereference it
     * without checking, so the activity needs that extra to be present.
     */
    private GroupEntity group;

    /**
     * These stay null when the intent carries no extras. entryId is read under
     * GroupQueryActivity.idExtraKey, and joinGroupByCode sends it as the order info id.
     */
    String entryId;
    String goodsId;
    String goodsName;
    String crowdId;
    String resourceId;

    private final String indexTag = "index";

    /**
     * Must run after setContentView, because each findViewById searches the
     * activity_group_detail_layout hierarchy that setContentView installs.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        backIcon = (ImageView) findViewById(R.id.title_back_iv);
        crowdNoText = (TextView) findViewById(R.id.tv_group_detail_group_numb);
        crowdNoLabel = (TextView) findViewById(R.id.tv_group_detail_group_numb_name);
        introText = (TextView) findViewById(R.id.tv_group_detail_group_open_introduce);
        disableButton = (Button) findViewById(R.id.bt_group_detail_group_disable);
        areaText = (TextView) findViewById(R.id.tv_group_detail_group_area);
        schoolText = (TextView) findViewById(R.id.tv_group_detail_group_school);
        gradeText = (TextView) findViewById(R.id.tv_group_detail_group_grade);
        classText = (TextView) findViewById(R.id.tv_group_detail_group_class);
        memberText = (TextView) findViewById(R.id.tv_group_detail_group_member);

        gradeIcon = (ImageView) findViewById(R.id.iv_group_detail_group_grade);
        classIcon = (ImageView) findViewById(R.id.iv_group_detail_group_class);
        memberIcon = (ImageView) findViewById(R.id.iv_group_detail_group_member);
    }

    /**
     * Copies the group's fields into the views and styles the bottom button as an active join
     * button: white text, the blue selector background and the shared listener. The grade, class
     * and member icons are hidden so that only the texts remain. classText shows the same crowd
     * name as the title.
     */
    private void bindData() {
        backIcon.setOnClickListener(clickListener);
        titleText.setText(group.getCrowdName());
        crowdNoText.setText(group.getCrowdNo());
        disableButton.setText("立即加入");
        areaText.setText(group.getAreaName());
        schoolText.setText(group.getSchoolName());
        gradeText.setText(group.getGradeName());
        classText.setText(group.getCrowdName());
        memberText.setText(group.getTotal());

        gradeIcon.setVisibility(View.GONE);
        classIcon.setVisibility(View.GONE);
        memberIcon.setVisibility(View.GONE);

        disableButton.setTextColor(getResources().getColor(R.color.white));
        disableButton.setBackgroundResource(R.drawable.btn_blue_shape_selector);
        disableButton.setOnClickListener(clickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_layout);

        // The group arrives as a Serializable under "crowd". The other values are read only when
        // an extras Bundle exists.
        group = (GroupEntity) getIntent().getSerializableExtra("crowd");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            entryId = extras.getString(GroupQueryActivity.idExtraKey);
            goodsId = extras.getString("goodsId");
            goodsName = extras.getString("goodsName");
            crowdId = extras.getString("crowdId");
            resourceId = extras.getString("resourceId");

        }
        // Created before bindData, so the join methods normally find groupApi already set. They
        // still create one if it is null.
        groupApi = new AppRequest();
        initViews();
        bindData();

    }

    /**
     * A field initializer runs during construction, before onCreate, so the listener already
     * exists when bindData attaches it.
     */
    View.OnClickListener clickListener = new GroupJoinClickListener(this);

    /**
     * Sends the token from the "token" preference (empty string if unset), an empty second
     * argument, the group number and the fixed auth code "01". The reply goes to a
     * GroupJoinCallback that holds this activity.
     */
    final void joinGroup() {
        if (groupApi == null) {
            groupApi = new AppRequest();
        }

        String token = UserPrefs.getInstance(this).getString("token", "");
        String crowdNo = group.getCrowdNo();//群号
        String auth = "01";

        groupApi.loadGroupInfo(token, "", crowdNo, auth,
                new GroupJoinCallback(this));

    }

    /**
     * Sends five values to loadGroupInfoWithFive: the token, crowdId from the extras, entryId as
     * the order info id, the group number and the fixed order type "02". crowdId and entryId are
     * null if the intent had no extras.
     */
    final void joinGroupByCode() {
        if (groupApi == null) {
            groupApi = new AppRequest();
        }

        String token = UserPrefs.getInstance(this).getString("token", "");
        String orderInfoId = entryId;
        String crowdNo = group.getCrowdNo();//群号
        String orderType = "02";

        groupApi.loadGroupInfoWithFive(token, crowdId, orderInfoId, crowdNo,
                orderType, new GroupModifyClassCallback(this));
    }

}
