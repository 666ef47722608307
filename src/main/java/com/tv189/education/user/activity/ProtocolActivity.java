/*
 * Shows a static HTML page from the app assets in a WebView, picked by the "type" string extra,
 * with a matching title; the back bar closes the screen.
 */
package com.tv189.education.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.R;

public class ProtocolActivity extends UserBaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleTv;

	private WebView protocolWebView;

	private void bindViews() {
		backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
		titleTv = (TextView) findViewById(R.id.user_tv_title);
		protocolWebView = (WebView) findViewById(R.id.protocol_wv);

	}

	/**
	 * "01" loads register.html and "02" loads acknowledgements.html; any other or missing type
	 * leaves the title and WebView as inflated. The back listener is attached before the branch,
	 * so it works in every case.
	 */
	private void loadContent() {
		String type = getIntent().getStringExtra("type");
		backLayout.setOnClickListener(this);
		if ("01".equals(type)) {
			titleTv.setText(getString(R.string.protocol));
			protocolWebView.loadUrl("file:///android_asset/register.html");
		} else if ("02".equals(type)) {
			titleTv.setText(getString(R.string.thanks));
			protocolWebView.loadUrl("file:///android_asset/acknowledgements.html");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		bindViews();
		loadContent();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_back_layout) {
			finish();
		}
	}
}
