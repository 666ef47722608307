/*
 * Displays a static games page whose title is set in onCreate and whose back layout closes the
 * activity through onClick.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.lew.R;

public class PlayGamesActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, so this is the single click that
        // reaches here.
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_games);
        ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.game));
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);


    }
}
