/*
 * Shows the splash layout, starts the host configuration request, then posts a SplashJumpRunnable
 * for this activity on a new Handler after 2000 milliseconds.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.os.Handler;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.HostConfig;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        HostConfig.requestHostConfig();
        
        new Handler().postDelayed(new SplashJumpRunnable(this), 2000);
    }

}
