/*
 * Lists schools for the province, city and district ids passed in by the caller and hands that
 * same region back on exit. setupAdapter reads the ids and names from the launching intent and
 * builds a RegionAdapter over schoolList with them and the numeric argument 4. It then calls
 * loadSchools, which sends those ids with the value "1" to an AppRequest whose reply goes to a
 * SchoolCallback holding this activity. Leaving by the return icon or the back key goes through
 * finishWithResult.
 */
package com.tv189.pearson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.adapter.RegionAdapter;
import com.tv189.pearson.beans.SchoolBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;

import java.util.ArrayList;

public class SchoolInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SchoolInfoActivity";

    String provinceId;
    String cityId;
    String districtId;
    String provinceName;
    String cityName;
    String districtName;

    ArrayList<SchoolBean.InfoBean> schoolList = new ArrayList<SchoolBean.InfoBean>();
    RegionAdapter schoolAdapter;

    private ListView listView;
    private TextView titleView;
    private ImageView returnIcon;
    Context context;


    /**
     * Must run after initViews, which finds titleView and listView. It reads the intent before
     * loadSchools because the request uses those ids.
     */
    private void setupAdapter() {
        titleView.setText("学校");
        Intent intent = getIntent();
        provinceId = intent.getStringExtra("provinceId");
        provinceName = intent.getStringExtra("provinceName");
        cityId = intent.getStringExtra("cityId");
        cityName = intent.getStringExtra("cityName");
        districtId = intent.getStringExtra("districtId");
        districtName = intent.getStringExtra("districtName");
        schoolAdapter = new RegionAdapter(context, schoolList, 4,
                provinceId, provinceName, cityId, cityName, districtId, districtName, "");

        listView.setAdapter(schoolAdapter);
        loadSchools();
    }

    private AppRequest schoolRequest;

    private void loadSchools() {
        // Created lazily on the first call and reused afterwards.
        if (schoolRequest == null) {
            schoolRequest = new AppRequest();
        }
        schoolRequest.loadSchools("1", provinceId, cityId, districtId, new SchoolCallback(this));
    }

    private void setListeners() {
        returnIcon.setOnClickListener(this);

    }

    private void initViews() {

        titleView = (TextView) findViewById(R.id.tv_title);
        returnIcon = (ImageView) findViewById(R.id.iv_return);

        listView = (ListView) findViewById(R.id.list);
        returnIcon.setImageResource(R.drawable.date_select_arrow_left);
    }

    /**
     * Echoes the region values received at start, with complete set to "true", under RESULT_OK.
     * context is this activity, so the casts target this same screen.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("complete", "true")
                .putExtra("provinceId", provinceId)
                .putExtra("provinceName", provinceName)
                .putExtra("cityId", cityId)
                .putExtra("cityName", cityName)
                .putExtra("districtId", districtId)
                .putExtra("districtName", districtName);
        ((Activity) context).setResult(RESULT_OK, intent);
        ((Activity) context).finish();
    }

    @Override
    public void onBackPressed() {
        // finishWithResult has already set the result and called finish before the default back
        // handling runs.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finishWithResult();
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
