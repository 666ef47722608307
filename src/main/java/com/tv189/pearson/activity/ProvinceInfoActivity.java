/*
 * Lets the user pick a province and returns the chosen region to the caller. The list is shown
 * through a RegionAdapter over provinceList and filled by an AppRequest whose reply goes to a
 * ProvinceCallback holding this activity. City and district values arrive later through
 * onActivityResult and are kept in fields. Leaving by the return icon, the back layout or the back
 * key calls setResultData, which packs the checked province with those fields into a RESULT_OK
 * intent.
 */
package com.tv189.pearson.activity;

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
import com.tv189.pearson.beans.ProvinceBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;

import java.util.ArrayList;

public class ProvinceInfoActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "ProvinceInfoActivity";
    private ImageView returnIcon;
    private TextView titleView;
    private RelativeLayout backLayout;
    private Context context;

    private void setListeners() {
        returnIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        returnIcon = (ImageView) findViewById(R.id.iv_return);
        listView = (ListView) findViewById(R.id.list);
        backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
        returnIcon.setImageResource(R.drawable.date_select_arrow_left);

    }

    private AppRequest areaRequest;

    ArrayList<ProvinceBean.InfoBean> provinceList = new ArrayList<ProvinceBean.InfoBean>();
    RegionAdapter areaAdapter;

    private ListView listView;

    private void loadProvinces() {
        if (areaRequest == null) {
            areaRequest = new AppRequest();
        }
        areaRequest.loadProvinces(new ProvinceCallback(this));
    }
    private String cityName;
    private String districtName;
    private String cityId;
    private String districtId;
    /**
     * Scans the whole list without stopping, so if several items are checked the last one wins.
     * With none checked, the province name and id are returned as empty strings.
     */
    private void setResultData() {

        int checkIndex = -1;
        if (provinceList != null && provinceList.size() > 0) {
            for (int i = 0; i < provinceList.size(); i++) {
                if (provinceList.get(i).isCheck()) {
                    checkIndex = i;

                }

            }
        }
        String province = "";
        String provinceId = "";
        // Appending to an empty string turns the name and the id into strings whatever their
        // declared types.
        if (checkIndex >= 0) {
            province += provinceList.get(checkIndex).getName();
            provinceId += provinceList.get(checkIndex).getId();


        }
        Intent data = new Intent();

        data.putExtra("provinceName", province)
                .putExtra("provinceId", provinceId)
                .putExtra("cityName", cityName)
                .putExtra("cityId", cityId)
                .putExtra("districtName", districtName)
                .putExtra("districtId", districtId);
        setResult(RESULT_OK, data);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Any result, under any request code, overwrites the city and district fields, turning
        // null or empty extras into empty strings.
        cityName = TextUtils.isEmpty(data.getStringExtra("cityName")) ? "" : data.getStringExtra("cityName");
        districtName = TextUtils.isEmpty(data.getStringExtra("districtName")) ? "" : data.getStringExtra("districtName");
        cityId = TextUtils.isEmpty(data.getStringExtra("cityId")) ? "" : data.getStringExtra("cityId");
        districtId = TextUtils.isEmpty(data.getStringExtra("districtId")) ? "" : data.getStringExtra("districtId");
        // For request code 2, the child's intent is passed straight back and this screen closes.
        // The result code 1 is Activity.RESULT_FIRST_USER, which differs from the RESULT_OK (-1)
        // used by setResultData.
        if (requestCode == 2) {
            if (data != null && data != null) {
                setResult(1, data);
                finish();
            }
        }
    }

    private void setupAdapter() {
        titleView.setText("省");

        // Passes the numeric argument 1 with empty strings, where SchoolInfoActivity passes 4 with
        // its region ids and names in those positions.
        areaAdapter = new RegionAdapter(context, provinceList, 1, "", "", "", "", "", "", "");
        listView.setAdapter(areaAdapter);
        loadProvinces();
    }

    @Override
    public void onBackPressed() {

        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResultData();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
            case R.id.user_back_layout:
                setResultData();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_school_area_info);
        context = this;
        initViews();
        setListeners();

        setupAdapter();

    }

}
