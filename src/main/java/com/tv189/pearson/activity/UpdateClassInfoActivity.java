/*
 * Shows a class group's details for a goods item and lets the user confirm it, change it or view
 * its members. onCreate reads crowdNo and the goods extras, binds views, and requests the group's
 * details by crowd number with the stored token through a GroupInfoCallback. The confirm, update
 * and member taps open ActivateActivity, GroupQueryActivity and GroupMemberActivity. Each passes
 * the goods extras on, and the update and member taps also pass data from the group field.
 */
package com.tv189.pearson.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GroupEntity;

public class UpdateClassInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView groupNumberText;
    TextView memberText;
    TextView areaText;
    TextView schoolText;
    TextView gradeText;
    TextView classText;

    /**
     * Read by the update and member taps. It has to be set before btn_update is tapped, since that
     * tap reads its crowd number and id.
     */
    GroupEntity group;

    private ImageView backImage;
    private Button sureButton;
    private Button updateButton;
    private TextView titleText;
    private AppRequest groupRequest;
    private String goodsId;
    private String goodsName;
    private String crowdNo;
    private String resourceId;

    private LinearLayout memberLayout;
    /**
     * Set to this in onCreate before any click listener is attached, and used to start every
     * target screen.
     */
    Context context;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        backImage = (ImageView) findViewById(R.id.title_back_iv);

        updateButton = (Button) findViewById(R.id.btn_update);
        sureButton = (Button) findViewById(R.id.btn_sure);

        groupNumberText = (TextView) findViewById(R.id.tv_group_detail_group_numb);
        memberText = (TextView) findViewById(R.id.tv_group_detail_group_member);
        areaText = (TextView) findViewById(R.id.tv_group_detail_group_area);
        schoolText = (TextView) findViewById(R.id.tv_group_detail_group_school);
        gradeText = (TextView) findViewById(R.id.tv_group_detail_group_grade);
        classText = (TextView) findViewById(R.id.tv_group_detail_group_class);

        titleText.setText(getString(R.string.sure_class));

        memberLayout = (LinearLayout) findViewById(R.id.ll_group_detail_group_member);

        backImage.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
    }

    /**
     * The token defaults to an empty string and is sent as it is. crowdNo is null when the
     * activity was started without extras or without that key.
     */
    private void loadGroupInfo() {
        if (groupRequest == null) {
            groupRequest = new AppRequest();
        }
        String currentToken = UserPrefs.getInstance(this).getString(
                "token", "");
        groupRequest.loadGroupInfoByPair(currentToken, crowdNo,
                new GroupInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            // Opens the group query screen in mode_add with the current group's number under
            // idExtraKey and its id as crowdId, plus the goods id, resource id and goods name.
            case R.id.btn_update:
                intent = new Intent(context, GroupQueryActivity.class);
                intent.putExtra("mode", "mode_add");
                intent.putExtra(
                        GroupQueryActivity.idExtraKey, group.getCrowdNo());
                intent.putExtra("crowdId", group.getCrowId());
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("resourceId", resourceId);
                intent.putExtra("goodsName", goodsName);
                context.startActivity(intent);
                break;
            case R.id.btn_sure:
                // Confirming passes only the goods id, goods name and resource id to the
                // activation screen.
                intent = new Intent(context, ActivateActivity.class);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("goodsName", goodsName);
                intent.putExtra("resourceId", resourceId);
                context.startActivity(intent);
                break;
            case R.id.ll_group_detail_group_member:
                intent = new Intent(context, GroupMemberActivity.class);
                Bundle bundle = new Bundle();
                // The whole group is passed as a Serializable under the key crowd.
                bundle.putSerializable("crowd", group);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_class_info);
        context = this;
        // Extras are read before loadGroupInfo because crowdNo selects the group to load.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            crowdNo = bundle.getString("crowdNo");
            goodsId = bundle.getString("goodsId");
            goodsName = bundle.getString("goodsName");
            resourceId = bundle.getString("resourceId");
        }
        initViews();
        loadGroupInfo();

    }

}
