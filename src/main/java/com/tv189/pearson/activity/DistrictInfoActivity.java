/*
 * Shows the district step of a province, city and district picker. It reads the chosen province
 * and city from the launching intent, feeds a RegionAdapter at level 3, and asks AppRequest for
 * data using the province id. Leaving by the back arrow, the back layout or system Back returns
 * the province and city to the caller with RESULT_OK and finishes. A result from a child screen on
 * request code 4 is passed straight up.
 */
package com.tv189.pearson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.adapter.RegionAdapter;
import com.tv189.pearson.beans.ProvinceCityDistrictBaseBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;

import java.util.ArrayList;

public class DistrictInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "DistrictInfoActivity";
	private ListView listView;
	RegionAdapter adapter;
	ArrayList<ProvinceCityDistrictBaseBean> districts = new ArrayList<ProvinceCityDistrictBaseBean>();
	private Context context;

	private RelativeLayout backLayout;
	private ImageView backImage;
	private TextView titleView;

	private String provinceId;
	private String provinceName;
	String cityId;
	private String cityName;

	/**
	 * Must run after findViews, because it writes titleView and attaches the adapter to listView.
	 * The extras read here are the ones returnResult echoes back, so a missing extra comes back as
	 * null.
	 */
	private void initData() {
		titleView.setText("区");
		provinceId = getIntent().getStringExtra("provinceId");
		provinceName = getIntent().getStringExtra("provinceName");
		cityId = getIntent().getStringExtra("cityId");
		cityName = getIntent().getStringExtra("cityName");
		// 适配器初始化
		adapter = new RegionAdapter(context, districts, 3, provinceId,
				provinceName, cityId, cityName, "", "", "");
		listView.setAdapter(adapter);
		loadDistricts();
	}

	private AppRequest requestHelper;

	private void loadDistricts() {
		if (requestHelper == null) {
			requestHelper = new AppRequest();
		}
		// The request is keyed only by provinceId; cityId is not sent. The helper is created on
		// first use and reused on later calls.
		requestHelper.loadCities(provinceId, new DistrictInfoCallback(this));
	}

	private void bindListeners() {
		backImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		backImage = (ImageView) findViewById(R.id.iv_return);
		listView = (ListView) findViewById(R.id.list);
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		backImage.setImageResource(R.drawable.date_select_arrow_left);
	}

	/**
	 * Sends the incoming province and city back unchanged, with complete set to "true". No
	 * district value is added to this intent.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("complete", "true");
		intent.putExtra("provinceId", provinceId);
		intent.putExtra("provinceName", provinceName);
		intent.putExtra("cityId", cityId);
		intent.putExtra("cityName", cityName);
		((Activity) context).setResult(RESULT_OK, intent);
		((Activity) context).finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			// Only a non-null child result is forwarded, and it is re-sent with result code 1
			// rather than RESULT_OK. A null result leaves this screen open.
			if (data != null) {
				if (data != null) {
					setResult(1, data);
					finish();
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		returnResult();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
		case R.id.user_back_layout:
			returnResult();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_area_info);
		this.context = this;
		findViews();
		bindListeners();
		initData();
	}
}
