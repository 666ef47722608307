/*
 * Toggles a GroupAdapter's expanded flag for the stopped group on each footer tap, flips the arrow
 * icon and label to match the new state, then passes that state to the host's item listener if one
 * is set.
 */
package com.tv189.pearson.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

/**
 * Click listener for the foot of the recycler view.
 * Handles show/hide of the "has stopped" group.
 */
class ExpandClickListener implements GroupAdapter.OnGroupClickListener {

    final GroupAdapter host;

    ExpandClickListener(GroupAdapter host) {
        this.host = host;
    }

    @Override
    public void onGroupClick(View view, int position) {
        // The views are looked up again from headerView on every tap and cached on the host, so
        // headerView must be set before the first click.
        host.arrowImage = (ImageView) host.headerView.findViewById(R.id.iv_selecte_class_recycleview_foot_layout_item_img);
        host.titleText = (TextView) host.headerView.findViewById(R.id.tv_selecte_class_recycleview_foot_layout_item_text);
        if (host.expanded) {
            host.expanded = false;
            host.arrowImage.setImageResource(R.drawable.arrow_blue_down);
            host.titleText.setText(R.string.display_has_been_discontinued);
        } else {
            host.expanded = true;
            host.arrowImage.setImageResource(R.drawable.arrow_blue_up);
            host.titleText.setText(R.string.hide_has_stopped_group);
        }
        if (host.itemClickListener != null) {
            host.itemClickListener.onGroupItemSelected(view, position, host.expanded);
        }
    }
}
