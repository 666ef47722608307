/*
 * Lists system messages in a vertical RecyclerView. initViews wires a LinearLayoutManager, a
 * divider and a SystemMessageAdapter, fills the empty-state text and image, sets the title and
 * starts the request, whose reply is delivered to a SystemMessageCallback holding this activity.
 * Clicks on the back layout go to a BackClickListener. When the activity is destroyed it stores
 * the "hadread" flag as true in UserPrefs.
 */
package com.tv189.pearson.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.SystemMessageAdapter;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;

public class MyMessageActivity extends BaseActivity {

    private RecyclerView messageList;
    SystemMessageAdapter messageAdapter;
    Context context;
    private TextView titleView;
    private ImageView returnIcon;

    private RelativeLayout backLayout;
    private TextView noDataText;

    private void setListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));
    }

    private AppRequest messageRequest;

    /**
     * Creates the AppRequest lazily on first use and reuses it on later calls.
     */
    private void loadMessages() {
        if (messageRequest == null) {
            messageRequest = new AppRequest();
        }
        messageRequest.loadSystemMessages(new SystemMessageCallback(this));
    }

    private void initViews() {
        messageList = (RecyclerView) findViewById(R.id.rv_message);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        messageList.setLayoutManager(manager);
        // The second argument 1 is the vertical orientation constant, matching the default
        // orientation of the LinearLayoutManager above.
        messageList.addItemDecoration(new android.support.v7.widget.DividerItemDecoration(context, 1));
        messageAdapter = new SystemMessageAdapter(context);

        messageList.setAdapter(messageAdapter);

        titleView = (TextView) findViewById(R.id.tv_title);
        noDataText = (TextView) findViewById(R.id.tv_show_no_data_text);
        noDataImage = (ImageView) findViewById(R.id.iv_show_no_date_img);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_layout);
        noDataText.setText("暂无消息");
        noDataImage.setImageResource(R.drawable.none_05);

        backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
        returnIcon = (ImageView) findViewById(R.id.iv_return);
        returnIcon.setImageResource(R.drawable.date_select_arrow_left);
        titleView.setText("信息");
        loadMessages();

    }

    LinearLayout noDataLayout;
    private ImageView noDataImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Assigned before initViews, because initViews builds the divider and the adapter from
        // this field and would otherwise pass null.
        context = this;
        initViews();
        setListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Written on every destroy, whether or not any message was loaded.
        UserPrefs.getInstance(this).saveBoolean("hadread", true);
    }
}
