/*
 * When the finger lifts from a grade row, sets that row's mark to input_bg_white. Returning false
 * lets the view handle the event too, so its click handler runs afterwards and sets select_on.
 */
package com.tv189.pearson.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.tv189.pearson.lew.R;

class GradeTouchListener implements View.OnTouchListener {

    final GradeSelectAdapter adapter;

    final GradeSelectAdapter.GradeViewHolder holder;

    GradeTouchListener(GradeSelectAdapter adapter, GradeSelectAdapter.GradeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                holder.selectFlag.setImageResource(R.drawable.input_bg_white);
                break;
            default:
                break;
        }
        return false;
    }
}
