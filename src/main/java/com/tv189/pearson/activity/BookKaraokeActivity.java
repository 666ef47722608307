/*
 * Lists the karaoke items of one unit from JSON files kept under .TYSXBOOK on external storage and
 * opens a detail screen for the tapped item. onCreate reads the book and unit extras, loadData
 * reads the unit file to find the first song's group and then that group's file for the courseware
 * list, and initViews shows either the list or a no-content message. On a tap, the item's
 * courseware JSON is parsed again by small helpers to fill the extras for BookKlaDetailsActivity.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.pearson.adapter.VideoListAdapter;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.beans.VideoContentBeans;
import com.tv189.pearson.beans.VideoPlayerBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class BookKaraokeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String bookId, unitId, unitName, bookName, groupId;
    private List<ReadBookBeans.SongListBean> songList;
    private ListView listView;
    private VideoListAdapter adapter;
    private RelativeLayout backLayout;
    private Gson gson = new Gson();
    private ReadBookBeans readBookBeans;
    private VideoContentBeans videoContent;
    private String contentJson, groupDirName = "group";
    private TextView noContentView;
    private VideoPlayerBeans videoPlayerBeans;
    private List<VideoPlayerBeans.CoursewareListBean> coursewareList;

    /**
     * Each helper parses the courseware JSON anew into the videoContent field and returns null for
     * null input. This one takes the picture of ask entry 0 and appends ?plat=16 with no host,
     * unlike getVideoUrl.
     */
    private String getPicUrl(String pic) {
        if (pic != null) {
            videoContent = gson.fromJson(pic, VideoContentBeans.class);
            return videoContent.getAsk().get(0).getPic().getResourcePath() + "?plat=16";
        }
        return null;
    }

    /**
     * type picks the ask entry: onItemClick passes 0 for the video URL and 1 for the record video
     * URL, each prefixed with ApiUrls.resourceHost and suffixed with ?plat=16.
     */
    private String getVideoUrl(String video, int type) {
        if (video != null) {
            videoContent = gson.fromJson(video, VideoContentBeans.class);
            return ApiUrls.resourceHost + videoContent.getAsk().get(type).getVideo().getResourcePath() + "?plat=16";
        }
        return null;
    }

    private String getTopic(String topic) {
        if (topic != null) {
            videoContent = gson.fromJson(topic, VideoContentBeans.class);
            return videoContent.getTopic();
        }
        return null;
    }

    /**
     * Reads the duration of ask entry 1 and removes every s, so 45s becomes 45.
     */
    private String getVideoDuration(String duration) {
        if (duration != null) {
            videoContent = gson.fromJson(duration, VideoContentBeans.class);
            return videoContent.getAsk().get(1).getVideo().getDuration().replace("s", "");
        }
        return null;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.title_text);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        noContentView = (TextView) findViewById(R.id.textView_nocontent);
        titleView.setText("卡拉OK");
        // A null or empty list shows the no-content text and hides the list.
        if (coursewareList != null && coursewareList.size() > 0) {
            noContentView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new VideoListAdapter(this, coursewareList);
            listView.setAdapter(adapter);
        } else {
            noContentView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // Unit file at <storage>/.TYSXBOOK/bookId/unitId/unitId.txt. groupId comes from the first
        // song only and stays null when the file or its songs are missing.
        String titlePath = Environment.getExternalStorageDirectory().getPath() + "/.TYSXBOOK/" + bookId + "/" + unitId + "/" + unitId + ".txt";
        boolean fileExists = FileUtils.isFileExists(titlePath);
        if (fileExists) {
            contentJson = FileUtils.readFile(titlePath, "UTF-8").toString();
            if (contentJson != null) {
                readBookBeans = gson.fromJson(contentJson, ReadBookBeans.class);
                songList = readBookBeans.getSongList();
                if (songList != null && !songList.isEmpty()) {
                    groupId = songList.get(0).getGroupId();
                }
            }
        }

        // Group file in the unit's group directory, named after groupId; a null groupId becomes
        // the text null in this path. coursewareList keeps the empty list from onCreate when the
        // file is absent, but takes whatever the parser returns, possibly null, when it exists.
        String groupPath = Environment.getExternalStorageDirectory().getPath() + "/.TYSXBOOK/" + bookId + "/" + unitId + "/" + groupDirName + "/" + groupId + ".txt";
        boolean groupExists = FileUtils.isFileExists(groupPath);
        if (groupExists) {
            contentJson = FileUtils.readFile(groupPath, "UTF-8").toString();
            if (contentJson != null) {
                videoPlayerBeans = gson.fromJson(contentJson, VideoPlayerBeans.class);
                coursewareList = videoPlayerBeans.getCoursewareList();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_karaok_layout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bookId = extras.getString("bookid");
            unitId = extras.getString("unitid");
            bookName = extras.getString("bookName");
            unitName = extras.getString("unitName");
        }
        // Starts empty so a missing group file leads initViews to the no-content view.
        coursewareList = new ArrayList<>();
        loadData();
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // groupId, unit id and unit name come from the parsed unit file rather than the intent,
        // and the list position doubles as dataNum.
        if (coursewareList == null) return;
        Intent intent = new Intent(this, BookKlaDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("groupId", songList.get(0).getGroupId());
        intent.putExtra("unitid", readBookBeans.getUnitId());
        intent.putExtra("bookName", bookName);
        intent.putExtra("title", getTopic(coursewareList.get(position).getCoursewareContent()));
        intent.putExtra("unitName", readBookBeans.getUnitName());
        intent.putExtra(BookKlaDetailsActivity.VIDEO_URL_KEY, getVideoUrl(coursewareList.get(position).getCoursewareContent(), 0));
        intent.putExtra(BookKlaDetailsActivity.RECORD_VIDEO_URL_KEY, getVideoUrl(coursewareList.get(position).getCoursewareContent(), 1));
        intent.putExtra("dataNum", String.valueOf(position));
        intent.putExtra("video_time", getVideoDuration(coursewareList.get(position).getCoursewareContent()));
        intent.putExtra("coursewareId", coursewareList.get(position).getCoursewareId());
        intent.putExtra("coursewareName", coursewareList.get(position).getCoursewareName());
        intent.putExtra("titlePath", getPicUrl(coursewareList.get(position).getCoursewareContent()));
        startActivity(intent);
    }
}
