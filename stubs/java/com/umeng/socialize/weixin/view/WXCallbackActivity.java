/*
 * Stand-in for UMeng's WXCallbackActivity (com.umeng.socialize.weixin.view, no served artifact): the
 * screen WeChat calls back into after a share or sign-in. No WeChat request is ever sent from this
 * build, so it only closes itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
