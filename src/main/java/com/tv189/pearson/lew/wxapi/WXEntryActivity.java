/*
 * Receives WeChat callbacks by inheriting all of its behaviour from Umeng's WXCallbackActivity.
 */
package com.tv189.pearson.lew.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
