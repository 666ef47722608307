/*
 * initViews sets the title text and the left-arrow return icon, then setListeners registers the
 * icon so that clicking it closes the page.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.lew.R;

/**
 * 功能说明：问题反馈详情页面
 */
public class QuestionFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView returnIcon;
    private void setListeners() {
        returnIcon.setOnClickListener(this);
    }
    private void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText("问题反馈");
        returnIcon = (ImageView) findViewById(R.id.iv_return);
        returnIcon.setImageResource(R.drawable.date_arrow_left);
    }

    /**
     * Only returnIcon is registered with this listener, so the view id is not checked.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_feedback);
        initViews();
        setListeners();
    }
}
