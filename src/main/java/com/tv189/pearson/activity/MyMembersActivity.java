/*
 * Shows one panel of a membership screen at a time. The children of the members container act as
 * stacked pages, and selectTab makes exactly one visible while setting the header title from the
 * matching entry of memberTitles. onCreate inflates the layout, and initViews looks up the views
 * and opens page 0. setListeners then routes button and return-icon clicks to onClick, where the
 * reserve button switches to page 1 and the return icon closes the activity.
 */
package com.tv189.pearson.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.lew.R;

public class MyMembersActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Titles are indexed by page position, and selectTab reads memberTitles[position], so every
     * page index passed in must be below 5.
     */
    private static final int[] memberTitles = {R.string.my_members, R.string.buy_members, R.string.buy_now,
            R.string.null_value, R.string.members_activation};
    private LinearLayout membersContainer;
    private TextView titleView;
    private ImageView returnIcon;
    private Button reserveButton;
    private Button payButton;
    private TextView twoMonthDiscountView;
    private TextView threeMonthDiscountView;
    private int currentIndex;

    /**
     * Walks every child of the container, showing the one at position and hiding the rest with
     * GONE so hidden pages take no space. For example, selectTab(1) on three children hides
     * children 0 and 2 and shows the second title.
     */
    private void selectTab(int position) {
        currentIndex = position;
        int count = membersContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (i == position) {
                membersContainer.getChildAt(i).setVisibility(View.VISIBLE);
                titleView.setText(memberTitles[i]);
            } else {
                membersContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private void setListeners() {
        reserveButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        returnIcon.setOnClickListener(this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        returnIcon = (ImageView) findViewById(R.id.iv_return);
        returnIcon.setImageResource(R.drawable.date_select_arrow_left);
        membersContainer = (LinearLayout) findViewById(R.id.ll_members);
        twoMonthDiscountView = (TextView) findViewById(R.id.tv_two_month_discounted);
        threeMonthDiscountView = (TextView) findViewById(R.id.tv_three_month_discounted);
        twoMonthDiscountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        threeMonthDiscountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        reserveButton = (Button) findViewById(R.id.btn_reserve);
        payButton = (Button) findViewById(R.id.btn_pay);
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reserve: {
                selectTab(1);
            } break;
            case R.id.iv_return: {
                finish();
            } break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymembers);
        initViews();
        setListeners();
    }

}
