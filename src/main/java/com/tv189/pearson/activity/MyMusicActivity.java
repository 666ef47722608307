/*
 * Shows the user's music in a RecyclerView and reloads it from a MusicRequest whenever the
 * activity returns to the foreground. onCreate first runs initViews, which finds the views and
 * routes the back layout and the return icon to onClick. It then runs initAdapter, which needs
 * titleView and musicList from that step and creates the request object, the backing list and the
 * adapter. onResume reads the saved token and, only when it is non-empty, asks for the list with
 * type "03", passing a MusicListCallback holding this activity.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.MusicListAdapter;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.MusicRequest;
import com.tv189.pearson.request.entity.MusicEntity;
import com.tv189.pearson.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class MyMusicActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<MusicEntity> musicEntities;
    MusicListAdapter musicAdapter;

    private MusicRequest musicRequest;

    private String token;

    /**
     * Assumes initAdapter has already created musicRequest; onCreate runs it before the first
     * onResume.
     */
    private void loadMusic(String token, String type) {
        musicRequest.loadMusicList(token, type, new MusicListCallback(this));
    }

    private void initAdapter() {
        musicRequest = new MusicRequest();
        titleView.setText(getString(R.string.my_music));
        musicEntities = new ArrayList<MusicEntity>();
        musicAdapter = new MusicListAdapter(this, musicEntities);

        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        // 1 is the vertical orientation constant.
        manager.setOrientation(1);
        musicList.setLayoutManager(manager);
        musicList.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        musicList.setAdapter(musicAdapter);
    }

    private ImageView returnIcon;
    private TextView titleView;

    private void initViews() {
        returnIcon = (ImageView) findViewById(R.id.iv_return);//返回按钮
        returnIcon.setImageResource(R.drawable.back_arrow);
        returnIcon.setOnClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        musicList = (RecyclerView) findViewById(R.id.my_music_rv);
    }

    private RecyclerView musicList;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_music);
        initViews();
        initAdapter();

    }

    /**
     * Reuses the token captured by the latest onResume instead of reading UserPrefs again, so it
     * does nothing if that token was empty.
     */
    public void refreshMusic() {
        if (!TextUtils.isEmpty(token))
            loadMusic(token, "03");
    }

    @Override
    public void onClick(View v) {
        // Both the back layout and the icon inside it close the screen.
        switch (v.getId()) {
            case R.id.user_back_layout:
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        token = UserPrefs.getInstance(this).getString("token", "");

        if (!TextUtils.isEmpty(token))
            loadMusic(token, "03");

    }
}
