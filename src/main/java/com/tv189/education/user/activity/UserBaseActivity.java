/*
 * Hides the window title for every user-module activity. The feature is requested before the
 * superclass onCreate runs.
 */
package com.tv189.education.user.activity;

import android.os.Bundle;
import android.view.Window;

/**
 * 用户模块Activity的基类，去掉标题栏
 */

public class UserBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
