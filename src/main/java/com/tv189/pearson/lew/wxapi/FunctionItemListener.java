/*
 * Opens OpenBookFunctionDetailActivity when any of the first four cells of the function grid is
 * tapped, and ignores any other position.
 */
package com.tv189.pearson.lew.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tv189.pearson.activity.OpenBookFunctionDetailActivity;

class FunctionItemListener implements AdapterView.OnItemClickListener {
    final WXPayEntryActivity activity;

    FunctionItemListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions 0 to 3 match the four entries the activity puts in the grid, and all of them
        // lead to the same detail screen.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                intent.setClass(activity,OpenBookFunctionDetailActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
