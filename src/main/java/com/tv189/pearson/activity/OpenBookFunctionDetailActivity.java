/*
 * Shows a fixed list of four feature descriptions, each a row with a picture, a title and a detail
 * text. initViews builds the row data with buildItemData and binds it through a SimpleAdapter that
 * maps the keys image, title and detail to three views in the row layout. The back layout finishes
 * the activity.
 */
package com.tv189.pearson.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.pearson.lew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenBookFunctionDetailActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private SimpleAdapter itemAdapter;

    private List<Map<String, Object>> itemData;

    /**
     * Drives the row count in buildItemData; titles and details are arrays of 4, so adding an
     * image here without adding matching text would run past their ends.
     */
    private int[] imageIds = new int[]{R.drawable.pic_read, R.drawable.pic_karaok, R.drawable.pic_pratice, R.drawable.pic_game};
    private RelativeLayout backLayout;

    private void initViews() {
        listView = (ListView)findViewById(R.id.list);
        ((TextView)findViewById(R.id.title_text)).setText(getString(R.string.know_detail));
        backLayout = (RelativeLayout)findViewById(R.id.back);

        itemData = new ArrayList<Map<String, Object>>();
        buildItemData();
        String[] from = new String[]{"image", "title", "detail"};
        int[] to = new int[]{R.id.iv_detail, R.id.title_text, R.id.detail};
        itemAdapter = new SimpleAdapter(OpenBookFunctionDetailActivity.this, itemData, R.layout.open_function_item_layout,from, to);
        listView.setAdapter(itemAdapter);

        backLayout.setOnClickListener(this);
    }

    /**
     * Appends rows to itemData rather than replacing them, so itemData must exist first and each
     * extra call adds another four rows. It returns the same list it filled.
     */
    public List<Map<String, Object>> buildItemData() {
        String[] titles = new String[4];
        titles[0] = getString(R.string.voice_rating_title);
        titles[1] = getString(R.string.kaok_title);
        titles[2] = getString(R.string.pratice_title);
        titles[3] = getString(R.string.game_title);

        String[] details = new String[4];
        details[0] = getString(R.string.voice_rating_detail);
        details[1] = getString(R.string.kaok_detail);
        details[2] = getString(R.string.pratice_detail);
        details[3] = getString(R.string.game_detail);

        for (int i = 0; i < imageIds.length; i++) {
            Map<String, Object> itemMap = new HashMap<String, Object>();
            // SimpleAdapter binds an Integer value to an ImageView as a drawable resource id.
            itemMap.put("image", imageIds[i]);
            itemMap.put("title", titles[i]);
            itemMap.put("detail", details[i]);
            itemData.add(itemMap);
        }
        return itemData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_book_function_detail);
        initViews();
    }
}
