/*
 * Shows the cities of the province named in the launching intent and returns the outcome to its
 * caller. initData reads provinceId and provinceName, attaches a RegionAdapter over the cities
 * list, and requests the cities through AppRequest with CityInfoCallback. Going back finishes with
 * RESULT_OK and the province extras. A reply to request code 3 is passed upward unchanged with
 * result code 1.
 */
package com.tv189.pearson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.adapter.RegionAdapter;
import com.tv189.pearson.beans.CityBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;

import java.util.ArrayList;

public class CityInfoActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    private ImageView backImage;
    private TextView titleText;
    private ListView cityListView;
    RegionAdapter cityAdapter;
    private AppRequest cityRequest;
    private String provinceId;
    private String provinceName;
    private String districtName;
    private String districtId;

    private RelativeLayout backLayout;

    /**
     * The same list instance is handed to the adapter, so it is the data the list view shows.
     */
    ArrayList<CityBean.InfoBean> cities=new ArrayList<CityBean.InfoBean>();

    private static final String logTag="CityInfoActivity";
    private void initData(){
        titleText.setText("市");
        provinceId=getIntent().getStringExtra("provinceId");
        provinceName=getIntent().getStringExtra("provinceName");
        // The literal 2 and the province are passed, with empty strings for the remaining
        // arguments.
        cityAdapter=new RegionAdapter(context,cities,2,provinceId,provinceName,"","","","","");
        cityListView.setAdapter(cityAdapter);
        loadCities();
    }

    private void bindListeners(){
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    private void findViews(){
        titleText=(TextView)findViewById(R.id.tv_title);
        backImage=(ImageView) findViewById(R.id.iv_return);
        cityListView=(ListView)findViewById(R.id.list);
        backLayout=(RelativeLayout)findViewById(R.id.user_back_layout);
        backImage.setImageResource(R.drawable.date_select_arrow_left);
    }

    /**
     * The AppRequest is created on first use and reused by later calls.
     */
    private void loadCities(){
        if (cityRequest==null){
            cityRequest=new AppRequest();
        }
        cityRequest.loadCities(provinceId,new CityInfoCallback(this));
    }

    /**
     * Adds "complete" as the string "true" alongside the province id and name; context is this
     * activity, set in onCreate before any click can arrive.
     */
    private void finishWithResult(){
        Intent intent=new Intent();
        intent.putExtra("complete","true");
        intent.putExtra("provinceId",provinceId);
        intent.putExtra("provinceName",provinceName);
        ((Activity)context).setResult(Activity.RESULT_OK,intent);
        ((Activity)context).finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies without an intent are ignored, and this screen stays open.
        if (data==null){
            return;
        }
        districtName=TextUtils.isEmpty(data.getStringExtra("districtName"))?"":data.getStringExtra("districtName");
        districtId=TextUtils.isEmpty(data.getStringExtra("districtId"))?"":data.getStringExtra("districtId");
        // Any reply to request code 3 is forwarded as it is with result code 1, which
        // ChooseSchoolActivity handles in its second branch, and then this screen closes.
        if (requestCode==3){
            if (data!=null){
                if (data!=null){
                    setResult(1,data);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_back_layout:
            case R.id.iv_return:
                finishWithResult();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_area_info);
        // Must be set before initData, which passes it to the adapter.
        context=CityInfoActivity.this;
        findViews();
        bindListeners();
        initData();
    }
}
