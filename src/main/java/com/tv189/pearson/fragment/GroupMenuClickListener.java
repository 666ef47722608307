/*
 * Dispatches clicks on SelectClassFragment's title bar and drop-down menu by view id. The back
 * area finishes the host activity, and the right title image toggles the menu layout. The two menu
 * rows open the create or query group screens with a "mode" extra and then hide the menu. Ids not
 * listed do nothing.
 */
package com.tv189.pearson.fragment;

import android.content.Intent;
import android.view.View;

import com.tv189.pearson.activity.GroupCreateGradeActivity;
import com.tv189.pearson.activity.GroupQueryActivity;
import com.tv189.pearson.lew.R;

class GroupMenuClickListener implements View.OnClickListener {
    final SelectClassFragment fragment;

    GroupMenuClickListener(SelectClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                fragment.getActivity().finish();
                break;
            case R.id.iv_title_right_img:
                // This toggles rather than only opening, so a second tap on the same image hides
                // the menu again.
                if (fragment.groupMenuLayout.getVisibility() == View.VISIBLE) {
                    fragment.groupMenuLayout.setVisibility(View.GONE);
                } else {
                    fragment.groupMenuLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_create_learn_group:
                intent.setClass(fragment.getActivity(), GroupCreateGradeActivity.class);
                intent.putExtra("mode", "create_mode");
                fragment.startActivity(intent);
                // The menu is hidden after startActivity, so it is already closed when the user
                // comes back to this page.
                fragment.groupMenuLayout.setVisibility(View.GONE); //隐藏menu
                break;
            case R.id.ll_add_learn_group:
                intent.setClass(fragment.getActivity(), GroupQueryActivity.class);
                intent.putExtra("mode", "mode_add");
                fragment.startActivity(intent);
                fragment.groupMenuLayout.setVisibility(View.GONE);  //隐藏menu
                break;
        }
    }
}
