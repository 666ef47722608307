/*
 * Lists a unit's course videos read from files on external storage. onCreate takes bookid and
 * unitid from the extras. loadBookData reads the unit file to find the first video's group id and
 * then reads that group's file for the courseware list. initViews then shows either the list or a
 * no-content message. A static helper turns video content JSON into a playable URL and stores the
 * parsed content on the given activity.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.pearson.adapter.VideoRecyclerAdapter;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.beans.VideoContentBeans;
import com.tv189.pearson.beans.VideoPlayerBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private Gson gson = new Gson();
    /**
     * Reused for both files read in loadBookData, so it holds the last one read.
     */
    private String fileContent;
    private VideoPlayerBeans videoPlayer;
    List<VideoPlayerBeans.CoursewareListBean> coursewareList;

    private String bookId;
    private String unitId;
    private ReadBookBeans readBook;
    private String groupId;
    /**
     * Subfolder of the unit directory that holds one file per group.
     */
    private String groupFolder = "group";
    private List<ReadBookBeans.VideoListBean> videoList;

    private String bookName;
    private String unitName;

    private RecyclerView recyclerView;
    private VideoRecyclerAdapter adapter;
    private RelativeLayout backLayout;
    private TextView noContentText;
    private VideoContentBeans videoContent;

    /**
     * Parses the JSON into the activity's videoContent and builds the URL from the first ask
     * entry's video path: a path of "/v/a.mp4" gives the resource host followed by
     * "/v/a.mp4?plat=16". Returns null for null input; an empty ask list makes get(0) throw.
     */
    static String parseVideoUrl(VideoPlayerActivity activity, String videoContentJson) {
        if (videoContentJson != null) {
            activity.videoContent = activity.gson.fromJson(videoContentJson,
                    VideoContentBeans.class);
            String videoUrl = ApiUrls.resourceHost
                    + activity.videoContent.getAsk().get(0).getVideo().getResourcePath()
                    + "?plat=16";
            return videoUrl;
        } else {
            return null;
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        TextView title = (TextView) findViewById(R.id.title_text);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        noContentText = (TextView) findViewById(R.id.textView_nocontent);
        title.setText("视频");
        // A null or empty courseware list shows the no-content text. Otherwise the adapter is
        // built on the same list, and item clicks go to a CoursewareItemClickListener bound to
        // this activity.
        if (coursewareList == null || coursewareList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            noContentText.setVisibility(View.VISIBLE);
        } else {
            noContentText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new VideoRecyclerAdapter(this, coursewareList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new CoursewareItemClickListener(this));
        }
        backLayout.setOnClickListener(this);
    }

    /**
     * Reads .TYSXBOOK/bookId/unitId/unitId.txt under external storage and takes groupId from the
     * first video entry. It then reads group/groupId.txt in the same unit folder; when no groupId
     * was found, concatenation puts null in the file name. If the group file is absent,
     * coursewareList keeps the empty list set in onCreate.
     */
    private void loadBookData() {
        String readBookPath = Environment.getExternalStorageDirectory()
                .getPath()
                + "/.TYSXBOOK/"
                + bookId
                + "/"
                + unitId
                + "/"
                + unitId + ".txt";
        if (FileUtils.isFileExist(readBookPath)) {
            fileContent = FileUtils.readFile(readBookPath, "UTF-8")
                    .toString();
            if (fileContent != null) {
                readBook = gson.fromJson(fileContent, ReadBookBeans.class);
                videoList = readBook.getVideoList();
                if (videoList != null && !videoList.isEmpty()) {
                    groupId = videoList.get(0).getGroupId();
                }
            }
        }
        String groupPath = Environment.getExternalStorageDirectory()
                .getPath()
                + "/.TYSXBOOK/"
                + bookId
                + "/"
                + unitId + "/"+groupFolder+"/" + groupId + ".txt";
        if (FileUtils.isFileExist(groupPath)) {
            fileContent = FileUtils.readFile(groupPath, "UTF-8").toString();
            if (fileContent != null) {
                videoPlayer = gson.fromJson(fileContent, VideoPlayerBeans.class);
                coursewareList = videoPlayer.getCoursewareList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_video_layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bookId = bundle.getString("bookid");
            unitId = bundle.getString("unitid");
            bookName = bundle.getString("bookName");
            unitName = bundle.getString("unitName");
        }
        // Set before loading, so the list stays non-null unless the group file yields a null list.
        // loadBookData runs before initViews because initViews chooses visibility from this list.
        coursewareList = new ArrayList<VideoPlayerBeans.CoursewareListBean>();
        loadBookData();
        initViews();
    }

}
