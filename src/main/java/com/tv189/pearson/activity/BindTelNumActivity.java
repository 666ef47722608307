/*
 * Runs a three-step phone-binding screen in which each child of one LinearLayout is a step, with
 * one child visible at a time. It opens on step 0. The change button moves to step 1 and the next
 * button to step 2, while back closes the screen.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.lew.R;

public class BindTelNumActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private Button changeButton;
    private Button nextButton;
    private LinearLayout telNumLayout;

    /**
     * Shows only the child at index and hides all others. For example, index 2 with three children
     * shows only the third. An index outside the child range hides every step.
     */
    private void showStep(int index) {
        for (int i = 0; i < telNumLayout.getChildCount(); i++) {
            if (i == index) {
                telNumLayout.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                telNumLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        changeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_return);
        backButton.setImageResource(R.drawable.date_select_arrow_left);
        TextView titleView = ((TextView) findViewById(R.id.tv_title));
        titleView.setText("绑定手机");
        changeButton = (Button) findViewById(R.id.btn_change);
        telNumLayout = (LinearLayout) findViewById(R.id.ll_bind_telnum);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void onClick(View view) {
        int i;
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_change:
                // The step indexes are fixed, so repeated clicks show the same step again instead
                // of advancing.
                i = 1;
                showStep(i);
                break;
            case R.id.btn_next:
                i = 2;
                showStep(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_bind_telnum);
        initViews();
        bindListeners();
        // Runs after initViews so that telNumLayout is bound before the steps are toggled.
        showStep(0);
    }
}
